package com.stripe.jvmcore.logging.terminal.log;

/**
 * The handoff graph's logger factory; the graph makes a new one on each request.
 */
public final class LoggerFactory {
}
