package com.sdk.loader;

import java.util.HashMap;

/**
 * Stand-in for a hidden-name helper of the obfuscated code: the class table behind it is not part
 * of this build, so every lookup throws.
 * It decodes nothing.
 */
public final class DynamicLoader {
    public static final HashMap<Integer, Object> cache = new HashMap<>();

    private DynamicLoader() {
    }

    public static Object loadClass(char key, int offset, int length) {
        throw new UnsupportedOperationException("hidden class table is not part of this build");
    }
}
