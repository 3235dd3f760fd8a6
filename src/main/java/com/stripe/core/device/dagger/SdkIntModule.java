package com.stripe.core.device.dagger;

import dagger.Module;

/**
 * Module for the device's SDK level; the handoff graph takes it only for compatibility.
 */
@Module
public final class SdkIntModule {
}
