/*
 * Dagger module that reads the device's maker from Build.MANUFACTURER through a
 * HardwareManufacturerFactory, so dependents get a HardwareManufacturer without reading Build
 * themselves.
 */
package com.stripe.core.device.dagger;

import android.os.Build;

import com.stripe.core.device.HardwareManufacturer;
import com.stripe.core.device.HardwareManufacturerFactory;

import dagger.Module;
import dagger.Provides;

/**
 * Provides what the device's build values tell, such as its maker.
 */
@Module
public final class BuildValuesModule {
    @Provides
    public HardwareManufacturerFactory provideHardwareManufacturerFactory$device_release() {
        return new HardwareManufacturerFactory();
    }

    @Provides
    public HardwareManufacturer provideHardwareManufacturer$device_release(HardwareManufacturerFactory factory) {
        // Build.MANUFACTURER is fixed for the running device, so each call wraps the same name.
        return factory.create(Build.MANUFACTURER);
    }
}
