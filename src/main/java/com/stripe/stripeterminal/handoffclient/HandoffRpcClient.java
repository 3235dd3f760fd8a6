package com.stripe.stripeterminal.handoffclient;

import com.stripe.wirecrpc.AidlWireClient;

/**
 * The handoff client's RPC client, over the AIDL wire client; one per component.
 */
public final class HandoffRpcClient {
    private final AidlWireClient aidlWireClient;

    public HandoffRpcClient(AidlWireClient aidlWireClient) {
        this.aidlWireClient = aidlWireClient;
    }
}
