package com.sdk.cipher;

/**
 * Stand-in for a hidden-name helper of the obfuscated code: the cursor state of a hidden decoder.
 * It decodes nothing.
 */
public final class PairState {
    public int index;
}
