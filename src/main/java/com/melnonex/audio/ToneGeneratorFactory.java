/*
 * Builds ToneGenerator instances for injection, taking an AudioManager from the injected provider
 * each time one is requested.
 */
package com.melnonex.audio;

import android.media.AudioManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ToneGeneratorFactory implements Factory<ToneGenerator> {
    private final Provider<AudioManager> audioManagerProvider;

    /**
     * Nothing is cached: each call constructs a new ToneGenerator and fetches the AudioManager
     * from the provider again.
     */
    @Override // javax.inject.Provider
    public ToneGenerator get() {
        return newToneGenerator();
    }

    public ToneGeneratorFactory(Provider<AudioManager> audioManagerProvider) {
        this.audioManagerProvider = audioManagerProvider;
    }

    public ToneGenerator newToneGenerator() {
        return newInstance(this.audioManagerProvider.get());
    }

    public static ToneGeneratorFactory create(Provider<AudioManager> audioManagerProvider) {
        return new ToneGeneratorFactory(audioManagerProvider);
    }

    /**
     * Static path that skips the provider, for callers that already hold an AudioManager.
     */
    public static ToneGenerator newInstance(AudioManager audioManager) {
        return new ToneGenerator(audioManager);
    }
}
