package com.s.e;

import java.util.HashMap;

/**
 * Stand-in for a hidden-name helper of the obfuscated code: the class table behind it is not part
 * of this build, so every lookup throws.
 * It decodes nothing.
 */
public final class HiddenClassRegistry {
    public static final HashMap<Integer, Object> methodCache = new HashMap<>();

    private HiddenClassRegistry() {
    }

    public static Object loadClass(char key, int offset, int length) {
        throw new UnsupportedOperationException("hidden class table is not part of this build");
    }
}
