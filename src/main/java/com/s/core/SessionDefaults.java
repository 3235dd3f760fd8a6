package com.s.core;

/**
 * The two session state bytes that KernelConfig records under its ordering key and zeroes on reset.
 */
public class SessionDefaults {
    public byte highByte;
    public byte lowByte;

    /**
     * The state bytes of a fresh session, high byte first.
     */
    public static byte[] getDefaultData() {
        SessionDefaults defaults = new SessionDefaults();
        return new byte[]{defaults.highByte, defaults.lowByte};
    }
}
