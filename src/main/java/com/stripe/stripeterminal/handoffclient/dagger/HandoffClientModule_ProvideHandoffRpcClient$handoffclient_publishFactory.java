/*
 * Dagger factory that builds a HandoffRpcClient by passing an AidlWireClient to the module's
 * provide method. The component gets an instance through create. Each get resolves the wire client
 * from its provider and then calls the static method, which the component can also call directly.
 * The module's result goes through Preconditions.checkNotNullFromProvides, so a null return throws
 * NullPointerException instead of reaching callers.
 */
package com.stripe.stripeterminal.handoffclient.dagger;

import com.stripe.stripeterminal.handoffclient.HandoffRpcClient;
import com.stripe.wirecrpc.AidlWireClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HandoffClientModule_ProvideHandoffRpcClient$handoffclient_publishFactory implements Factory<HandoffRpcClient> {
    private final Provider<AidlWireClient> aidlWireClientProvider;
    private final HandoffClientModule module;

    public HandoffClientModule_ProvideHandoffRpcClient$handoffclient_publishFactory(
            HandoffClientModule module, Provider<AidlWireClient> aidlWireClientProvider) {
        this.module = module;
        this.aidlWireClientProvider = aidlWireClientProvider;
    }

    @Override // javax.inject.Provider
    public HandoffRpcClient get() {
        // The wire client is fetched on every call, so whether clients share one depends on that
        // provider's scope.
        return provideHandoffRpcClient$handoffclient_publish(this.module,
                this.aidlWireClientProvider.get());
    }

    public static HandoffClientModule_ProvideHandoffRpcClient$handoffclient_publishFactory create(
            HandoffClientModule module, Provider<AidlWireClient> aidlWireClientProvider) {
        return new HandoffClientModule_ProvideHandoffRpcClient$handoffclient_publishFactory(module, aidlWireClientProvider);
    }

    public static HandoffRpcClient provideHandoffRpcClient$handoffclient_publish(
            HandoffClientModule instance, AidlWireClient aidlWireClient) {
        return Preconditions.checkNotNullFromProvides(instance.provideHandoffRpcClient$handoffclient_publish(aidlWireClient));
    }
}
