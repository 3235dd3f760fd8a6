package com.stripe.stripeterminal.handoffclient.dagger;

import com.stripe.stripeterminal.internal.common.CurrentActivityTracker;

import dagger.internal.Preconditions;

/**
 * Static path the generated component uses for a new activity tracker on each controller.
 */
public final class HandoffClientModule_ProvideCurrentActivityTrackerFactory {
    private HandoffClientModule_ProvideCurrentActivityTrackerFactory() {
    }

    public static CurrentActivityTracker provideCurrentActivityTracker(HandoffClientModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideCurrentActivityTracker());
    }
}
