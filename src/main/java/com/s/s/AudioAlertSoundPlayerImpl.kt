/*
 * Plays a short tone for an AudioAlertType by mapping the alert to one of two prebuilt PCM clips.
 * play gets an integer index for the alert by calling, through reflection, an AudioAlertType
 * method whose name is decoded at runtime. It looks that index up in AlertTypeMappings.switchMap
 * and turns the chosen clip into a new AudioTrack. The companion's decryptString and
 * AlertTypeMappings.decryptName produce those names, and each needs keys set by an init step that
 * runs first. Both decoders find their helper methods through HiddenClassRegistry.methodCache, and
 * the two tones are built once, at construction.
 */
package com.s.s

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.ViewConfiguration
import com.melnonex.audio.ToneGenerator
import com.s.e.HiddenClassRegistry
import com.s.k.CipherState
import com.s.k.DecodeCursor
import com.stripe.hardware.status.AudioAlertType
import java.lang.reflect.Method
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.sign
import kotlin.time.Duration.Companion.milliseconds

/**
 * Singleton scope means the tone clips are generated once per injector instead of on every
 * injection.
 */
@Singleton
class AudioAlertSoundPlayerImpl @Inject constructor(
    toneGenerator: ToneGenerator,
) : AudioAlertSoundPlayer {

    /**
     * A single 500 ms clip, played when switchMap gives 1.
     */
    private val highTone: PcmClip =
        toneGenerator.generateTone(500.milliseconds, 1_500.0, 1f)

    /**
     * Three 200 ms segments joined with PcmClip.plus, so the clip lasts 200 + 200 + 200 = 600 ms;
     * the middle segment uses 0.0 and 0f, and plus throws IllegalArgumentException at construction
     * unless all three share one AudioFormat.
     */
    private val lowTone: PcmClip =
        toneGenerator.generateTone(200.milliseconds, 750.0, 1f)
            .plus(toneGenerator.generateTone(200.milliseconds, 0.0, 0f))
            .plus(toneGenerator.generateTone(200.milliseconds, 750.0, 1f))

    /**
     * Any type whose switchMap entry is neither 1 nor 2, including entries left at 0 when
     * AlertTypeMappings could not map them, ends in NoWhenBranchMatchedException; each call builds
     * a fresh AudioTrack from the chosen clip.
     */
    override fun play(type: AudioAlertType) {
        val switchMap = AlertTypeMappings.switchMap
        val typeIndex = try {
            // The name is decoded from the four ints, and decryptString returns only the first
            // `length` chars of its 8-char output.
            val methodName = decryptString(
                intArrayOf(879652447, 662905065, 1570863177, -1595318420),
                TextUtils.indexOf("", "", 0) + 7,
            )
            // getMethod looks up a public no-argument method on AudioAlertType; its Int result is
            // used as an index into switchMap, so it must lie within switchMap's size.
            AudioAlertType::class.java.getMethod(methodName).invoke(type) as Int
        } catch (e: Throwable) {
            // Method.invoke wraps exceptions thrown by the target in InvocationTargetException, so
            // rethrowing the cause surfaces the real exception instead of the wrapper.
            throw e.cause ?: e
        }
        when (switchMap[typeIndex]) {
            1 -> highTone
            2 -> lowTone
            else -> throw NoWhenBranchMatchedException()
        }.toAudioTrack().play()
    }

    private companion object {
        /**
         * Set by initKeySchedule; decryptString needs 18 entries here, 16 for the rounds plus
         * roundKeys[16] and roundKeys[17].
         */
        private var keySchedule: IntArray? = null

        /**
         * Runs when the companion is first initialized, so keySchedule is set before any
         * decryptString call made through it.
         */
        init {
            initKeySchedule()
        }

        private val TAG = AudioAlertSoundPlayerImpl::class.simpleName

        fun initKeySchedule() {
            keySchedule = intArrayOf(
                -136892789, 1681962184, 812760626, 1248505402, 1087398483, -1880824943, -598934445,
                -891594379, 1547481186, 1883129792, -703110024, -1596234340, 1564634413, 1378661539, 906212440,
                2075765154, 776131098, -1065087061,
            )
        }

        // Decodes an encoded string with a 16-round Feistel network whose round keys are derived from
        // keySchedule through a dynamically loaded transform.
        fun decryptString(data: IntArray, length: Int): String {
            // state carries left, right and index between this loop and the loaded combine and
            // advance methods, which receive it by reflection.
            val state = CipherState()
            val block = CharArray(4)
            val output = CharArray(data.size * 2)
            val cacheKey = -324295067

            // Each key is passed through the loaded static method B(int), and the resolved Method
            // is stored under cacheKey so later iterations reuse it.
            var transformedKeys = keySchedule
            if (transformedKeys != null) {
                val result = IntArray(transformedKeys.size)
                for (i in transformedKeys.indices) {
                    val key = transformedKeys[i]
                    result[i] = try {
                        var transform = HiddenClassRegistry.methodCache[cacheKey]
                        if (transform == null) {
                            val uptimeMillis = SystemClock.uptimeMillis()
                            val pointLength = PointF.length(0f, 0f)
                            transform = (HiddenClassRegistry.loadClass(
                                (1 - uptimeMillis.sign).toChar(),
                                TextUtils.lastIndexOf("", '0', 0, 0) + 17535,
                                (if (pointLength > 0f) 1 else if (pointLength == 0f) 0 else -1) + 21,
                            ) as Class<*>).getMethod("B", Int::class.javaPrimitiveType)
                            HiddenClassRegistry.methodCache[cacheKey] = transform
                        }
                        (transform as Method).invoke(null, key) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                transformedKeys = result
            }
            // Both passes produce arrays of keySchedule's size, so roundKeys matches the copy
            // below; if keySchedule is null, this !! throws NullPointerException.
            val keyCount = transformedKeys!!.size
            val roundKeys = IntArray(keyCount)

            // A second pass through the same cached B(int); its output, not the first pass's, is
            // what gets copied into roundKeys.
            var sourceKeys = keySchedule
            if (sourceKeys != null) {
                val result = IntArray(sourceKeys.size)
                for (i in sourceKeys.indices) {
                    val key = sourceKeys[i]
                    result[i] = try {
                        var transform = HiddenClassRegistry.methodCache[cacheKey]
                        if (transform == null) {
                            val elapsedRealtime = SystemClock.elapsedRealtime()
                            val fraction = TypedValue.complexToFraction(0, 0f, 0f)
                            transform = (HiddenClassRegistry.loadClass(
                                (1 - elapsedRealtime.sign).toChar(),
                                (if (fraction > 0f) 1 else if (fraction == 0f) 0 else -1) + 17534,
                                20 - TextUtils.lastIndexOf("", '0', 0, 0),
                            ) as Class<*>).getMethod("B", Int::class.javaPrimitiveType)
                            HiddenClassRegistry.methodCache[cacheKey] = transform
                        }
                        (transform as Method).invoke(null, key) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                sourceKeys = result
            }
            System.arraycopy(sourceKeys, 0, roundKeys, 0, keyCount)

            // Each step reads data[i] and data[i + 1], so data needs an even size; each int is
            // split into high and low 16-bit chars and reassembled, e.g. 0x00410042 gives chars
            // 0x0041 and 0x0042 and left becomes 0x00410042 again.
            state.index = 0
            while (state.index < data.size) {
                block[0] = (data[state.index] shr 16).toChar()
                block[1] = data[state.index].toChar()
                block[2] = (data[state.index + 1] shr 16).toChar()
                block[3] = data[state.index + 1].toChar()
                state.left = (block[0].code shl 16) + block[1].code
                state.right = (block[2].code shl 16) + block[3].code
                CipherState.permuteKeys(roundKeys)
                for (round in 0 until 16) {
                    state.left = state.left xor roundKeys[round]
                    val mixed = CipherState.roundFunction(state.left)
                    val next = try {
                        var combine = HiddenClassRegistry.methodCache[1713297253]
                        if (combine == null) {
                            combine = (HiddenClassRegistry.loadClass(
                                (ViewConfiguration.getPressedStateDuration() shr 16).toChar(),
                                ImageFormat.getBitsPerPixel(0) + 35827,
                                19 - (ViewConfiguration.getScrollBarFadeDuration() shr 16),
                            ) as Class<*>).getMethod(
                                "I",
                                Any::class.java,
                                Int::class.javaPrimitiveType,
                                Any::class.java,
                                Any::class.java,
                            )
                            HiddenClassRegistry.methodCache[1713297253] = combine
                        }
                        (combine as Method).invoke(null, state, mixed, state, state) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    state.left = state.right
                    state.right = next
                }
                // Reverses the last round's exchange, then XORs in keys 16 and 17 before splitting
                // each half back into two 16-bit chars.
                val swapped = state.left
                state.left = state.right
                state.right = swapped
                state.right = state.right xor roundKeys[16]
                state.left = state.left xor roundKeys[17]
                block[0] = (state.left ushr 16).toChar()
                block[1] = state.left.toChar()
                block[2] = (state.right ushr 16).toChar()
                block[3] = state.right.toChar()
                CipherState.permuteKeys(roundKeys)
                // Four chars per block are written from state.index * 2 onward, so data.size ints
                // give data.size * 2 chars; a block at index 2 fills positions 4 to 7.
                output[state.index * 2] = block[0]
                output[state.index * 2 + 1] = block[1]
                output[state.index * 2 + 2] = block[2]
                output[state.index * 2 + 3] = block[3]
                // Moves state.index on to the next block
                try {
                    // The loop ends only if the loaded E method changes state.index; the resolved
                    // Method is cached under its key after the first lookup.
                    var advance = HiddenClassRegistry.methodCache[-1043083096]
                    if (advance == null) {
                        val seedChar = (611 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)).toChar()
                        val classId = KeyEvent.getModifierMetaStateMask().toByte() + 24317
                        val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                        advance = (HiddenClassRegistry.loadClass(
                            seedChar,
                            classId,
                            24 - globalActionKeyTimeout.sign,
                        ) as Class<*>).getMethod("E", Any::class.java, Any::class.java)
                        HiddenClassRegistry.methodCache[-1043083096] = advance
                    }
                    (advance as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // length must not exceed data.size * 2, or the String constructor throws.
            return String(output, 0, length)
        }
    }

    /**
     * Built when the object is first accessed; switchMap gets one slot per AudioAlertType
     * constant, only SUCCESS and ALERT are written (with 1 and 2), and every other slot stays 0.
     */
    object AlertTypeMappings {
        private var seed = 0L
        private lateinit var encodedChars: CharArray

        @JvmField
        val switchMap: IntArray

        init {
            // Must run before any decryptName call, since encodedChars is lateinit and reading it
            // earlier throws UninitializedPropertyAccessException.
            initKeys()
            val map = IntArray(AudioAlertType.values().size)
            try {
                val type = AudioAlertType.SUCCESS
                val index = try {
                    val seedChar = (Process.myPid() shr 22).toChar()
                    val maxVolume = AudioTrack.getMaxVolume()
                    val offset = 1 - (if (maxVolume > 0f) 1 else if (maxVolume == 0f) 0 else -1)
                    val length = 7 - TextUtils.getTrimmedLength("")
                    // offset and length select a range of the seven encodedChars, so offset +
                    // length must be at most 7.
                    val methodName = decryptName(seedChar, offset, length)
                    AudioAlertType::class.java.getMethod(methodName).invoke(type) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // An index outside switchMap throws ArrayIndexOutOfBoundsException, which the
                // NoSuchFieldError catch does not handle.
                map[index] = 1
            } catch (ignored: NoSuchFieldError) {
                // Constant missing at runtime; leave it unmapped
            }
            try {
                val type = AudioAlertType.ALERT
                val index = try {
                    val seedChar = (ViewConfiguration.getMaximumDrawingCacheSize() shr 24).toChar()
                    val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                    val offset = 1 - zoomControlsTimeout.sign
                    val length = 7 - Color.argb(0, 0, 0, 0)
                    val methodName = decryptName(seedChar, offset, length)
                    AudioAlertType::class.java.getMethod(methodName).invoke(type) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                map[index] = 2
            } catch (ignored: NoSuchFieldError) {
                // Constant missing at runtime; leave it unmapped
            }
            switchMap = map
        }

        // Decodes `length` chars of encodedChars starting at `offset` through dynamically loaded transforms.
        private fun decryptName(seedChar: Char, offset: Int, length: Int): String {
            val cursor = DecodeCursor()
            val values = LongArray(length)
            cursor.index = 0
            while (cursor.index < length) {
                // slot is captured before the loaded v method moves cursor.index, so the decoded
                // value lands in the slot for this char.
                val slot = cursor.index
                val encoded = encodedChars[offset + cursor.index]
                // The loaded t method widens the char's code to a Long.
                val expanded = try {
                    var expand = HiddenClassRegistry.methodCache[-1304362483]
                    if (expand == null) {
                        expand = (HiddenClassRegistry.loadClass(
                            (-1 - TextUtils.indexOf("", '0', 0, 0)).toChar(),
                            (ViewConfiguration.getKeyRepeatDelay() shr 16) + 11044,
                            25 - TextUtils.lastIndexOf("", '0', 0),
                        ) as Class<*>).getMethod("t", Int::class.javaPrimitiveType)
                        HiddenClassRegistry.methodCache[-1304362483] = expand
                    }
                    (expand as Method).invoke(null, encoded.code) as Long
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val position = cursor.index.toLong()
                val currentSeed = seed
                // The loaded y method receives the expanded value, the char's position, the stored
                // seed and seedChar's code.
                val decoded = try {
                    var decode = HiddenClassRegistry.methodCache[-930005558]
                    if (decode == null) {
                        val seedArg = Color.argb(0, 0, 0, 0).toChar()
                        val classId = Color.argb(0, 0, 0, 0) + 31493
                        val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                        decode = (HiddenClassRegistry.loadClass(
                            seedArg,
                            classId,
                            elapsedRealtimeNanos.sign + 19,
                        ) as Class<*>).getMethod(
                            "y",
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                        )
                        HiddenClassRegistry.methodCache[-930005558] = decode
                    }
                    (decode as Method).invoke(null, expanded, position, currentSeed, seedChar.code) as Long
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                values[slot] = decoded
                // Moves cursor.index on to the next char
                try {
                    var advance = HiddenClassRegistry.methodCache[137244879]
                    if (advance == null) {
                        advance = (HiddenClassRegistry.loadClass(
                            (48 - AndroidCharacter.getMirror('0').code).toChar(),
                            25726 - (ViewConfiguration.getTapTimeout() shr 16),
                            24 - KeyEvent.keyCodeFromString(""),
                        ) as Class<*>).getMethod("v", Any::class.java, Any::class.java)
                        HiddenClassRegistry.methodCache[137244879] = advance
                    }
                    (advance as Method).invoke(null, cursor, cursor)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }

            // This second pass keeps only the low 16 bits of each Long: toInt() and then toChar(),
            // so 0x10041L becomes 0x10041 and then char 0x0041.
            val chars = CharArray(length)
            cursor.index = 0
            while (cursor.index < length) {
                chars[cursor.index] = values[cursor.index].toInt().toChar()
                try {
                    var advance = HiddenClassRegistry.methodCache[137244879]
                    if (advance == null) {
                        val seedArg = ((Process.getThreadPriority(0) + 20) shr 6).toChar()
                        val classId = 25726 - (ViewConfiguration.getPressedStateDuration() shr 16)
                        val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                        advance = (HiddenClassRegistry.loadClass(
                            seedArg,
                            classId,
                            25 - globalActionKeyTimeout.sign,
                        ) as Class<*>).getMethod("v", Any::class.java, Any::class.java)
                        HiddenClassRegistry.methodCache[137244879] = advance
                    }
                    (advance as Method).invoke(null, cursor, cursor)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            return String(chars)
        }

        /**
         * Called from the object's init; sets encodedChars and seed to their fixed values before
         * any decoding.
         */
        internal fun initKeys() {
            encodedChars = charArrayOf('\u2207', '\u4ea4', '\ufb70', '\u643b', '\u90fe', '\u3dbf', '\uae70')
            seed = -5130901615957487914L
        }
    }
}
