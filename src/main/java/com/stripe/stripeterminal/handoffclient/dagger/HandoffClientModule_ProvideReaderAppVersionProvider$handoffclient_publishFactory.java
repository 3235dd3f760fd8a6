/*
 * Dagger factory for ReaderVersionCheckProvider. Each get resolves a Context and hands it to the
 * module through the static entry point, where a null result throws NullPointerException. The
 * factory holds no instance, so any single-instance guarantee comes from how the component wraps
 * it.
 */
package com.stripe.stripeterminal.handoffclient.dagger;

import android.content.Context;

import com.stripe.stripeterminal.handoffclient.ReaderVersionCheckProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HandoffClientModule_ProvideReaderAppVersionProvider$handoffclient_publishFactory implements Factory<ReaderVersionCheckProvider> {
    private final Provider<Context> contextProvider;
    private final HandoffClientModule module;

    public HandoffClientModule_ProvideReaderAppVersionProvider$handoffclient_publishFactory(
            HandoffClientModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override // javax.inject.Provider
    public ReaderVersionCheckProvider get() {
        // The context is fetched before the module runs, so if its provider throws, the module is
        // not called.
        return provideReaderAppVersionProvider$handoffclient_publish(this.module,
                this.contextProvider.get());
    }

    public static HandoffClientModule_ProvideReaderAppVersionProvider$handoffclient_publishFactory create(
            HandoffClientModule module, Provider<Context> contextProvider) {
        return new HandoffClientModule_ProvideReaderAppVersionProvider$handoffclient_publishFactory(module, contextProvider);
    }

    public static ReaderVersionCheckProvider provideReaderAppVersionProvider$handoffclient_publish(
            HandoffClientModule instance, Context context) {
        return Preconditions.checkNotNullFromProvides(instance.provideReaderAppVersionProvider$handoffclient_publish(context));
    }
}
