/*
 * Dagger provider for the AIDL connection listener. get() calls the module instance and rejects a
 * null result. Keeping a single listener is the component's job under @Singleton; this factory
 * makes a new one on each get().
 */
package com.stripe.stripeterminal.handoffclient.dagger;

import com.stripe.core.aidlrpcclient.AidlConnectionListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HandoffClientModule_ProvideAidlConnectionListener$handoffclient_publishFactory implements Factory<AidlConnectionListener> {
    private final HandoffClientModule module;

    public HandoffClientModule_ProvideAidlConnectionListener$handoffclient_publishFactory(
            HandoffClientModule module) {
        this.module = module;
    }

    @Override // javax.inject.Provider
    public AidlConnectionListener get() {
        // Delegates to the static path so the component can also call the module without a factory
        // object.
        return provideAidlConnectionListener$handoffclient_publish(this.module);
    }

    public static HandoffClientModule_ProvideAidlConnectionListener$handoffclient_publishFactory create(
            HandoffClientModule module) {
        return new HandoffClientModule_ProvideAidlConnectionListener$handoffclient_publishFactory(module);
    }

    public static AidlConnectionListener provideAidlConnectionListener$handoffclient_publish(
            HandoffClientModule instance) {
        // Throws if the module returns null.
        return Preconditions.checkNotNullFromProvides(instance.provideAidlConnectionListener$handoffclient_publish());
    }
}
