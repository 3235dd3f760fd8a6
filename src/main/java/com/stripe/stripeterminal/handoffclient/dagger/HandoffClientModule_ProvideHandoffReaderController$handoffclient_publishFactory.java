package com.stripe.stripeterminal.handoffclient.dagger;

import com.stripe.core.aidlrpc.AidlServers;
import com.stripe.core.aidlrpc.AppPackageName;
import com.stripe.jvmcore.crpcclient.CrpcClient;
import com.stripe.jvmcore.logging.terminal.log.LoggerFactory;
import com.stripe.jvmcore.terminal.requestfactories.JackRabbitApiRequestFactory;
import com.stripe.stripeterminal.handoffclient.HandoffReaderController;
import com.stripe.stripeterminal.handoffclient.HandoffRpcCallbackListener;
import com.stripe.stripeterminal.handoffclient.HandoffRpcClient;
import com.stripe.stripeterminal.handoffclient.ReaderVersionCheckProvider;
import com.stripe.stripeterminal.internal.common.CurrentActivityTracker;
import com.stripe.stripeterminal.internal.common.TerminalStatusManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for the reader controller. Each get() resolves its providers again and calls the module
 * to build a new controller.
 */
public final class HandoffClientModule_ProvideHandoffReaderController$handoffclient_publishFactory implements Factory<HandoffReaderController> {
    /**
     * Kept as a Provider and passed through unresolved, so the controller decides when to obtain
     * listeners.
     */
    private final Provider<HandoffRpcCallbackListener> callbackListenerFactoryProvider;
    private final Provider<CurrentActivityTracker> currentActivityTrackerProvider;
    private final Provider<HandoffRpcClient> handoffRpcClientProvider;
    private final Provider<JackRabbitApiRequestFactory> jackRabbitApiRequestFactoryProvider;
    private final Provider<LoggerFactory> loggerFactoryProvider;
    private final HandoffClientModule module;
    private final Provider<AidlServers.Reader> readerAidlServerProvider;
    private final Provider<AppPackageName.Reader> readerPackageNameProvider;
    private final Provider<ReaderVersionCheckProvider> readerVersionCheckProvider;
    private final Provider<CrpcClient.CrpcRequestContextProvider> remoteReaderRequestContextProvider;
    private final Provider<TerminalStatusManager> terminalStatusManagerProvider;

    /**
     * Parameter order must match create() and the static provide method. The types differ, so a
     * swap fails to compile rather than misbinding.
     */
    public HandoffClientModule_ProvideHandoffReaderController$handoffclient_publishFactory(HandoffClientModule handoffClientModule, Provider<HandoffRpcClient> provider, Provider<JackRabbitApiRequestFactory> provider2, Provider<CrpcClient.CrpcRequestContextProvider> provider3, Provider<CurrentActivityTracker> provider4, Provider<HandoffRpcCallbackListener> provider5, Provider<TerminalStatusManager> provider6, Provider<ReaderVersionCheckProvider> provider7, Provider<AidlServers.Reader> provider8, Provider<AppPackageName.Reader> provider9, Provider<LoggerFactory> provider10) {
        this.module = handoffClientModule;
        this.handoffRpcClientProvider = provider;
        this.jackRabbitApiRequestFactoryProvider = provider2;
        this.remoteReaderRequestContextProvider = provider3;
        this.currentActivityTrackerProvider = provider4;
        this.callbackListenerFactoryProvider = provider5;
        this.terminalStatusManagerProvider = provider6;
        this.readerVersionCheckProvider = provider7;
        this.readerAidlServerProvider = provider8;
        this.readerPackageNameProvider = provider9;
        this.loggerFactoryProvider = provider10;
    }

    @Override // javax.inject.Provider
    public HandoffReaderController get() {
        // Resolves every dependency except the callback listener, which is handed over as its
        // provider.
        return provideHandoffReaderController$handoffclient_publish(this.module, this.handoffRpcClientProvider.get(), this.jackRabbitApiRequestFactoryProvider.get(), this.remoteReaderRequestContextProvider.get(), this.currentActivityTrackerProvider.get(), this.callbackListenerFactoryProvider, this.terminalStatusManagerProvider.get(), this.readerVersionCheckProvider.get(), this.readerAidlServerProvider.get(), this.readerPackageNameProvider.get(), this.loggerFactoryProvider.get());
    }

    public static HandoffClientModule_ProvideHandoffReaderController$handoffclient_publishFactory create(HandoffClientModule handoffClientModule, Provider<HandoffRpcClient> provider, Provider<JackRabbitApiRequestFactory> provider2, Provider<CrpcClient.CrpcRequestContextProvider> provider3, Provider<CurrentActivityTracker> provider4, Provider<HandoffRpcCallbackListener> provider5, Provider<TerminalStatusManager> provider6, Provider<ReaderVersionCheckProvider> provider7, Provider<AidlServers.Reader> provider8, Provider<AppPackageName.Reader> provider9, Provider<LoggerFactory> provider10) {
        return new HandoffClientModule_ProvideHandoffReaderController$handoffclient_publishFactory(handoffClientModule, provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9, provider10);
    }

    /**
     * Static path used by the generated component to build a controller without creating this
     * factory.
     */
    public static HandoffReaderController provideHandoffReaderController$handoffclient_publish(HandoffClientModule handoffClientModule, HandoffRpcClient handoffRpcClient, JackRabbitApiRequestFactory jackRabbitApiRequestFactory, CrpcClient.CrpcRequestContextProvider crpcRequestContextProvider, CurrentActivityTracker currentActivityTracker, Provider<HandoffRpcCallbackListener> provider, TerminalStatusManager terminalStatusManager, ReaderVersionCheckProvider readerVersionCheckProvider, AidlServers.Reader reader, AppPackageName.Reader reader2, LoggerFactory loggerFactory) {
        // Throws NullPointerException if the module method returns null, so callers never receive
        // a null controller.
        return Preconditions.checkNotNullFromProvides(handoffClientModule.provideHandoffReaderController$handoffclient_publish(handoffRpcClient, jackRabbitApiRequestFactory, crpcRequestContextProvider, currentActivityTracker, provider, terminalStatusManager, readerVersionCheckProvider, reader, reader2, loggerFactory));
    }
}
