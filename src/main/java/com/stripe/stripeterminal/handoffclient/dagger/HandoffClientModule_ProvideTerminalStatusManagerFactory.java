/*
 * Dagger factory for TerminalStatusManager that needs only the module. Both get and the static
 * provide method end in one module call, and a null result becomes NullPointerException. The
 * factory keeps no instance, so a single shared manager depends on how the component wraps it.
 */
package com.stripe.stripeterminal.handoffclient.dagger;

import com.stripe.stripeterminal.internal.common.TerminalStatusManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HandoffClientModule_ProvideTerminalStatusManagerFactory implements Factory<TerminalStatusManager> {
    private final HandoffClientModule module;

    public HandoffClientModule_ProvideTerminalStatusManagerFactory(HandoffClientModule module) {
        this.module = module;
    }

    @Override // javax.inject.Provider
    public TerminalStatusManager get() {
        return provideTerminalStatusManager(this.module);
    }

    public static HandoffClientModule_ProvideTerminalStatusManagerFactory create(
            HandoffClientModule module) {
        return new HandoffClientModule_ProvideTerminalStatusManagerFactory(module);
    }

    public static TerminalStatusManager provideTerminalStatusManager(HandoffClientModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideTerminalStatusManager());
    }
}
