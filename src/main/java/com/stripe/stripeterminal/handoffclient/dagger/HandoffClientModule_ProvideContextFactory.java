/*
 * Dagger provider that hands out the Context the module was built with, failing fast if that
 * context is null.
 */
package com.stripe.stripeterminal.handoffclient.dagger;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HandoffClientModule_ProvideContextFactory implements Factory<Context> {
    private final HandoffClientModule module;

    public HandoffClientModule_ProvideContextFactory(HandoffClientModule module) {
        this.module = module;
    }

    @Override // javax.inject.Provider
    public Context get() {
        // Returns the same Context on every call, because the module stores exactly one.
        return provideContext(this.module);
    }

    public static HandoffClientModule_ProvideContextFactory create(HandoffClientModule module) {
        return new HandoffClientModule_ProvideContextFactory(module);
    }

    public static Context provideContext(HandoffClientModule instance) {
        // Throws rather than returning a null context.
        return Preconditions.checkNotNullFromProvides(instance.provideContext());
    }
}
