package com.stripe.core.device;

/**
 * Makes the HardwareManufacturer for a maker's name.
 */
public final class HardwareManufacturerFactory {
    public HardwareManufacturer create(String name) {
        return new HardwareManufacturer(name);
    }
}
