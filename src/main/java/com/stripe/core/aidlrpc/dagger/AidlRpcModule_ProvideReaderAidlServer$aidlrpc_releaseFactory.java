/*
 * Dagger provider for the reader's AIDL server. get() pulls a package name from the injected
 * provider and passes it to the static module method, whose result must not be null.
 */
package com.stripe.core.aidlrpc.dagger;

import com.stripe.core.aidlrpc.AidlServers;
import com.stripe.core.aidlrpc.AppPackageName;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AidlRpcModule_ProvideReaderAidlServer$aidlrpc_releaseFactory implements Factory<AidlServers.Reader> {
    private final Provider<AppPackageName.Reader> readerProvider;

    public AidlRpcModule_ProvideReaderAidlServer$aidlrpc_releaseFactory(
            Provider<AppPackageName.Reader> readerProvider) {
        this.readerProvider = readerProvider;
    }

    @Override // javax.inject.Provider
    public AidlServers.Reader get() {
        // readerProvider is asked on every call and nothing is cached here, so whether package
        // names are shared depends on that provider's scope.
        return provideReaderAidlServer$aidlrpc_release(this.readerProvider.get());
    }

    public static AidlRpcModule_ProvideReaderAidlServer$aidlrpc_releaseFactory create(
            Provider<AppPackageName.Reader> readerProvider) {
        return new AidlRpcModule_ProvideReaderAidlServer$aidlrpc_releaseFactory(readerProvider);
    }

    public static AidlServers.Reader provideReaderAidlServer$aidlrpc_release(
            AppPackageName.Reader reader) {
        // Throws if the module method returns null, so dependents never receive a null server.
        return Preconditions.checkNotNullFromProvides(AidlRpcModule.provideReaderAidlServer$aidlrpc_release(reader));
    }
}
