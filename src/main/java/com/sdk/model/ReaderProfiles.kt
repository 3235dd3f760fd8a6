/*
 * Wraps the Gson-mapped list of reader profiles with value equality, a hash and a labelled text
 * form. equals and hashCode defer entirely to the list, so two instances match when their lists
 * hold equal profiles in the same order. toString places the list between two labels built by
 * decrypt. decrypt shifts chars, mixes them with key reflectively, and may rotate and reverse
 * them. The companion init block sets keyBytes and key before any companion member runs, and all
 * counters and caches there are static and shared.
 */
package com.sdk.model

import android.graphics.Color
import android.graphics.ImageFormat
import android.media.AudioTrack
import android.os.Process
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.google.gson.annotations.SerializedName
import com.sdk.decode.DecodeState
import com.sdk.reflect.ReflectionCache
import java.lang.reflect.Method

class ReaderProfiles(
    @field:SerializedName("READER_PROFILES")
    private val readerProfiles: List<ReaderProfile>?
) : Base() {
    /**
     * Two instances with null lists are equal, and a null list never equals an empty one, because
     * Kotlin's != is null-aware.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReaderProfiles) {
            cursorB = (cursorA + 119) % 128
            return false
        }
        if (readerProfiles != other.readerProfiles) {
            cursorA = (cursorB + 23) % 128
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        val step = cursorB + 115
        cursorA = step % 128
        if (step % 2 != 0) {
            readerProfiles!!.hashCode()
            throw NullPointerException()
        }
        // A null list hashes to 0. Otherwise List.hashCode combines the element hashes in order,
        // which matches the list comparison in equals.
        return readerProfiles?.hashCode() ?: 0
    }

    /**
     * Each label's offset, length and rotation come from a base constant adjusted by a platform
     * value. The prefix and the suffix are decoded separately, on either side of the list.
     */
    override fun toString(): String {
        val list = readerProfiles
        // 51 only pre-sizes the builder.
        val builder = StringBuilder(51)
        val prefixOffset = 244 - (ViewConfiguration.getWindowTouchSlop() shr 8)
        val prefixLength = 34 - KeyEvent.keyCodeFromString("")
        val prefixRotation = Process.getGidForName("") + 30
        val withPrefix = builder.append(decrypt("", prefixOffset, false, prefixLength, prefixRotation).intern()).append(list)
        val suffixOffset = 199 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)
        val maxVolume = AudioTrack.getMaxVolume()
        // Maps the sign of the maximum volume to -1, 0 or 1 and uses it as the suffix length, and
        // decrypt allocates exactly that many chars.
        val suffixLength = if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1
        val suffixRotation = 1 - ExpandableListView.getPackedPositionGroup(0L)
        val text = withPrefix.append(decrypt("", suffixOffset, false, suffixLength, suffixRotation).intern()).toString()
        val step = cursorB + 79
        cursorA = step % 128
        if (step % 2 != 0) {
            throw ArithmeticException("/ by zero")
        }
        return text
    }

    /**
     * Every field here is static, and the init block assigns them in a fixed order when the class
     * is first used.
     */
    companion object {
        /**
         * Byte table read by decodeName. It is indexed at 2 whenever the advance method has to be
         * resolved.
         */
        private var keyBytes: ByteArray? = null
        private var keyOffset = 0
        private var key = 0

        // Rolling counters that are mixed into the control flow.
        private var slotA = 0
        private var slotB = 0
        private var cursorA = 0
        private var cursorB = 0

        /**
         * Order matters here: keyBytes is filled before anything reads it, the counters get their
         * starting values, and key is set before decrypt can mix with it.
         */
        init {
            initKeyBytes()
            slotA = 0
            slotB = 1
            cursorA = 0
            cursorB = 1
            initKey()
            cursorA = (cursorB + 7) % 128
        }

        /**
         * Decodes a protected string: shifts each char by [offset], mixes it with [key] through a
         * reflectively resolved method, then optionally rotates by [rotation] and reverses it.
         */
        private fun decrypt(encoded: String?, offset: Int, reverse: Boolean, length: Int, rotation: Int): String {
            // Converted once so the loop can index a char array. source must hold at least length
            // chars, or the loop throws.
            val source = encoded?.toCharArray()
            val state = DecodeState()
            // The output size comes from length, not from encoded, so length decides how many
            // chars are decoded.
            var result = CharArray(length)
            state.index = 0
            while (state.index < length) {
                state.current = source!![state.index]
                // For each char, offset is added to the source char's code, and the result is then
                // replaced by the mixer's output for that code and key.
                result[state.index] = (offset + state.current.code).toChar()
                val position = state.index
                val current = result[position]
                val mixKey = key
                val mixed = try {
                    // Resolved once and cached under a fixed id, so later chars and later calls
                    // reuse the same Method.
                    var mixer: Any? = ReflectionCache.cache.get(-977229911)
                    if (mixer == null) {
                        mixer = (ReflectionCache.resolve(
                            ((ViewConfiguration.getTapTimeout() shr 16) + 56068).toChar(),
                            Color.green(0) + 14539,
                            27 - View.MeasureSpec.makeMeasureSpec(0, 0)
                        ) as Class<*>).getMethod("", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        ReflectionCache.cache.put(-977229911, mixer)
                    }
                    (mixer as Method).invoke(null, current.code, mixKey) as Char
                } catch (e: Throwable) {
                    // Unwraps InvocationTargetException so the mixer's own exception reaches the
                    // caller.
                    val cause = e.cause
                    if (cause != null) throw cause
                    throw e
                }
                result[position] = mixed
                // Advances state between chars. The loop has no increment of its own, so it stops
                // only when this call moves state.index up to length.
                try {
                    var advance: Any? = ReflectionCache.cache.get(506732758)
                    if (advance == null) {
                        val owner = ReflectionCache.resolve(
                            (44470 - ImageFormat.getBitsPerPixel(0)).toChar(),
                            1795 - TextUtils.lastIndexOf("", '0', 0, 0),
                            25 - (ViewConfiguration.getPressedStateDuration() shr 16)
                        ) as Class<*>
                        // The method name is built from keyBytes: the byte at index 2 is the
                        // start, and that byte plus one is passed as both count and seed to
                        // decodeName.
                        val seed = keyBytes!![2]
                        val count = (seed + 1).toByte()
                        advance = owner.getMethod(decodeName(count, count.toInt(), seed), Any::class.java, Any::class.java)
                        ReflectionCache.cache.put(506732758, advance)
                    }
                    (advance as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) throw cause
                    throw e
                }
            }
            // Rotates left by rotation places, moving the first shift chars to the end. Example:
            // length 5 and shift 2 turn abcde into cdeab. shift must not exceed length, or
            // System.arraycopy throws IndexOutOfBoundsException.
            if (rotation > 0) {
                slotB = (slotA + 81) % 128
                state.shift = rotation
                val copy = CharArray(length)
                // A copy is needed because both arraycopy calls must read the original order while
                // they write into result.
                System.arraycopy(result, 0, copy, 0, length)
                System.arraycopy(copy, 0, result, length - state.shift, state.shift)
                System.arraycopy(copy, state.shift, result, 0, length - state.shift)
                slotA = (slotB + 125) % 128
            }
            // Reversal runs after rotation, so when both are on, it is the rotated text that gets
            // reversed.
            if (reverse) {
                val reversed = CharArray(length)
                state.index = 0
                slotB = (slotA + 21) % 128
                while (state.index < length) {
                    slotB = (slotA + 85) % 128
                    // reversed[i] takes result[length - 1 - i], and state.index again advances
                    // only through the reflective call below.
                    reversed[state.index] = result[length - state.index - 1]
                    try {
                        var advance: Any? = ReflectionCache.cache.get(506732758)
                        if (advance == null) {
                            val kind = (44471 - (ViewConfiguration.getEdgeSlop() shr 16)).toChar()
                            val elapsedCpuTime = Process.getElapsedCpuTime()
                            val owner = ReflectionCache.resolve(
                                kind,
                                (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1) + 1795,
                                (ViewConfiguration.getLongPressTimeout() shr 16) + 25
                            ) as Class<*>
                            val seed = keyBytes!![2]
                            val count = (seed + 1).toByte()
                            advance = owner.getMethod(decodeName(count, count.toInt(), seed), Any::class.java, Any::class.java)
                            ReflectionCache.cache.put(506732758, advance)
                        }
                        (advance as Method).invoke(null, state, state)
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) throw cause
                        throw e
                    }
                }
                result = reversed
            }
            return String(result)
        }

        /**
         * Called from the init block after the counters are set, and decrypt reads key for every
         * char.
         */
        private fun initKey() {
            key = -1021664322
        }

        /** Builds a member name from [keyBytes], walking the table from [start]. */
        private fun decodeName(count: Byte, seed: Int, start: Byte): String {
            // The first byte is 101 - seed * 3, the walk through source starts at start + 4, and
            // the output has count * 3 + 1 bytes. Example: seed 1 and count 1 give a first byte of
            // 98 and 4 bytes. Each later byte is the previous value minus the next table entry.
            var value = 101 - seed * 3
            var position = start + 4
            val source = keyBytes
            val last = count * 3
            val bytes = ByteArray(last + 1)
            var index = 0
            // Without a table, the first value comes from last and position instead. Unless last
            // is 0, the walk then fails at source!! after the first byte.
            if (source == null) {
                value = last + -position
            }
            while (true) {
                // position is incremented before it is used, so the first delta comes from start +
                // 5.
                position++
                bytes[index] = value.toByte()
                val next = index + 1
                if (index == last) {
                    // Each byte maps to the char with the same unsigned value.
                    return String(bytes, Charsets.ISO_8859_1)
                }
                // value is subtracted as an Int and cut to its low 8 bits only when it is stored.
                val delta = source!![position]
                index = next
                value += -delta
            }
        }

        /**
         * Called first in the init block, so keyBytes is non-null before the rest of the companion
         * setup runs.
         */
        private fun initKeyBytes() {
            keyBytes = ByteArray(0)
            keyOffset = 253
        }
    }
}
