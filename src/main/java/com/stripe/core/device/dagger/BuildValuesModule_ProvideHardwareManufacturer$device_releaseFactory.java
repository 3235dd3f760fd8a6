/*
 * Dagger provider for the device maker. get() first takes a HardwareManufacturerFactory from its
 * provider, then calls the module instance, which reads Build.MANUFACTURER. Unlike the AIDL
 * factories, it holds the module itself because the module's provide methods are instance methods.
 */
package com.stripe.core.device.dagger;

import com.stripe.core.device.HardwareManufacturer;
import com.stripe.core.device.HardwareManufacturerFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BuildValuesModule_ProvideHardwareManufacturer$device_releaseFactory implements Factory<HardwareManufacturer> {
    private final Provider<HardwareManufacturerFactory> hardwareManufacturerFactoryProvider;
    /**
     * Module instance supplied when the component is built; all of the work runs on it.
     */
    private final BuildValuesModule module;

    public BuildValuesModule_ProvideHardwareManufacturer$device_releaseFactory(
            BuildValuesModule module,
            Provider<HardwareManufacturerFactory> hardwareManufacturerFactoryProvider) {
        this.module = module;
        this.hardwareManufacturerFactoryProvider = hardwareManufacturerFactoryProvider;
    }

    @Override // javax.inject.Provider
    public HardwareManufacturer get() {
        // The factory provider is asked before the module runs, and on every call, because nothing
        // is cached.
        return provideHardwareManufacturer$device_release(this.module,
                this.hardwareManufacturerFactoryProvider.get());
    }

    public static BuildValuesModule_ProvideHardwareManufacturer$device_releaseFactory create(
            BuildValuesModule module,
            Provider<HardwareManufacturerFactory> hardwareManufacturerFactoryProvider) {
        return new BuildValuesModule_ProvideHardwareManufacturer$device_releaseFactory(module, hardwareManufacturerFactoryProvider);
    }

    public static HardwareManufacturer provideHardwareManufacturer$device_release(
            BuildValuesModule instance, HardwareManufacturerFactory hardwareManufacturerFactory) {
        // Throws when the module returns null, so dependents never see a null maker.
        return Preconditions.checkNotNullFromProvides(instance.provideHardwareManufacturer$device_release(hardwareManufacturerFactory));
    }
}
