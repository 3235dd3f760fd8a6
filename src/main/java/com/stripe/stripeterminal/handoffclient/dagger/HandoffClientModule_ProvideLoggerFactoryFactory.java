/*
 * Dagger factory for the LoggerFactory. Its get delegates to the static provide method, which
 * calls the module each time and turns a null result into NullPointerException. Nothing is cached
 * here, so each get returns whatever the module makes, and the component test expects distinct
 * instances.
 */
package com.stripe.stripeterminal.handoffclient.dagger;

import com.stripe.jvmcore.logging.terminal.log.LoggerFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HandoffClientModule_ProvideLoggerFactoryFactory implements Factory<LoggerFactory> {
    private final HandoffClientModule module;

    public HandoffClientModule_ProvideLoggerFactoryFactory(HandoffClientModule module) {
        this.module = module;
    }

    @Override // javax.inject.Provider
    public LoggerFactory get() {
        return provideLoggerFactory(this.module);
    }

    public static HandoffClientModule_ProvideLoggerFactoryFactory create(
            HandoffClientModule module) {
        return new HandoffClientModule_ProvideLoggerFactoryFactory(module);
    }

    public static LoggerFactory provideLoggerFactory(HandoffClientModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideLoggerFactory());
    }
}
