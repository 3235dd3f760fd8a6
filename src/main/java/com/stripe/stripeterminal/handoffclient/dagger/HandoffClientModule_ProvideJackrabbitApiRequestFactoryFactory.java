package com.stripe.stripeterminal.handoffclient.dagger;

import com.stripe.jvmcore.terminal.requestfactories.JackRabbitApiRequestFactory;

import dagger.internal.Preconditions;

/**
 * Static path the generated component uses for a new API request factory on each controller.
 */
public final class HandoffClientModule_ProvideJackrabbitApiRequestFactoryFactory {
    private HandoffClientModule_ProvideJackrabbitApiRequestFactoryFactory() {
    }

    public static JackRabbitApiRequestFactory provideJackrabbitApiRequestFactory(HandoffClientModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideJackrabbitApiRequestFactory());
    }
}
