package com.sdk.reflect;

import java.util.HashMap;

/**
 * Stand-in for a hidden-name helper of the obfuscated code: the class table behind it is not part
 * of this build, so every lookup throws.
 * It decodes nothing.
 */
public final class ReflectionCache {
    public static final HashMap<Integer, Object> cache = new HashMap<>();

    private ReflectionCache() {
    }

    public static Object resolve(char key, int offset, int length) {
        throw new UnsupportedOperationException("hidden class table is not part of this build");
    }
}
