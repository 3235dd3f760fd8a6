package com.s.core;

/**
 * Stand-in for a hidden-name type of the obfuscated code: KernelConfig only holds and clears it.
 * It decodes nothing.
 */
public final class LinkedState {
}
