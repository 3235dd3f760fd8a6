package com.stripe.core.device;

/**
 * The maker of the device this runs on, by the name the build reports.
 */
public final class HardwareManufacturer {
    private final String name;

    public HardwareManufacturer(String name) {
        this.name = name;
    }
}
