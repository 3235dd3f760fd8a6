/*
 * Dagger provider for the reader app's package name. get() takes the device maker from the
 * injected provider and hands it to the static module method, which wraps it in a new
 * AppPackageName.Reader.
 */
package com.stripe.core.aidlrpc.dagger;

import com.stripe.core.aidlrpc.AppPackageName;
import com.stripe.core.device.HardwareManufacturer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AidlRpcModule_ProvideReaderAppPackageName$aidlrpc_releaseFactory implements Factory<AppPackageName.Reader> {
    private final Provider<HardwareManufacturer> hardwareManufacturerProvider;

    public AidlRpcModule_ProvideReaderAppPackageName$aidlrpc_releaseFactory(
            Provider<HardwareManufacturer> hardwareManufacturerProvider) {
        this.hardwareManufacturerProvider = hardwareManufacturerProvider;
    }

    @Override // javax.inject.Provider
    public AppPackageName.Reader get() {
        // The maker provider is asked on every call and no result is kept, so each get() yields a
        // new package name object.
        return provideReaderAppPackageName$aidlrpc_release(this.hardwareManufacturerProvider.get());
    }

    /**
     * Static wiring entry used by the component; it does nothing beyond calling the constructor.
     */
    public static AidlRpcModule_ProvideReaderAppPackageName$aidlrpc_releaseFactory create(
            Provider<HardwareManufacturer> hardwareManufacturerProvider) {
        return new AidlRpcModule_ProvideReaderAppPackageName$aidlrpc_releaseFactory(hardwareManufacturerProvider);
    }

    public static AppPackageName.Reader provideReaderAppPackageName$aidlrpc_release(
            HardwareManufacturer hardwareManufacturer) {
        // A null result from the module throws here instead of reaching AidlServers.Reader.
        return Preconditions.checkNotNullFromProvides(AidlRpcModule.provideReaderAppPackageName$aidlrpc_release(hardwareManufacturer));
    }
}
