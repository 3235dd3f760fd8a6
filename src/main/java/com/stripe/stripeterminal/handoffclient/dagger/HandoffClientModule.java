/*
 * Dagger module that wires the handoff client from one Context. The context, connection listener
 * and service connection feed the AIDL wire client. The wire client feeds the RPC client, and the
 * RPC client feeds the token provider and the reader controller. Methods marked @Singleton give
 * objects that a component of that scope keeps. The rest run again on every request, so each
 * controller gets its own request factory, context provider, activity tracker and logger factory.
 * The reader's AIDL server and package name are not provided here; AidlRpcModule provides both.
 */
package com.stripe.stripeterminal.handoffclient.dagger;

import android.content.Context;

import com.stripe.core.aidlrpc.AidlServers;
import com.stripe.core.aidlrpc.AppPackageName;
import com.stripe.core.aidlrpcclient.AidlConnectionListener;
import com.stripe.core.aidlrpcclient.AidlServiceConnection;
import com.stripe.jvmcore.crpcclient.CrpcClient;
import com.stripe.jvmcore.logging.terminal.log.LoggerFactory;
import com.stripe.jvmcore.terminal.requestfactories.JackRabbitApiRequestFactory;
import com.stripe.stripeterminal.handoffclient.HandoffConnectionTokenProviderImpl;
import com.stripe.stripeterminal.handoffclient.HandoffReaderController;
import com.stripe.stripeterminal.handoffclient.HandoffRpcCallbackListener;
import com.stripe.stripeterminal.handoffclient.HandoffRpcClient;
import com.stripe.stripeterminal.handoffclient.ReaderVersionCheckProvider;
import com.stripe.stripeterminal.internal.common.CurrentActivityTracker;
import com.stripe.stripeterminal.internal.common.TerminalStatusManager;
import com.stripe.wirecrpc.AidlWireClient;

import dagger.Module;
import dagger.Provides;

import javax.inject.Provider;
import javax.inject.Singleton;

/**
 * Provides the handoff client's objects from the context it is built with. The generated
 * component decides which of them it keeps.
 */
@Module
public final class HandoffClientModule {
    private final Context context;

    public HandoffClientModule(Context context) {
        this.context = context;
    }

    /**
     * A null context given to the constructor surfaces here, because the factory throws on a null
     * result from this method.
     */
    @Provides
    @Singleton
    public Context provideContext() {
        return this.context;
    }

    @Provides
    public CrpcClient.CrpcRequestContextProvider provideCrpcRequestContextProvider() {
        return new CrpcClient.CrpcRequestContextProvider();
    }

    @Provides
    @Singleton
    public AidlConnectionListener provideAidlConnectionListener$handoffclient_publish() {
        return new AidlConnectionListener();
    }

    @Provides
    @Singleton
    public AidlServiceConnection provideReaderAidlServiceConnection(AidlConnectionListener listener) {
        return new AidlServiceConnection(listener);
    }

    /**
     * Unscoped, so the wire client, the token provider and each controller can each receive a
     * different logger factory.
     */
    @Provides
    public LoggerFactory provideLoggerFactory() {
        return new LoggerFactory();
    }

    /**
     * The wire client keeps the request context provider it was created with, while each
     * controller gets a new one from the unscoped method.
     */
    @Provides
    @Singleton
    public AidlWireClient provideReaderAidlRpcClient(Context context, CrpcClient.CrpcRequestContextProvider requestContextProvider, AidlServiceConnection serviceConnection, LoggerFactory loggerFactory) {
        return new AidlWireClient(context, requestContextProvider, serviceConnection, loggerFactory);
    }

    @Provides
    @Singleton
    public HandoffRpcClient provideHandoffRpcClient$handoffclient_publish(AidlWireClient aidlWireClient) {
        return new HandoffRpcClient(aidlWireClient);
    }

    /**
     * One status manager per scoped component, shared by the controller and every callback
     * listener.
     */
    @Provides
    @Singleton
    public TerminalStatusManager provideTerminalStatusManager() {
        return new TerminalStatusManager();
    }

    /**
     * Unscoped, so each get() on the controller's Provider wraps the shared status manager in a
     * new listener.
     */
    @Provides
    public HandoffRpcCallbackListener provideHandoffRpcCallbackListener$handoffclient_publish(TerminalStatusManager terminalStatusManager) {
        return new HandoffRpcCallbackListener(terminalStatusManager);
    }

    @Provides
    @Singleton
    public ReaderVersionCheckProvider provideReaderAppVersionProvider$handoffclient_publish(Context context) {
        return new ReaderVersionCheckProvider(context);
    }

    /**
     * Kept per scope, so the token provider keeps the first logger factory it received.
     */
    @Provides
    @Singleton
    public HandoffConnectionTokenProviderImpl provideHandoffConnectionTokenProvider$handoffclient_publish(HandoffRpcClient handoffRpcClient, AidlServers.Reader readerAidlServer, LoggerFactory loggerFactory) {
        return new HandoffConnectionTokenProviderImpl(handoffRpcClient, readerAidlServer, loggerFactory);
    }

    @Provides
    public JackRabbitApiRequestFactory provideJackrabbitApiRequestFactory() {
        return new JackRabbitApiRequestFactory();
    }

    @Provides
    public CurrentActivityTracker provideCurrentActivityTracker() {
        return new CurrentActivityTracker();
    }

    @Provides
    public HandoffReaderController provideHandoffReaderController$handoffclient_publish(HandoffRpcClient handoffRpcClient, JackRabbitApiRequestFactory jackRabbitApiRequestFactory, CrpcClient.CrpcRequestContextProvider remoteReaderRequestContextProvider, CurrentActivityTracker currentActivityTracker, Provider<HandoffRpcCallbackListener> callbackListenerFactory, TerminalStatusManager terminalStatusManager, ReaderVersionCheckProvider readerVersionCheckProvider, AidlServers.Reader readerAidlServer, AppPackageName.Reader readerPackageName, LoggerFactory loggerFactory) {
        return new HandoffReaderController(handoffRpcClient, jackRabbitApiRequestFactory, remoteReaderRequestContextProvider, currentActivityTracker, callbackListenerFactory, terminalStatusManager, readerVersionCheckProvider, readerAidlServer, readerPackageName, loggerFactory);
    }
}
