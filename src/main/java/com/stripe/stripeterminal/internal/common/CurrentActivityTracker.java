package com.stripe.stripeterminal.internal.common;

/**
 * The activity tracker that the handoff graph hands to each reader controller.
 */
public final class CurrentActivityTracker {
}
