/*
 * Gathers what a reader controller needs to work with the reader app: the RPC client, request and
 * context factories, activity and status tracking, a version check, and the reader's AIDL server
 * and package. The shown code only stores them. HandoffClientModule builds a new controller on
 * each request. Whether the parts are shared between controllers depends on their bindings' scope.
 */
package com.stripe.stripeterminal.handoffclient;

import com.stripe.core.aidlrpc.AidlServers;
import com.stripe.core.aidlrpc.AppPackageName;
import com.stripe.jvmcore.crpcclient.CrpcClient;
import com.stripe.jvmcore.logging.terminal.log.LoggerFactory;
import com.stripe.jvmcore.terminal.requestfactories.JackRabbitApiRequestFactory;
import com.stripe.stripeterminal.internal.common.CurrentActivityTracker;
import com.stripe.stripeterminal.internal.common.TerminalStatusManager;

import javax.inject.Provider;

/**
 * The reader controller that the handoff graph builds anew on each request, from the objects it
 * wires.
 */
public final class HandoffReaderController {
    private final HandoffRpcClient handoffRpcClient;
    private final JackRabbitApiRequestFactory jackRabbitApiRequestFactory;
    private final CrpcClient.CrpcRequestContextProvider remoteReaderRequestContextProvider;
    private final CurrentActivityTracker currentActivityTracker;
    private final Provider<HandoffRpcCallbackListener> callbackListenerFactory;
    /**
     * The module also hands this status manager to every callback listener, so with a single
     * scoped instance, the controller and its listeners observe the same status.
     */
    private final TerminalStatusManager terminalStatusManager;
    private final ReaderVersionCheckProvider readerVersionCheckProvider;
    /**
     * The server and package name come from AidlRpcModule, and both derive from the same device
     * maker.
     */
    private final AidlServers.Reader readerAidlServer;
    private final AppPackageName.Reader readerPackageName;
    private final LoggerFactory loggerFactory;

    public HandoffReaderController(HandoffRpcClient handoffRpcClient,
            JackRabbitApiRequestFactory jackRabbitApiRequestFactory,
            CrpcClient.CrpcRequestContextProvider remoteReaderRequestContextProvider,
            CurrentActivityTracker currentActivityTracker,
            Provider<HandoffRpcCallbackListener> callbackListenerFactory,
            TerminalStatusManager terminalStatusManager,
            ReaderVersionCheckProvider readerVersionCheckProvider,
            AidlServers.Reader readerAidlServer, AppPackageName.Reader readerPackageName,
            LoggerFactory loggerFactory) {
        this.handoffRpcClient = handoffRpcClient;
        this.jackRabbitApiRequestFactory = jackRabbitApiRequestFactory;
        this.remoteReaderRequestContextProvider = remoteReaderRequestContextProvider;
        this.currentActivityTracker = currentActivityTracker;
        this.callbackListenerFactory = callbackListenerFactory;
        this.terminalStatusManager = terminalStatusManager;
        this.readerVersionCheckProvider = readerVersionCheckProvider;
        this.readerAidlServer = readerAidlServer;
        this.readerPackageName = readerPackageName;
        this.loggerFactory = loggerFactory;
    }
}
