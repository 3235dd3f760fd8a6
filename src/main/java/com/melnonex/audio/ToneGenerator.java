package com.melnonex.audio;

import android.media.AudioFormat;
import android.media.AudioManager;

import javax.inject.Inject;

import kotlin.time.Duration;

public final class ToneGenerator {
    private final int sampleRate;

    @Inject
    public ToneGenerator(AudioManager audioManager) {
        String property = audioManager.getProperty("android.media.property.OUTPUT_SAMPLE_RATE");
        // A non-numeric property makes this constructor throw NumberFormatException.
        Integer numValueOf = property != null ? Integer.valueOf(Integer.parseInt(property)) : null;
        // A reported rate of 0 is treated as unknown and falls back to 44100
        numValueOf = (numValueOf == null || numValueOf.intValue() != 0) ? numValueOf : null;
        this.sampleRate = numValueOf != null ? numValueOf.intValue() : 44100;
    }

    // Builds a 16-bit mono PCM sine tone
    public final PcmClip tone(long duration, double frequency, float volume) {
        // Volumes outside 0..1, including NaN, throw rather than overflow the 16-bit range.
        if (0.0f <= volume && volume <= 1.0f) {
            // Truncates toward zero; e.g. 500 ms at 44100 Hz gives 22050 samples.
            final int numberOfSamples = (int) (Duration.getInWholeMilliseconds_impl(duration) * this.sampleRate / 1000.0f);
            final int bytesPerSample = 2;
            byte[] bytes = new byte[bytesPerSample * numberOfSamples];
            int i = 0;
            for (int i2 = 0; i2 < numberOfSamples; i2++) {
                final double sin = Math.sin(i2 * 6.283185307179586d * (frequency / this.sampleRate));
                // Volume 1 peaks at 32767, the largest positive 16-bit value.
                final short sampleValue = (short) (32767 * sin * volume);
                // Little-endian: low byte first
                bytes[i] = (byte) (sampleValue & 0xff);
                bytes[i + 1] = (byte) ((0xff00 & sampleValue) >>> 8);
                i += bytesPerSample;
            }
            return new PcmClip(new AudioFormat.Builder().setSampleRate(this.sampleRate).setEncoding(2).setChannelMask(4).build(), duration, bytes, null);
        }
        throw new IllegalArgumentException("Volume must be between 0 and 1".toString());
    }
}
