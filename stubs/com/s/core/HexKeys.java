package com.s.core;

/**
 * Stand-in for a hidden-name helper of the obfuscated code: the key form of the AID table is not
 * part of this build, so every lookup throws.
 * It decodes nothing.
 */
public final class HexKeys {
    private HexKeys() {
    }

    public static String toKey(String hex) {
        throw new UnsupportedOperationException("hidden key form is not part of this build");
    }
}
