/*
 * Dagger provider for the connection token provider. get() pulls the RPC client, the reader's AIDL
 * server and a logger factory from their providers, in that order, and passes them to the module
 * instance, which builds the token provider. Keeping one instance is the component's job under
 * @Singleton; this factory itself builds a new one on every get().
 */
package com.stripe.stripeterminal.handoffclient.dagger;

import com.stripe.core.aidlrpc.AidlServers;
import com.stripe.jvmcore.logging.terminal.log.LoggerFactory;
import com.stripe.stripeterminal.handoffclient.HandoffConnectionTokenProviderImpl;
import com.stripe.stripeterminal.handoffclient.HandoffRpcClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HandoffClientModule_ProvideHandoffConnectionTokenProvider$handoffclient_publishFactory implements Factory<HandoffConnectionTokenProviderImpl> {
    /**
     * Dependency providers as the component wires them; their own scope decides whether repeated
     * gets share objects.
     */
    private final Provider<HandoffRpcClient> handoffRpcClientProvider;
    private final Provider<AidlServers.Reader> readerProvider;
    private final Provider<LoggerFactory> loggerFactoryProvider;
    /**
     * The module instance is needed because its provide method is not static.
     */
    private final HandoffClientModule module;

    public HandoffClientModule_ProvideHandoffConnectionTokenProvider$handoffclient_publishFactory(
            HandoffClientModule module, Provider<HandoffRpcClient> handoffRpcClientProvider,
            Provider<AidlServers.Reader> readerProvider,
            Provider<LoggerFactory> loggerFactoryProvider) {
        this.module = module;
        this.handoffRpcClientProvider = handoffRpcClientProvider;
        this.readerProvider = readerProvider;
        this.loggerFactoryProvider = loggerFactoryProvider;
    }

    @Override // javax.inject.Provider
    public HandoffConnectionTokenProviderImpl get() {
        // All three dependencies are pulled on each call, so an unscoped logger factory yields a
        // new one every time.
        return provideHandoffConnectionTokenProvider$handoffclient_publish(this.module,
                this.handoffRpcClientProvider.get(), this.readerProvider.get(),
                this.loggerFactoryProvider.get());
    }

    public static HandoffClientModule_ProvideHandoffConnectionTokenProvider$handoffclient_publishFactory create(
            HandoffClientModule module, Provider<HandoffRpcClient> handoffRpcClientProvider,
            Provider<AidlServers.Reader> readerProvider,
            Provider<LoggerFactory> loggerFactoryProvider) {
        return new HandoffClientModule_ProvideHandoffConnectionTokenProvider$handoffclient_publishFactory(module, handoffRpcClientProvider, readerProvider, loggerFactoryProvider);
    }

    public static HandoffConnectionTokenProviderImpl provideHandoffConnectionTokenProvider$handoffclient_publish(
            HandoffClientModule instance, HandoffRpcClient handoffRpcClient,
            AidlServers.Reader reader, LoggerFactory loggerFactory) {
        // Null from the module throws here.
        return Preconditions.checkNotNullFromProvides(instance.provideHandoffConnectionTokenProvider$handoffclient_publish(handoffRpcClient, reader, loggerFactory));
    }
}
