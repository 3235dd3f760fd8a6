/*
 * Supplies HandoffReaderController objects by handing ten dependencies to HandoffClientModule's
 * provide method. There are two ways in: get resolves nine providers at call time and passes the
 * callback listener provider through unresolved, while the static provide method takes values that
 * are already resolved. DaggerHandoffClientComponent uses the static path. Neither path caches, so
 * each call asks the module again, and a null result from the module makes the call fail.
 */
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

public final class HandoffClientModule_ProvideHandoffReaderController$handoffclient_publishFactory implements Factory<HandoffReaderController> {
    /**
     * Stored as a Provider and passed on unresolved, so the controller decides when and how often
     * to obtain a callback listener.
     */
    private final Provider<HandoffRpcCallbackListener> callbackListenerFactoryProvider;
    private final Provider<CurrentActivityTracker> currentActivityTrackerProvider;
    private final Provider<HandoffRpcClient> handoffRpcClientProvider;
    private final Provider<JackRabbitApiRequestFactory> jackRabbitApiRequestFactoryProvider;
    private final Provider<LoggerFactory> loggerFactoryProvider;
    /**
     * The module whose provide method performs the actual construction.
     */
    private final HandoffClientModule module;
    private final Provider<AidlServers.Reader> readerAidlServerProvider;
    private final Provider<AppPackageName.Reader> readerPackageNameProvider;
    private final Provider<ReaderVersionCheckProvider> readerVersionCheckProvider;
    private final Provider<CrpcClient.CrpcRequestContextProvider> remoteReaderRequestContextProvider;
    private final Provider<TerminalStatusManager> terminalStatusManagerProvider;

    /**
     * Only stores references. Nothing is resolved until get, so building the factory does not
     * touch any provider.
     */
    public HandoffClientModule_ProvideHandoffReaderController$handoffclient_publishFactory(HandoffClientModule handoffClientModule, Provider<HandoffRpcClient> handoffRpcClientProvider, Provider<JackRabbitApiRequestFactory> jackRabbitApiRequestFactoryProvider, Provider<CrpcClient.CrpcRequestContextProvider> remoteReaderRequestContextProvider, Provider<CurrentActivityTracker> currentActivityTrackerProvider, Provider<HandoffRpcCallbackListener> callbackListenerFactoryProvider, Provider<TerminalStatusManager> terminalStatusManagerProvider, Provider<ReaderVersionCheckProvider> readerVersionCheckProvider, Provider<AidlServers.Reader> readerAidlServerProvider, Provider<AppPackageName.Reader> readerPackageNameProvider, Provider<LoggerFactory> loggerFactoryProvider) {
        this.module = handoffClientModule;
        this.handoffRpcClientProvider = handoffRpcClientProvider;
        this.jackRabbitApiRequestFactoryProvider = jackRabbitApiRequestFactoryProvider;
        this.remoteReaderRequestContextProvider = remoteReaderRequestContextProvider;
        this.currentActivityTrackerProvider = currentActivityTrackerProvider;
        this.callbackListenerFactoryProvider = callbackListenerFactoryProvider;
        this.terminalStatusManagerProvider = terminalStatusManagerProvider;
        this.readerVersionCheckProvider = readerVersionCheckProvider;
        this.readerAidlServerProvider = readerAidlServerProvider;
        this.readerPackageNameProvider = readerPackageNameProvider;
        this.loggerFactoryProvider = loggerFactoryProvider;
    }

    /**
     * On every call the nine providers are resolved left to right in argument order. A memoized
     * provider therefore hands over the same object on each call, while an unscoped one is asked
     * again each time.
     */
    @Override // javax.inject.Provider
    public HandoffReaderController get() {
        return provideHandoffReaderController$handoffclient_publish(this.module, this.handoffRpcClientProvider.get(), this.jackRabbitApiRequestFactoryProvider.get(), this.remoteReaderRequestContextProvider.get(), this.currentActivityTrackerProvider.get(), this.callbackListenerFactoryProvider, this.terminalStatusManagerProvider.get(), this.readerVersionCheckProvider.get(), this.readerAidlServerProvider.get(), this.readerPackageNameProvider.get(), this.loggerFactoryProvider.get());
    }

    /**
     * Static creation helper, equivalent to calling the constructor with the same arguments in the
     * same order.
     */
    public static HandoffClientModule_ProvideHandoffReaderController$handoffclient_publishFactory create(HandoffClientModule handoffClientModule, Provider<HandoffRpcClient> handoffRpcClientProvider, Provider<JackRabbitApiRequestFactory> jackRabbitApiRequestFactoryProvider, Provider<CrpcClient.CrpcRequestContextProvider> remoteReaderRequestContextProvider, Provider<CurrentActivityTracker> currentActivityTrackerProvider, Provider<HandoffRpcCallbackListener> callbackListenerFactoryProvider, Provider<TerminalStatusManager> terminalStatusManagerProvider, Provider<ReaderVersionCheckProvider> readerVersionCheckProvider, Provider<AidlServers.Reader> readerAidlServerProvider, Provider<AppPackageName.Reader> readerPackageNameProvider, Provider<LoggerFactory> loggerFactoryProvider) {
        return new HandoffClientModule_ProvideHandoffReaderController$handoffclient_publishFactory(handoffClientModule, handoffRpcClientProvider, jackRabbitApiRequestFactoryProvider, remoteReaderRequestContextProvider, currentActivityTrackerProvider, callbackListenerFactoryProvider, terminalStatusManagerProvider, readerVersionCheckProvider, readerAidlServerProvider, readerPackageNameProvider, loggerFactoryProvider);
    }

    /**
     * checkNotNullFromProvides throws NullPointerException if the module method returns null, so
     * callers never receive a null controller. The callback listener stays a Provider here as
     * well, which matches how DaggerHandoffClientComponent passes its unscoped listener field.
     */
    public static HandoffReaderController provideHandoffReaderController$handoffclient_publish(HandoffClientModule handoffClientModule, HandoffRpcClient handoffRpcClient, JackRabbitApiRequestFactory jackRabbitApiRequestFactory, CrpcClient.CrpcRequestContextProvider remoteReaderRequestContextProvider, CurrentActivityTracker currentActivityTracker, Provider<HandoffRpcCallbackListener> callbackListenerFactory, TerminalStatusManager terminalStatusManager, ReaderVersionCheckProvider readerVersionCheckProvider, AidlServers.Reader readerAidlServer, AppPackageName.Reader readerPackageName, LoggerFactory loggerFactory) {
        return Preconditions.checkNotNullFromProvides(handoffClientModule.provideHandoffReaderController$handoffclient_publish(handoffRpcClient, jackRabbitApiRequestFactory, remoteReaderRequestContextProvider, currentActivityTracker, callbackListenerFactory, terminalStatusManager, readerVersionCheckProvider, readerAidlServer, readerPackageName, loggerFactory));
    }
}
