/*
 * Dagger provider for RPC callback listeners, the Provider the reader controller holds. Each get()
 * takes a status manager from its provider and has the module wrap it in a new listener. Because
 * the binding is unscoped, every get() gives a distinct listener, while the status manager behind
 * them is shared when its own provider is scoped.
 */
package com.stripe.stripeterminal.handoffclient.dagger;

import com.stripe.stripeterminal.handoffclient.HandoffRpcCallbackListener;
import com.stripe.stripeterminal.internal.common.TerminalStatusManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HandoffClientModule_ProvideHandoffRpcCallbackListener$handoffclient_publishFactory implements Factory<HandoffRpcCallbackListener> {
    private final Provider<TerminalStatusManager> terminalStatusManagerProvider;
    private final HandoffClientModule module;

    public HandoffClientModule_ProvideHandoffRpcCallbackListener$handoffclient_publishFactory(
            HandoffClientModule module,
            Provider<TerminalStatusManager> terminalStatusManagerProvider) {
        this.module = module;
        this.terminalStatusManagerProvider = terminalStatusManagerProvider;
    }

    @Override // javax.inject.Provider
    public HandoffRpcCallbackListener get() {
        return provideHandoffRpcCallbackListener$handoffclient_publish(this.module,
                this.terminalStatusManagerProvider.get());
    }

    public static HandoffClientModule_ProvideHandoffRpcCallbackListener$handoffclient_publishFactory create(
            HandoffClientModule module,
            Provider<TerminalStatusManager> terminalStatusManagerProvider) {
        return new HandoffClientModule_ProvideHandoffRpcCallbackListener$handoffclient_publishFactory(module, terminalStatusManagerProvider);
    }

    public static HandoffRpcCallbackListener provideHandoffRpcCallbackListener$handoffclient_publish(
            HandoffClientModule instance, TerminalStatusManager terminalStatusManager) {
        // Throws if the module returns null, so the controller never receives a null listener.
        return Preconditions.checkNotNullFromProvides(instance.provideHandoffRpcCallbackListener$handoffclient_publish(terminalStatusManager));
    }
}
