/*
 * Assembles the handoff client object graph. A builder collects the required HandoffClientModule
 * and an optional BuildValuesModule, and the component implementation turns their factories into
 * provider fields. Memoized providers hold one instance per component, so every getter call shares
 * the same handoff RPC client, reader AIDL server and connection token provider. The controller
 * getter puts together a new HandoffReaderController on each call from those shared pieces and
 * from unscoped module bindings. No getter can be reached until build has been called.
 */
package com.stripe.stripeterminal.handoffclient.dagger;

import android.content.Context;

import com.stripe.core.aidlrpc.AidlServers;
import com.stripe.core.aidlrpc.AppPackageName;
import com.stripe.core.aidlrpc.dagger.AidlRpcModule_ProvideReaderAidlServer$aidlrpc_releaseFactory;
import com.stripe.core.aidlrpc.dagger.AidlRpcModule_ProvideReaderAppPackageName$aidlrpc_releaseFactory;
import com.stripe.core.aidlrpcclient.AidlConnectionListener;
import com.stripe.core.aidlrpcclient.AidlServiceConnection;
import com.stripe.core.device.HardwareManufacturer;
import com.stripe.core.device.HardwareManufacturerFactory;
import com.stripe.core.device.dagger.BuildValuesModule;
import com.stripe.core.device.dagger.BuildValuesModule_ProvideHardwareManufacturer$device_releaseFactory;
import com.stripe.core.device.dagger.BuildValuesModule_ProvideHardwareManufacturerFactory$device_releaseFactory;
import com.stripe.core.device.dagger.SdkIntModule;
import com.stripe.jvmcore.crpcclient.CrpcClient;
import com.stripe.jvmcore.logging.terminal.log.LoggerFactory;
import com.stripe.stripeterminal.handoffclient.HandoffConnectionTokenProviderImpl;
import com.stripe.stripeterminal.handoffclient.HandoffReaderController;
import com.stripe.stripeterminal.handoffclient.HandoffRpcCallbackListener;
import com.stripe.stripeterminal.handoffclient.HandoffRpcClient;
import com.stripe.stripeterminal.handoffclient.ReaderVersionCheckProvider;
import com.stripe.stripeterminal.internal.common.TerminalStatusManager;
import com.stripe.wirecrpc.AidlWireClient;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;

/**
 * Holds only the builder entry point; the private constructor prevents instantiation.
 */
public final class DaggerHandoffClientComponent {
    private DaggerHandoffClientComponent() {
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Collects modules before build. Only HandoffClientModule is mandatory; BuildValuesModule gets
     * a default, and SdkIntModule is ignored.
     */
    public static final class Builder {
        private BuildValuesModule buildValuesModule;
        private HandoffClientModule handoffClientModule;

        private Builder() {
        }

        public Builder handoffClientModule(HandoffClientModule handoffClientModule) {
            // checkNotNull rejects a null module at once with a NullPointerException, so a null
            // never reaches build.
            this.handoffClientModule = Preconditions.checkNotNull(handoffClientModule);
            return this;
        }

        public Builder buildValuesModule(BuildValuesModule buildValuesModule) {
            this.buildValuesModule = Preconditions.checkNotNull(buildValuesModule);
            return this;
        }

        /**
         * Only null-checks the argument and then discards it, because initialize receives just the
         * handoff and build-values modules.
         */
        @Deprecated
        public Builder sdkIntModule(SdkIntModule sdkIntModule) {
            Preconditions.checkNotNull(sdkIntModule);
            return this;
        }

        public HandoffClientComponent build() {
            // Throws IllegalStateException when handoffClientModule was never set, because almost
            // every binding in initialize reads from it.
            Preconditions.checkBuilderRequirement(this.handoffClientModule, HandoffClientModule.class);
            // BuildValuesModule takes no arguments, so a default instance is created when the
            // caller supplies none.
            if (this.buildValuesModule == null) {
                this.buildValuesModule = new BuildValuesModule();
            }
            return new HandoffClientComponentImpl(this.handoffClientModule, this.buildValuesModule);
        }
    }

    /**
     * Owns one provider per binding. Each provider is created once in initialize and reused for
     * the component's lifetime.
     */
    private static final class HandoffClientComponentImpl implements HandoffClientComponent {
        /**
         * Only initialize writes these fields. Providers wrapped in DoubleCheck or SingleCheck
         * cache their first value, while unscoped ones call the module again on every get.
         */
        private Provider<AidlConnectionListener> provideAidlConnectionListener$handoffclient_publishProvider;
        private Provider<Context> provideContextProvider;
        private Provider<CrpcClient.CrpcRequestContextProvider> provideCrpcRequestContextProvider;
        private Provider<HandoffConnectionTokenProviderImpl> provideHandoffConnectionTokenProvider$handoffclient_publishProvider;
        private Provider<HandoffRpcCallbackListener> provideHandoffRpcCallbackListener$handoffclient_publishProvider;
        private Provider<HandoffRpcClient> provideHandoffRpcClient$handoffclient_publishProvider;
        private Provider<HardwareManufacturer> provideHardwareManufacturer$device_releaseProvider;
        private Provider<HardwareManufacturerFactory> provideHardwareManufacturerFactory$device_releaseProvider;
        private Provider<LoggerFactory> provideLoggerFactoryProvider;
        private Provider<AidlWireClient> provideReaderAidlRpcClientProvider;
        private Provider<AidlServers.Reader> provideReaderAidlServer$aidlrpc_releaseProvider;
        private Provider<AidlServiceConnection> provideReaderAidlServiceConnectionProvider;
        private Provider<AppPackageName.Reader> provideReaderAppPackageName$aidlrpc_releaseProvider;
        private Provider<ReaderVersionCheckProvider> provideReaderAppVersionProvider$handoffclient_publishProvider;
        private Provider<TerminalStatusManager> provideTerminalStatusManagerProvider;
        private final HandoffClientComponentImpl handoffClientComponentImpl = this;
        /**
         * Kept so the getters can call unscoped module methods directly instead of going through
         * provider fields.
         */
        private final HandoffClientModule handoffClientModule;

        /**
         * Stores the module for the getters, then builds every provider in a single pass.
         */
        private HandoffClientComponentImpl(HandoffClientModule handoffClientModule, BuildValuesModule buildValuesModule) {
            this.handoffClientModule = handoffClientModule;
            initialize(handoffClientModule, buildValuesModule);
        }

        /**
         * Order matters. Each create call captures the current value of the fields it is given, so
         * a provider must be assigned before any later factory that depends on it. Otherwise the
         * dependent factory would hold null.
         */
        private void initialize(HandoffClientModule handoffClientModule, BuildValuesModule buildValuesModule) {
            // DoubleCheck memoizes under a lock, so the Context and every other double-checked
            // binding is computed at most once per component, even with concurrent callers.
            this.provideContextProvider = DoubleCheck.provider(HandoffClientModule_ProvideContextFactory.create(handoffClientModule));
            this.provideCrpcRequestContextProvider = HandoffClientModule_ProvideCrpcRequestContextProviderFactory.create(handoffClientModule);
            this.provideAidlConnectionListener$handoffclient_publishProvider = DoubleCheck.provider(HandoffClientModule_ProvideAidlConnectionListener$handoffclient_publishFactory.create(handoffClientModule));
            // Depends on the listener provider assigned just above, so the service connection
            // receives that single memoized listener.
            this.provideReaderAidlServiceConnectionProvider = DoubleCheck.provider(HandoffClientModule_ProvideReaderAidlServiceConnectionFactory.create(handoffClientModule, this.provideAidlConnectionListener$handoffclient_publishProvider));
            // Unscoped: the RPC client factory and the field share the same factory object.
            this.provideLoggerFactoryProvider = HandoffClientModule_ProvideLoggerFactoryFactory.create(handoffClientModule);
            // Combines context, request context, service connection and logger; the handoff RPC
            // client on the next line is built from this memoized instance.
            this.provideReaderAidlRpcClientProvider = DoubleCheck.provider(HandoffClientModule_ProvideReaderAidlRpcClientFactory.create(handoffClientModule, this.provideContextProvider, this.provideCrpcRequestContextProvider, this.provideReaderAidlServiceConnectionProvider, this.provideLoggerFactoryProvider));
            this.provideHandoffRpcClient$handoffclient_publishProvider = DoubleCheck.provider(HandoffClientModule_ProvideHandoffRpcClient$handoffclient_publishFactory.create(handoffClientModule, this.provideReaderAidlRpcClientProvider));
            this.provideTerminalStatusManagerProvider = DoubleCheck.provider(HandoffClientModule_ProvideTerminalStatusManagerFactory.create(handoffClientModule));
            // Left unscoped, so each get asks the module for a listener built with the shared
            // TerminalStatusManager. The controller receives this provider itself rather than one
            // listener.
            this.provideHandoffRpcCallbackListener$handoffclient_publishProvider = HandoffClientModule_ProvideHandoffRpcCallbackListener$handoffclient_publishFactory.create(handoffClientModule, this.provideTerminalStatusManagerProvider);
            this.provideReaderAppVersionProvider$handoffclient_publishProvider = DoubleCheck.provider(HandoffClientModule_ProvideReaderAppVersionProvider$handoffclient_publishFactory.create(handoffClientModule, this.provideContextProvider));
            // SingleCheck also caches, but without locking, so under a race the value may be
            // computed more than once before one result is kept.
            this.provideHardwareManufacturerFactory$device_releaseProvider = SingleCheck.provider(BuildValuesModule_ProvideHardwareManufacturerFactory$device_releaseFactory.create(buildValuesModule));
            this.provideHardwareManufacturer$device_releaseProvider = SingleCheck.provider(BuildValuesModule_ProvideHardwareManufacturer$device_releaseFactory.create(buildValuesModule, this.provideHardwareManufacturerFactory$device_releaseProvider));
            // Dependency chain: the hardware manufacturer feeds the reader app package name, which
            // feeds the reader AIDL server. Each is resolved lazily on first get.
            this.provideReaderAppPackageName$aidlrpc_releaseProvider = DoubleCheck.provider(AidlRpcModule_ProvideReaderAppPackageName$aidlrpc_releaseFactory.create(this.provideHardwareManufacturer$device_releaseProvider));
            this.provideReaderAidlServer$aidlrpc_releaseProvider = DoubleCheck.provider(AidlRpcModule_ProvideReaderAidlServer$aidlrpc_releaseFactory.create(this.provideReaderAppPackageName$aidlrpc_releaseProvider));
            // Assigned last because it needs the RPC client, AIDL server and logger providers set
            // earlier.
            this.provideHandoffConnectionTokenProvider$handoffclient_publishProvider = DoubleCheck.provider(HandoffClientModule_ProvideHandoffConnectionTokenProvider$handoffclient_publishFactory.create(handoffClientModule, this.provideHandoffRpcClient$handoffclient_publishProvider, this.provideReaderAidlServer$aidlrpc_releaseProvider, this.provideLoggerFactoryProvider));
        }

        /**
         * Not cached: every call builds a new HandoffReaderController, while the RPC client,
         * status manager, version provider, AIDL server and package name are shared memoized
         * instances. The static helpers run the module method again on each call for the request
         * factory, request context provider, activity tracker and logger.
         */
        @Override // com.stripe.stripeterminal.handoffclient.dagger.HandoffClientComponent
        public HandoffReaderController getHandoffReaderController() {
            return HandoffClientModule_ProvideHandoffReaderController$handoffclient_publishFactory.provideHandoffReaderController$handoffclient_publish(this.handoffClientModule, this.provideHandoffRpcClient$handoffclient_publishProvider.get(), HandoffClientModule_ProvideJackrabbitApiRequestFactoryFactory.provideJackrabbitApiRequestFactory(this.handoffClientModule), HandoffClientModule_ProvideCrpcRequestContextProviderFactory.provideCrpcRequestContextProvider(this.handoffClientModule), HandoffClientModule_ProvideCurrentActivityTrackerFactory.provideCurrentActivityTracker(this.handoffClientModule), this.provideHandoffRpcCallbackListener$handoffclient_publishProvider, this.provideTerminalStatusManagerProvider.get(), this.provideReaderAppVersionProvider$handoffclient_publishProvider.get(), this.provideReaderAidlServer$aidlrpc_releaseProvider.get(), this.provideReaderAppPackageName$aidlrpc_releaseProvider.get(), HandoffClientModule_ProvideLoggerFactoryFactory.provideLoggerFactory(this.handoffClientModule));
        }

        /**
         * Backed by DoubleCheck, so repeated calls return the same token provider. The first call
         * may trigger creation of the RPC client and the AIDL server chain.
         */
        @Override // com.stripe.stripeterminal.handoffclient.dagger.HandoffClientComponent
        public HandoffConnectionTokenProviderImpl getHandoffConnectionTokenProvider() {
            return this.provideHandoffConnectionTokenProvider$handoffclient_publishProvider.get();
        }

        /**
         * Calls the module on each invocation; whether the same LoggerFactory comes back depends
         * on the module.
         */
        @Override // com.stripe.stripeterminal.handoffclient.dagger.HandoffClientComponent
        public LoggerFactory getLoggerFactory() {
            return HandoffClientModule_ProvideLoggerFactoryFactory.provideLoggerFactory(this.handoffClientModule);
        }
    }
}
