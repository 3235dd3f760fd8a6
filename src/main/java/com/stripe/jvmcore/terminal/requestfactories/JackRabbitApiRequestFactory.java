package com.stripe.jvmcore.terminal.requestfactories;

/**
 * The API request factory that the handoff graph hands to each reader controller.
 */
public final class JackRabbitApiRequestFactory {
}
