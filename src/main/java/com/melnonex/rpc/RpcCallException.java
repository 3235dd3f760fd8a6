package com.melnonex.rpc;

/**
 * A failed RpcChannel call.
 */
public class RpcCallException extends Exception {
}
