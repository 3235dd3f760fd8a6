/*
 * Synthesizes sine tones at the output sample rate that the constructor reads once from
 * AudioManager. Each later clip reuses that rate for both its sample count and its AudioFormat, so
 * all clips from one instance share a format.
 */
package com.melnonex.audio

import android.media.AudioFormat
import android.media.AudioManager
import com.s.s.PcmClip
import javax.inject.Inject
import kotlin.math.PI
import kotlin.time.Duration

class ToneGenerator @Inject constructor(audioManager: AudioManager) {
    private val sampleRate: Int

    init {
        val property = audioManager.getProperty("android.media.property.OUTPUT_SAMPLE_RATE")
        // A non-numeric property throws NumberFormatException here, while a missing property gives
        // null and takes the fallback.
        val reportedRate = property?.toInt()
        // A reported rate of 0 is treated as unknown and falls back to 44100
        this.sampleRate = reportedRate?.takeIf { it != 0 } ?: 44100
    }

    // Builds a 16-bit mono PCM sine tone
    fun generateTone(duration: Duration, frequency: Double, volume: Float): PcmClip {
        require(0.0f <= volume && volume <= 1.0f) { "Volume must be between 0 and 1" }
        // This is whole milliseconds times rate over 1000, truncated: 500 ms at 44100 gives 22050
        // samples.
        val numberOfSamples = (duration.inWholeMilliseconds * this.sampleRate / 1000.0f).toInt()
        val bytesPerSample = 2
        val bytes = ByteArray(bytesPerSample * numberOfSamples)
        var byteIndex = 0
        for (sampleIndex in 0 until numberOfSamples) {
            val sin = Math.sin(sampleIndex * (2 * PI) * (frequency / this.sampleRate))
            // Volume 1 peaks at the largest positive 16-bit value.
            val sampleValue = (Short.MAX_VALUE * sin * volume).toInt().toShort().toInt()
            // Little-endian: low byte first
            bytes[byteIndex] = (sampleValue and 0xff).toByte()
            // Masking with 0xff00 keeps bits 8 to 15 of the sign-extended value, so a sample of -1
            // is written as 0xFF 0xFF.
            bytes[byteIndex + 1] = ((0xff00 and sampleValue) ushr 8).toByte()
            byteIndex += bytesPerSample
        }
        return PcmClip(AudioFormat.Builder().setSampleRate(this.sampleRate).setEncoding(AudioFormat.ENCODING_PCM_16BIT).setChannelMask(AudioFormat.CHANNEL_OUT_MONO).build(), duration, bytes)
    }
}
