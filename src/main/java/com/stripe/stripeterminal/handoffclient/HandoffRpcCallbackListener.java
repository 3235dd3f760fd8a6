package com.stripe.stripeterminal.handoffclient;

import com.stripe.stripeterminal.internal.common.TerminalStatusManager;

/**
 * Listener of the reader app's RPC callbacks, tied to the terminal status.
 */
public final class HandoffRpcCallbackListener {
    private final TerminalStatusManager terminalStatusManager;

    public HandoffRpcCallbackListener(TerminalStatusManager terminalStatusManager) {
        this.terminalStatusManager = terminalStatusManager;
    }
}
