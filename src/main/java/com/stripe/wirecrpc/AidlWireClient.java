/*
 * Holds the four collaborators that the reader AIDL RPC factory resolves for it. The constructor
 * stores them as given, with no checks and no calls, so a null passed in is kept as is.
 */
package com.stripe.wirecrpc;

import android.content.Context;

import com.stripe.core.aidlrpcclient.AidlServiceConnection;
import com.stripe.jvmcore.crpcclient.CrpcClient;
import com.stripe.jvmcore.logging.terminal.log.LoggerFactory;

/**
 * The AIDL RPC client of the handoff graph, over the reader app's service connection.
 */
public final class AidlWireClient {
    private final Context context;
    private final CrpcClient.CrpcRequestContextProvider requestContextProvider;
    private final AidlServiceConnection serviceConnection;
    private final LoggerFactory loggerFactory;

    public AidlWireClient(Context context,
            CrpcClient.CrpcRequestContextProvider requestContextProvider,
            AidlServiceConnection serviceConnection, LoggerFactory loggerFactory) {
        this.context = context;
        this.requestContextProvider = requestContextProvider;
        this.serviceConnection = serviceConnection;
        this.loggerFactory = loggerFactory;
    }
}
