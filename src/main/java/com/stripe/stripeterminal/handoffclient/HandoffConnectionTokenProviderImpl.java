/*
 * Holds the RPC client, the reader's AIDL server and a logger factory for supplying connection
 * tokens. The shown code only stores them at construction.
 */
package com.stripe.stripeterminal.handoffclient;

import com.stripe.core.aidlrpc.AidlServers;
import com.stripe.jvmcore.logging.terminal.log.LoggerFactory;

/**
 * The connection token provider of the handoff graph, one per component.
 */
public final class HandoffConnectionTokenProviderImpl {
    private final HandoffRpcClient handoffRpcClient;
    private final AidlServers.Reader readerAidlServer;
    private final LoggerFactory loggerFactory;

    public HandoffConnectionTokenProviderImpl(HandoffRpcClient handoffRpcClient,
            AidlServers.Reader readerAidlServer, LoggerFactory loggerFactory) {
        this.handoffRpcClient = handoffRpcClient;
        this.readerAidlServer = readerAidlServer;
        this.loggerFactory = loggerFactory;
    }
}
