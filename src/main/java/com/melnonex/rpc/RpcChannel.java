/*
 * Sends a named RPC with options and raw payload bytes, returning an RpcResponse or throwing
 * RpcCallException.
 */
package com.melnonex.rpc;

import com.stripe.proto.net.rpc.base.RpcResponse;

public interface RpcChannel {

    public interface Marker {
    }

    RpcResponse call(String method, RpcCallOptions options, byte[] payload) throws RpcCallException;

    void close();
}
