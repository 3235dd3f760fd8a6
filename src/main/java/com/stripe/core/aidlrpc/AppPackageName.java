package com.stripe.core.aidlrpc;

import com.stripe.core.device.HardwareManufacturer;

/**
 * Package names of the apps this device talks to over AIDL.
 */
public final class AppPackageName {
    private AppPackageName() {
    }

    /**
     * The reader app's package, which depends on the device's maker.
     */
    public static final class Reader {
        private final HardwareManufacturer manufacturer;

        public Reader(HardwareManufacturer manufacturer) {
            this.manufacturer = manufacturer;
        }
    }
}
