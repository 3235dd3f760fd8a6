package com.melnonex.audio;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TonePlayerFactory implements Factory<TonePlayer> {
    private final Provider<ToneGenerator> toneGeneratorProvider;

    @Override // javax.inject.Provider
    public TonePlayer get() {
        return newTonePlayer();
    }

    public TonePlayerFactory(Provider<ToneGenerator> toneGeneratorProvider) {
        this.toneGeneratorProvider = toneGeneratorProvider;
    }

    public TonePlayer newTonePlayer() {
        return newInstance(this.toneGeneratorProvider.get());
    }

    public static TonePlayerFactory create(Provider<ToneGenerator> toneGeneratorProvider) {
        return new TonePlayerFactory(toneGeneratorProvider);
    }

    /**
     * Used when a ToneGenerator is already at hand, skipping the provider.
     */
    public static TonePlayer newInstance(ToneGenerator toneGenerator) {
        return new TonePlayer(toneGenerator);
    }
}
