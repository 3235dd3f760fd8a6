package com.stripe.proto.net.rpc.base

/**
 * An RPC request message. DeviceInfoLoader reads its fields by names that the obfuscated code
 * hides.
 */
class RpcRequest
