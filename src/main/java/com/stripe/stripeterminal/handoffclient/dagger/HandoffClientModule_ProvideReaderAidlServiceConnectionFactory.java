/*
 * Dagger factory for the reader app's AidlServiceConnection, the type that the AIDL wire client
 * factory takes as one of its four inputs. Each get pulls an AidlConnectionListener from its
 * provider and passes it to the module through the static provide method. That method throws
 * NullPointerException if the module returns null.
 */
package com.stripe.stripeterminal.handoffclient.dagger;

import com.stripe.core.aidlrpcclient.AidlConnectionListener;
import com.stripe.core.aidlrpcclient.AidlServiceConnection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HandoffClientModule_ProvideReaderAidlServiceConnectionFactory implements Factory<AidlServiceConnection> {
    private final Provider<AidlConnectionListener> aidlConnectionListenerProvider;
    private final HandoffClientModule module;

    public HandoffClientModule_ProvideReaderAidlServiceConnectionFactory(HandoffClientModule module,
            Provider<AidlConnectionListener> aidlConnectionListenerProvider) {
        this.module = module;
        this.aidlConnectionListenerProvider = aidlConnectionListenerProvider;
    }

    @Override // javax.inject.Provider
    public AidlServiceConnection get() {
        // The listener is resolved on each call, so whether connections share one listener depends
        // on that provider's scope.
        return provideReaderAidlServiceConnection(this.module,
                this.aidlConnectionListenerProvider.get());
    }

    public static HandoffClientModule_ProvideReaderAidlServiceConnectionFactory create(
            HandoffClientModule module,
            Provider<AidlConnectionListener> aidlConnectionListenerProvider) {
        return new HandoffClientModule_ProvideReaderAidlServiceConnectionFactory(module, aidlConnectionListenerProvider);
    }

    public static AidlServiceConnection provideReaderAidlServiceConnection(
            HandoffClientModule instance, AidlConnectionListener aidlConnectionListener) {
        return Preconditions.checkNotNullFromProvides(instance.provideReaderAidlServiceConnection(aidlConnectionListener));
    }
}
