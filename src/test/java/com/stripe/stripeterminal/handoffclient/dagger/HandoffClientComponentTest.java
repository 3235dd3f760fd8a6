/*
 * Builds the generated handoff component from a HandoffClientModule over the Robolectric
 * application and checks which objects it shares. Building without the module must fail.
 */
package com.stripe.stripeterminal.handoffclient.dagger;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HandoffClientComponentTest {
    @Test
    public void buildsTheGraphFromTheModule() {
        HandoffClientComponent component = DaggerHandoffClientComponent.builder()
                .handoffClientModule(new HandoffClientModule(RuntimeEnvironment.getApplication()))
                .build();
        assertNotNull(component.getHandoffReaderController());
        // The token provider is kept per component; controllers and logger factories are new on each call.
        assertSame(component.getHandoffConnectionTokenProvider(), component.getHandoffConnectionTokenProvider());
        assertNotSame(component.getHandoffReaderController(), component.getHandoffReaderController());
        assertNotSame(component.getLoggerFactory(), component.getLoggerFactory());
    }

    @Test
    public void refusesToBuildWithoutTheModule() {
        // The module's constructor takes a context, so Dagger cannot create one itself, and build
        // throws IllegalStateException when none was set.
        assertThrows(IllegalStateException.class, () -> DaggerHandoffClientComponent.builder().build());
    }
}
