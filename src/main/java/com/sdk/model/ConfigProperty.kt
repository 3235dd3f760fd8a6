/*
 * Holds one Gson-mapped configuration entry and gives it field-by-field equality, a hash and a
 * labelled text form. equals, hashCode and toString all walk the same seven fields in the order
 * name, tag, implementations, update, value, defaultValue, remove. toString gets every label from
 * decryptPart in the companion. decryptPart remaps a shared alphabet through reflectively resolved
 * methods, reads its input back to front and shifts each char by a value derived from key. The
 * companion's counters, alphabet and flags are static, so all instances and all calls read and
 * write the same state.
 */
package com.sdk.model

import android.graphics.Color
import android.graphics.PointF
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.google.gson.annotations.SerializedName
import com.sdk.decode.ReverseDecodeState
import com.sdk.reflect.ReflectionCache
import java.lang.reflect.Method

/**
 * No constructor or setter assigns the fields, so unless they are populated reflectively every
 * property stays null.
 */
class ConfigProperty {
    /**
     * Each property is nullable: a JSON key that is absent leaves the field null, and the methods
     * below treat null as an ordinary value.
     */
    @SerializedName("update")
    private var update: String? = null

    @SerializedName("value")
    private var value: String? = null

    @SerializedName("name")
    private var name: String? = null

    /**
     * Compared and hashed through List equality, so element order matters and each
     * Implementation's own equals and hashCode decide the outcome.
     */
    @SerializedName("implementations")
    private var implementations: List<Implementation>? = null

    @SerializedName("tag")
    private var tag: String? = null

    /**
     * A nullable Boolean gives remove three states, and null and false are different values for
     * equals.
     */
    @SerializedName("remove")
    private var remove: Boolean? = null

    @SerializedName("defaultValue")
    private var defaultValue: String? = null

    /**
     * Checks the cheapest mismatches first: identity returns true at once, and a different type or
     * name returns false before any list is compared. Kotlin's != on nullable values treats two
     * nulls as equal and otherwise calls equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ConfigProperty) {
            // Counter updates stay in 0..127 because of the modulo.
            cursor = (counter + 3) % 128
            return false
        }
        if (name != other.name) {
            cursor = (counter + 91) % 128
            return false
        }
        if (tag == other.tag) {
            // Only reached when the tags match. The list comparison is element-wise and
            // order-sensitive, so [a, b] and [b, a] differ.
            if (implementations != other.implementations) {
                return false
            }
            if (update != other.update) {
                counter = (cursor + 123) % 128
                return false
            }
            if (value != other.value) {
                counter = (cursor + 3) % 128
                return false
            }
            if (defaultValue != other.defaultValue) {
                val step = counter + 35
                cursor = step % 128
                return step % 2 == 0
            }
            // remove is compared last, so a true result here means every other field already
            // matched.
            return remove == other.remove
        }
        val step = counter + 83
        cursor = step % 128
        return step % 2 == 0
    }

    /**
     * Folds the fields into one Int in the same order equals uses. Each step adds the next field's
     * hash and multiplies by 31, and Int arithmetic wraps on overflow without error.
     */
    override fun hashCode(): Int {
        val step = counter + 45
        cursor = step % 128
        val base = if (step % 2 == 0) {
            ((name?.hashCode() ?: 0) + 62 + (tag?.hashCode() ?: 0)) ushr 2
        } else {
            ((name?.hashCode() ?: 0) * 31 + (tag?.hashCode() ?: 0)) * 31
        }
        // Read into a local once, so the null check and the hashCode call see the same list.
        val list = implementations
        val implementationsHash: Int
        if (list != null) {
            implementationsHash = list.hashCode()
        } else {
            counter = (cursor + 49) % 128
            implementationsHash = 0
        }
        // Worked example: if implementations, update, value and defaultValue each contribute 0 and
        // remove is null, the result is base * 31 * 31 * 31 * 31, wrapped to 32 bits.
        val withImplementations = (base + implementationsHash) * 31
        val updateValue = update
        val updateHash: Int
        if (updateValue == null) {
            val next = counter + 55
            cursor = next % 128
            updateHash = if (next % 2 == 0) 1 else 0
        } else {
            updateHash = updateValue.hashCode()
        }
        val withUpdate = (withImplementations + updateHash) * 31
        val withValue = (withUpdate + (value?.hashCode() ?: 0)) * 31
        val withDefault = (withValue + (defaultValue?.hashCode() ?: 0)) * 31
        // Boolean.hashCode gives 1231 for true and 1237 for false, and null adds 0, so the three
        // remove states hash differently.
        return withDefault + (remove?.hashCode() ?: 0)
    }

    /**
     * Snapshots every field into a local first. It then appends label and value pairs in field
     * order and ends with a closing label. StringBuilder writes a null field as the text null.
     */
    override fun toString(): String {
        val nameValue = name
        val tagValue = tag
        val list = implementations
        val updateValue = update
        val valueValue = value
        val defaultValueValue = defaultValue
        val removeValue = remove
        // 194 is only the starting capacity; longer output makes the builder grow.
        val builder = StringBuilder(194)
        val packedGroup = ExpandableListView.getPackedPositionForGroup(0)
        // Each label offset maps the sign of a platform value to -1, 0 or 1 and adds it to a base
        // constant, so the offset given to decryptPart stays within one of that base.
        val nameLabel = (if (packedGroup < 0L) -1 else if (packedGroup == 0L) 0 else 1) + 127
        // intern returns the pooled instance of the label text, so repeated toString calls share
        // one String per label.
        val withName = builder.append(decryptPart(null, nameLabel, null, "").intern()).append(nameValue)
        val tagLabel = 126 - MotionEvent.axisFromString("")
        val withTag = withName.append(decryptPart(null, tagLabel, null, "").intern()).append(tagValue)
        val packedChild = ExpandableListView.getPackedPositionForChild(0, 0)
        val implementationsLabel = 126 - (if (packedChild < 0L) -1 else if (packedChild == 0L) 0 else 1)
        // The list is appended through its own toString, which renders each Implementation in
        // turn.
        val withImplementations = withTag.append(decryptPart(null, implementationsLabel, null, "").intern()).append(list)
        val updateLabel = 127 - Color.red(0)
        val withUpdate = withImplementations.append(decryptPart(null, updateLabel, null, "").intern()).append(updateValue)
        val valueLabel = (ViewConfiguration.getLongPressTimeout() shr 16) + 127
        val withValue = withUpdate.append(decryptPart(null, valueLabel, null, "").intern()).append(valueValue)
        val defaultValueLabel = 127 - View.MeasureSpec.makeMeasureSpec(0, 0)
        val withDefault = withValue.append(decryptPart(null, defaultValueLabel, null, "").intern()).append(defaultValueValue)
        val removeLabel = (ViewConfiguration.getTouchSlop() shr 8) + 127
        val withRemove = withDefault.append(decryptPart(null, removeLabel, null, "").intern()).append(removeValue)
        val threadTime = SystemClock.currentThreadTimeMillis()
        val closingLabel = (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1) + 126
        // The closing label has no value appended after it.
        val text = withRemove.append(decryptPart(null, closingLabel, null, "").intern()).toString()
        val step = cursor + 85
        counter = step % 128
        if (step % 2 != 0) {
            throw ArithmeticException("/ by zero")
        }
        return text
    }

    /**
     * Companion state is static and unsynchronized, and it is shared by every ConfigProperty on
     * every thread.
     */
    private companion object {
        // Rolling counters that are mixed into the control flow.
        private var slotA = 0
        /**
         * Each update takes modulo 128, so from these non-negative starts the counters stay in
         * 0..127.
         */
        private var slotB = 1
        private var cursor = 1
        private var counter = 0

        /**
         * Source table for decryptPart. Each call builds a remapped copy in a local and never
         * writes it back, so the remapping is redone on every call.
         */
        private var alphabet: CharArray? = charArrayOf()
        /**
         * Never used directly as a shift. decryptPart passes it through a reflectively resolved
         * method and subtracts that result from each looked-up char.
         */
        private var key = -1935574809
        /**
         * These flags select the decoding branch. useBytes is checked first, so with both true
         * only encodedBytes is read, and indices is used only when both are false.
         */
        private var useChars = true
        private var useBytes = true

        /**
         * Decodes a protected string by looking up reversed entries of [encodedBytes], [encoded]
         * or [indices], shifted by [offset], in a remapped alphabet.
         */
        private fun decryptPart(indices: IntArray?, offset: Int, encoded: String?, encodedBytes: String?): String {
            // Starts as the String and is replaced by its encoded bytes, so the later cast to
            // ByteArray? holds both when encodedBytes is null and when it was converted here.
            var raw: Any? = encodedBytes
            if (encodedBytes != null) {
                val step = slotA + 1
                slotB = step % 128
                if (step % 2 == 0) {
                    (encodedBytes as java.lang.String).getBytes("")
                    throw NullPointerException()
                }
                raw = (encodedBytes as java.lang.String).getBytes("")
            }
            // Null when encodedBytes was null. The bytes branch then fails at bytes!! with a
            // NullPointerException, so that branch needs encodedBytes.
            val bytes = raw as ByteArray?
            val chars = encoded?.toCharArray()
            // Holds the loop index and length. It is handed to the reflective advance method,
            // which reads and updates it.
            val state = ReverseDecodeState()
            var table = alphabet
            if (table != null) {
                val length = table.size
                val mapped = CharArray(length)
                slotB = (slotA + 67) % 128
                // Every alphabet char is replaced by the result of one reflective call, so mapped
                // has exactly the table's length.
                for (position in 0 until length) {
                    slotA = (slotB + 29) % 128
                    val c = table[position]
                    val converted = try {
                        // Looks up by a fixed id. The first call resolves the class and the method
                        // and stores the Method under that id, and later calls reuse it without
                        // resolving again.
                        var mapper: Any? = ReflectionCache.cache.get(1540116979)
                        if (mapper == null) {
                            val maxVolume = AudioTrack.getMaxVolume()
                            mapper = (ReflectionCache.resolve(
                                ((if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 12607).toChar(),
                                29350 - View.getDefaultSize(0, 0),
                                Color.alpha(0) + 18
                            ) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
                            ReflectionCache.cache.put(1540116979, mapper)
                        }
                        (mapper as Method).invoke(null, c.code) as Char
                    } catch (e: Throwable) {
                        // Method.invoke wraps a thrown exception in InvocationTargetException, so
                        // rethrowing the cause surfaces the original exception to the caller.
                        val cause = e.cause
                        if (cause != null) throw cause
                        throw e
                    }
                    mapped[position] = converted
                }
                table = mapped
            }
            // key is copied to a local, so the reflective call sees a single value.
            val keyValue = key
            val shift = try {
                var transform: Any? = ReflectionCache.cache.get(800748639)
                if (transform == null) {
                    transform = (ReflectionCache.resolve(
                        (ViewConfiguration.getKeyRepeatTimeout() shr 16).toChar(),
                        24856 - (Process.myPid() shr 22),
                        (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 31
                    ) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
                    ReflectionCache.cache.put(800748639, transform)
                }
                (transform as Method).invoke(null, keyValue) as Int
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) throw cause
                throw e
            }
            // Reads bytes from the end: for length 3, state.index 0 reads bytes[2] and index 2
            // reads bytes[0]. byte plus offset must fall inside the remapped table, or the lookup
            // throws ArrayIndexOutOfBoundsException. Bytes are signed, so values above 127 arrive
            // negative.
            if (useBytes) {
                state.length = bytes!!.size
                val decoded = CharArray(state.length)
                state.index = 0
                // The loop never increments state.index itself, so it ends only when the advance
                // call moves state.index up to state.length.
                while (state.index < state.length) {
                    decoded[state.index] = (table!![bytes[state.length - 1 - state.index] + offset].code - shift).toChar()
                    try {
                        var advance: Any? = ReflectionCache.cache.get(682206314)
                        if (advance == null) {
                            advance = (ReflectionCache.resolve(
                                ((ViewConfiguration.getScrollBarSize() shr 8) + 29572).toChar(),
                                18700 - (ViewConfiguration.getKeyRepeatDelay() shr 16),
                                (ViewConfiguration.getDoubleTapTimeout() shr 16) + 56
                            ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                            ReflectionCache.cache.put(682206314, advance)
                        }
                        (advance as Method).invoke(null, state, state)
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) throw cause
                        throw e
                    }
                }
                return String(decoded)
            }
            // Uses the same back-to-front walk over the char input, except that offset is
            // subtracted from the char code before the table lookup.
            if (useChars) {
                slotB = (slotA + 99) % 128
                state.length = chars!!.size
                val decoded = CharArray(state.length)
                state.index = 0
                while (state.index < state.length) {
                    decoded[state.index] = (table!![chars[state.length - 1 - state.index].code - offset].code - shift).toChar()
                    try {
                        var advance: Any? = ReflectionCache.cache.get(682206314)
                        if (advance == null) {
                            val length = PointF.length(0.0f, 0.0f)
                            advance = (ReflectionCache.resolve(
                                ((if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1) + 29572).toChar(),
                                18700 - (Process.myTid() shr 22),
                                TextUtils.lastIndexOf("", '0', 0) + 57
                            ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                            ReflectionCache.cache.put(682206314, advance)
                        }
                        (advance as Method).invoke(null, state, state)
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) throw cause
                        throw e
                    }
                }
                return String(decoded)
            }
            // Handles int input. This branch advances state.index directly instead of through a
            // reflective call, and it also subtracts offset before the lookup.
            state.length = indices!!.size
            val decoded = CharArray(state.length)
            state.index = 0
            while (state.index < state.length) {
                decoded[state.index] = (table!![indices[state.length - 1 - state.index] - offset].code - shift).toChar()
                state.index++
            }
            val text = String(decoded)
            slotA = (slotB + 69) % 128
            return text
        }
    }
}
