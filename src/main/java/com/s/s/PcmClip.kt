/*
 * Holds raw PCM bytes with their AudioFormat and duration, joins clips of the same format end to
 * end, and turns a clip into a static-mode AudioTrack preloaded with all its bytes.
 */
package com.s.s

import android.media.AudioFormat
import android.media.AudioTrack
import kotlin.time.Duration

class PcmClip(
    private val format: AudioFormat,
    private val duration: Duration,
    private val samples: ByteArray,
) {

    /**
     * The joined clip has this clip's bytes first; mismatched formats throw
     * IllegalArgumentException.
     */
    operator fun plus(other: PcmClip): PcmClip {
        require(format == other.format) { "AudioFormat must match: $format != ${other.format}" }
        return PcmClip(format, duration + other.duration, samples + other.samples)
    }

    fun toAudioTrack(): AudioTrack {
        return AudioTrack.Builder()
            .setAudioFormat(format)
            .setBufferSizeInBytes(samples.size)
            .setTransferMode(AudioTrack.MODE_STATIC)
            .setPerformanceMode(AudioTrack.PERFORMANCE_MODE_LOW_LATENCY)
            .build().apply {
                // In MODE_STATIC the whole clip must be written before play() is called.
                write(samples, 0, samples.size)
            }
    }
}
