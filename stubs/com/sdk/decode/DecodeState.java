package com.sdk.decode;

/**
 * Stand-in for a hidden-name helper of the obfuscated code: the cursor state of a hidden decoder.
 * It decodes nothing.
 */
public final class DecodeState {
    public int index;
    public char current;
    public int shift;
}
