package com.stripe.core.aidlrpcclient;

/**
 * The reader app's AIDL service connection in the handoff graph, with its listener.
 */
public final class AidlServiceConnection {
    private final AidlConnectionListener listener;

    public AidlServiceConnection(AidlConnectionListener listener) {
        this.listener = listener;
    }
}
