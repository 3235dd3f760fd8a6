/*
 * Dagger provider that asks the module instance for a HardwareManufacturerFactory. Because the
 * module builds one on each call, every get() returns a new factory.
 */
package com.stripe.core.device.dagger;

import com.stripe.core.device.HardwareManufacturerFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BuildValuesModule_ProvideHardwareManufacturerFactory$device_releaseFactory implements Factory<HardwareManufacturerFactory> {
    private final BuildValuesModule module;

    public BuildValuesModule_ProvideHardwareManufacturerFactory$device_releaseFactory(
            BuildValuesModule module) {
        this.module = module;
    }

    @Override // javax.inject.Provider
    public HardwareManufacturerFactory get() {
        // Goes through the static path below, which also serves callers that hold only the module.
        return provideHardwareManufacturerFactory$device_release(this.module);
    }

    /**
     * Static wiring entry; it only calls the constructor.
     */
    public static BuildValuesModule_ProvideHardwareManufacturerFactory$device_releaseFactory create(
            BuildValuesModule module) {
        return new BuildValuesModule_ProvideHardwareManufacturerFactory$device_releaseFactory(module);
    }

    public static HardwareManufacturerFactory provideHardwareManufacturerFactory$device_release(
            BuildValuesModule instance) {
        // Throws if the module returns null.
        return Preconditions.checkNotNullFromProvides(instance.provideHardwareManufacturerFactory$device_release());
    }
}
