package com.s.k;

/**
 * Stand-in for a hidden-name helper of the obfuscated code: the state and key steps of a hidden
 * block decoder, whose steps throw.
 * It decodes nothing.
 */
public final class CipherState {
    public int index;
    public int left;
    public int right;

    public static void permuteKeys(int[] keys) {
        throw new UnsupportedOperationException("hidden key schedule is not part of this build");
    }

    public static int roundFunction(int value) {
        throw new UnsupportedOperationException("hidden key schedule is not part of this build");
    }
}
