package com.stripe.stripeterminal.internal.common;

/**
 * The terminal status of the handoff graph, one per component.
 */
public final class TerminalStatusManager {
}
