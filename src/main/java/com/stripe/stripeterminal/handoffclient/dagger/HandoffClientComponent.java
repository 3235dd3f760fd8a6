/*
 * Entry points into the handoff client graph: callers pull the reader controller, the token
 * provider and a logger factory from it.
 */
package com.stripe.stripeterminal.handoffclient.dagger;

import com.stripe.jvmcore.logging.terminal.log.LoggerFactory;
import com.stripe.stripeterminal.handoffclient.HandoffConnectionTokenProviderImpl;
import com.stripe.stripeterminal.handoffclient.HandoffReaderController;

/**
 * The handoff client graph; DaggerHandoffClientComponent.builder() builds it.
 */
public interface HandoffClientComponent {
    /**
     * Each call builds a new controller, because its binding is unscoped.
     */
    HandoffReaderController getHandoffReaderController();

    HandoffConnectionTokenProviderImpl getHandoffConnectionTokenProvider();

    LoggerFactory getLoggerFactory();
}
