package com.s.crypto;

/**
 * Stand-in for a hidden-name helper of the obfuscated code: the state and key steps of a hidden
 * block decoder, whose steps throw.
 * It decodes nothing.
 */
public final class CipherContext {
    public int position;
    public int offset;

    public static char[] prepare(long key, char[] encoded, int transform) {
        throw new UnsupportedOperationException("hidden key schedule is not part of this build");
    }
}
