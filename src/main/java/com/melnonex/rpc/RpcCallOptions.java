package com.melnonex.rpc;

/**
 * Per-call options of RpcChannel.call; no caller sets any yet.
 */
public final class RpcCallOptions {
}
