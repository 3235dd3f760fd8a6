/*
 * Dagger factory for the AidlWireClient that talks to the reader app. It holds the module and four
 * providers. On each get it resolves the context, the request context provider, the service
 * connection and the logger factory, in that order, and hands them to the module's provide method.
 * That static method is the one path to the module and throws NullPointerException if the module
 * returns null. The component builds this factory through create, and the factory keeps no result
 * between calls.
 */
package com.stripe.stripeterminal.handoffclient.dagger;

import android.content.Context;

import com.stripe.core.aidlrpcclient.AidlServiceConnection;
import com.stripe.jvmcore.crpcclient.CrpcClient;
import com.stripe.jvmcore.logging.terminal.log.LoggerFactory;
import com.stripe.wirecrpc.AidlWireClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HandoffClientModule_ProvideReaderAidlRpcClientFactory implements Factory<AidlWireClient> {
    private final Provider<Context> contextProvider;
    private final Provider<CrpcClient.CrpcRequestContextProvider> crpcRequestContextProviderProvider;
    private final Provider<AidlServiceConnection> aidlServiceConnectionProvider;
    private final Provider<LoggerFactory> loggerFactoryProvider;
    private final HandoffClientModule module;

    public HandoffClientModule_ProvideReaderAidlRpcClientFactory(HandoffClientModule module,
            Provider<Context> contextProvider,
            Provider<CrpcClient.CrpcRequestContextProvider> crpcRequestContextProviderProvider,
            Provider<AidlServiceConnection> aidlServiceConnectionProvider,
            Provider<LoggerFactory> loggerFactoryProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.crpcRequestContextProviderProvider = crpcRequestContextProviderProvider;
        this.aidlServiceConnectionProvider = aidlServiceConnectionProvider;
        this.loggerFactoryProvider = loggerFactoryProvider;
    }

    @Override // javax.inject.Provider
    public AidlWireClient get() {
        // Java evaluates these arguments left to right, so the providers run in this order. A
        // provider that throws stops the later ones from being called and the module is never
        // reached.
        return provideReaderAidlRpcClient(this.module, this.contextProvider.get(),
                this.crpcRequestContextProviderProvider.get(),
                this.aidlServiceConnectionProvider.get(), this.loggerFactoryProvider.get());
    }

    public static HandoffClientModule_ProvideReaderAidlRpcClientFactory create(
            HandoffClientModule module, Provider<Context> contextProvider,
            Provider<CrpcClient.CrpcRequestContextProvider> crpcRequestContextProviderProvider,
            Provider<AidlServiceConnection> aidlServiceConnectionProvider,
            Provider<LoggerFactory> loggerFactoryProvider) {
        return new HandoffClientModule_ProvideReaderAidlRpcClientFactory(module, contextProvider, crpcRequestContextProviderProvider, aidlServiceConnectionProvider, loggerFactoryProvider);
    }

    public static AidlWireClient provideReaderAidlRpcClient(HandoffClientModule instance,
            Context context, CrpcClient.CrpcRequestContextProvider crpcRequestContextProvider,
            AidlServiceConnection aidlServiceConnection, LoggerFactory loggerFactory) {
        // Every argument is already resolved by this point, so the module sees plain values and
        // never a provider.
        return Preconditions.checkNotNullFromProvides(instance.provideReaderAidlRpcClient(context, crpcRequestContextProvider, aidlServiceConnection, loggerFactory));
    }
}
