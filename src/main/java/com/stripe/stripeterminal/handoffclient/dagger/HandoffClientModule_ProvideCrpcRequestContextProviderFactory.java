/*
 * Dagger provider for CRPC request context providers. Each get() asks the module, which builds a
 * new one per call, and a null result is rejected.
 */
package com.stripe.stripeterminal.handoffclient.dagger;

import com.stripe.jvmcore.crpcclient.CrpcClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HandoffClientModule_ProvideCrpcRequestContextProviderFactory implements Factory<CrpcClient.CrpcRequestContextProvider> {
    private final HandoffClientModule module;

    public HandoffClientModule_ProvideCrpcRequestContextProviderFactory(
            HandoffClientModule module) {
        this.module = module;
    }

    @Override // javax.inject.Provider
    public CrpcClient.CrpcRequestContextProvider get() {
        // Nothing is cached here, so each dependent gets its own context provider.
        return provideCrpcRequestContextProvider(this.module);
    }

    public static HandoffClientModule_ProvideCrpcRequestContextProviderFactory create(
            HandoffClientModule module) {
        return new HandoffClientModule_ProvideCrpcRequestContextProviderFactory(module);
    }

    public static CrpcClient.CrpcRequestContextProvider provideCrpcRequestContextProvider(
            HandoffClientModule instance) {
        // The non-null check turns a null module result into an exception on get().
        return Preconditions.checkNotNullFromProvides(instance.provideCrpcRequestContextProvider());
    }
}
