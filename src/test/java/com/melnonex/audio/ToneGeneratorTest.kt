/*
 * Robolectric tests of ToneGenerator that read each built clip back as an AudioTrack and check its
 * sample rate and frame count. The generator gets either the environment's AudioManager or a
 * subclass reporting a chosen rate. The tests also cover refused volumes, joining clips and the
 * player factory.
 */
package com.melnonex.audio

import android.content.Context
import android.media.AudioManager
import com.s.s.AudioAlertSoundPlayerImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import kotlin.time.Duration.Companion.milliseconds

@RunWith(RobolectricTestRunner::class)
class ToneGeneratorTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    /** An AudioManager that reports the given output sample rate. */
    private fun reporting(rate: String) = object : AudioManager(context) {
        // Any other key gives null, the same as a device that reports nothing.
        override fun getProperty(key: String): String? =
            if (key == AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE) rate else null
    }

    @Test
    fun generatesOneSamplePerFrameOfTheDuration() {
        val track = ToneGenerator(audioManager).generateTone(500.milliseconds, 1_500.0, 1f).toAudioTrack()
        assertEquals(44100, track.sampleRate)
        // The clip is mono 16-bit, so there is one frame per sample: 500 ms × 44100 / 1000 =
        // 22050.
        assertEquals(22050, track.bufferSizeInFrames)
    }

    @Test
    fun usesTheReportedRateAndFallsBackOnZero() {
        val reported = ToneGenerator(reporting("48000")).generateTone(500.milliseconds, 750.0, 1f).toAudioTrack()
        assertEquals(48000, reported.sampleRate)
        // 500 ms × 48000 / 1000 = 24000 frames.
        assertEquals(24000, reported.bufferSizeInFrames)
        assertEquals(44100, ToneGenerator(reporting("0")).generateTone(10.milliseconds, 750.0, 1f).toAudioTrack().sampleRate)
        // The constructor parses the text, so a non-number fails at construction and not when a
        // tone is made.
        assertThrows(NumberFormatException::class.java) { ToneGenerator(reporting("fast")) }
    }

    @Test
    fun refusesVolumesOutsideZeroToOne() {
        val generator = ToneGenerator(audioManager)
        assertThrows(IllegalArgumentException::class.java) { generator.generateTone(10.milliseconds, 750.0, 1.5f) }
        // NaN fails both comparisons in the volume check, so it is refused like an out-of-range
        // value.
        assertThrows(IllegalArgumentException::class.java) { generator.generateTone(10.milliseconds, 750.0, Float.NaN) }
    }

    @Test
    fun joinsClipsOfOneFormatOnly() {
        val generator = ToneGenerator(audioManager)
        val joined = generator.generateTone(200.milliseconds, 750.0, 1f) + generator.generateTone(300.milliseconds, 0.0, 0f)
        // 200 ms and 300 ms at 44100 give 8820 and 13230 frames, 22050 together; the silent second
        // clip still counts.
        assertEquals(22050, joined.toAudioTrack().bufferSizeInFrames)
        val other = ToneGenerator(reporting("48000")).generateTone(200.milliseconds, 750.0, 1f)
        // The 48000 clip has a different format, so joining it fails.
        assertThrows(IllegalArgumentException::class.java) { joined + other }
    }

    @Test
    fun tonePlayerFactoryBuildsAPlayerOnEachGet() {
        val factory = TonePlayerFactory.create(ToneGeneratorFactory.create { audioManager })
        val player: AudioAlertSoundPlayerImpl = factory.get()
        assertNotSame(player, factory.get())
    }
}
