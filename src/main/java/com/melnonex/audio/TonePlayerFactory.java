/*
 * Builds AudioAlertSoundPlayerImpl instances for injection, each wrapping a ToneGenerator taken
 * from the injected provider.
 */
package com.melnonex.audio;

import com.s.s.AudioAlertSoundPlayerImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TonePlayerFactory implements Factory<AudioAlertSoundPlayerImpl> {
    private final Provider<ToneGenerator> toneGeneratorProvider;

    /**
     * Nothing is cached: every call creates a new player. Whether players share a ToneGenerator
     * depends only on what the supplied provider returns.
     */
    @Override // javax.inject.Provider
    public AudioAlertSoundPlayerImpl get() {
        return newTonePlayer();
    }

    public TonePlayerFactory(Provider<ToneGenerator> toneGeneratorProvider) {
        this.toneGeneratorProvider = toneGeneratorProvider;
    }

    public AudioAlertSoundPlayerImpl newTonePlayer() {
        return newInstance(this.toneGeneratorProvider.get());
    }

    public static TonePlayerFactory create(Provider<ToneGenerator> toneGeneratorProvider) {
        return new TonePlayerFactory(toneGeneratorProvider);
    }

    /**
     * Direct construction path for callers that already have a ToneGenerator.
     */
    public static AudioAlertSoundPlayerImpl newInstance(ToneGenerator toneGenerator) {
        return new AudioAlertSoundPlayerImpl(toneGenerator);
    }
}
