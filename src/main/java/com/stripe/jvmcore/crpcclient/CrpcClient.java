package com.stripe.jvmcore.crpcclient;

/**
 * The CRPC client's types that the handoff graph passes on.
 */
public final class CrpcClient {
    private CrpcClient() {
    }

    /**
     * Gives each CRPC request its context; the handoff graph makes a new one on each request.
     */
    public static final class CrpcRequestContextProvider {
    }
}
