package com.stripe.proto.net.rpc.base

/**
 * An RPC response message, as RpcChannel.call hands it back; no caller reads its fields.
 */
class RpcResponse
