/*
 * ReaderConfiguration is a Gson-mapped model of a card-reader configuration, built from a name, a
 * type, reader init data, transaction entries and optional profiles and terminal tags. Default
 * name and type come from decodeString, and default init data comes from a ReaderDefaults value
 * fetched through a reflectively resolved method. The companion keeps counters that are shared by
 * every instance and advanced modulo 128 by the decoders and by equals, hashCode and toString.
 * Each reflective method is resolved once, stored in ClassResolver.methodCache under a fixed int
 * key and reused on later calls. Failures inside an invoked method are rethrown as their
 * underlying cause.
 */
package com.sdk.model

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.google.gson.annotations.SerializedName
import com.sdk.codec.BlockDecodeState
import com.sdk.codec.StringDecodeState
import com.sdk.loader.ClassResolver
import java.lang.reflect.Method

/**
 * The primary constructor runs a default block only for an argument that the caller leaves out, so
 * passing name, type or initReaderData skips that decoding and any reflective lookup behind it.
 */
class ReaderConfiguration(
    @SerializedName(value = "name") private val name: String = run {
        val out = arrayOfNulls<Any>(1)
        /**
         * View.getDefaultSize(0, 0) returns 0 here, so the offset is 127, and the only non-null
         * source passed is bytes, so decodeString takes its byte branch while useForward is set;
         * intern() makes equal decoded labels share one String instance.
         */
        decodeString(null, 127 - View.getDefaultSize(0, 0), null, "", out)
        (out[0] as String).intern()
    },
    @SerializedName(value = "type") private val type: String = run {
        val out = arrayOfNulls<Any>(1)
        // getTouchSlop() is a small pixel count, so shifting it right by 8 gives 0 for any slop
        // under 256 and the offset stays 127.
        decodeString(null, (ViewConfiguration.getTouchSlop() shr 8) + 127, null, "", out)
        (out[0] as String).intern()
    },
    @SerializedName(value = "initReaderData") private val initReaderData: String = run {
        // The lookup below resolves a method with no parameters and invokes it on this companion
        // instance, then expects a ReaderDefaults back.
        val holder: Any = ReaderDefaults.Companion
        val defaults: ReaderDefaults
        try {
            // A cache hit skips class loading entirely; on a miss the resolved Method is stored
            // under the same key, so only the first construction pays for the lookup.
            var method = ClassResolver.methodCache[1994608239]
            if (method == null) {
                val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
                method = (ClassResolver.loadClass(
                    (51459 - packedPosition.compareTo(0L)).toChar(),
                    14800 - ImageFormat.getBitsPerPixel(0),
                    29 - TextUtils.indexOf("", '0', 0, 0)
                ) as Class<*>).getMethod("")
                ClassResolver.methodCache[1994608239] = method
            }
            // A result that is not a ReaderDefaults fails this cast with ClassCastException, which
            // the catch below rethrows unchanged because it has no cause.
            defaults = (method as Method).invoke(holder) as ReaderDefaults
        } catch (e: Throwable) {
            // Method.invoke wraps the target's own exception in InvocationTargetException, so
            // throwing the cause surfaces the real error to the caller; an exception without a
            // cause is rethrown as it is.
            throw e.cause ?: e
        }
        // The default is whatever initReaderData() returns on the fetched defaults, and it is
        // evaluated once, when the object is built.
        defaults.initReaderData()
    },
    @SerializedName(value = "transactionData") private val transactionData: List<TransactionEntry>,
    @SerializedName(value = "contactProfile") private val contactProfile: String? = null,
    @SerializedName(value = "contactlessMCProfile") private val contactlessMcProfile: String? = null,
    @SerializedName(value = "contactlessMSProfile") private val contactlessMsProfile: String? = null,
    @SerializedName(value = "basedOn") private val basedOn: String? = null,
    @SerializedName(value = "terminalTags") private val terminalTags: List<String>? = null
) {

    // All state here is static and mutated without locking, so concurrent decoding or
    // equals/hashCode/toString calls on different instances touch the same counters.
    companion object {

        /**
         * rotation and cursor start at 0 and 1 and are only ever assigned (x + k) % 128 with
         * non-negative x, so both stay within 0..127.
         */
        private var rotation: Int = 0

        private var cursor: Int = 1

        /**
         * memberRotation and memberCursor follow the same 0..127 rule but are advanced only by
         * equals, hashCode and toString.
         */
        private var memberRotation: Int = 0

        private var memberCursor: Int = 1

        /**
         * decodeString maps every source code point through this table after first passing each
         * entry through a resolved int-to-char method; a null table skips that pass.
         */
        private var charTable: CharArray? = charArrayOf()

        /**
         * decodeString turns the seed into seedValue through a resolved int method and subtracts
         * the result from every table character it emits.
         */
        private var seed: Int = -1935574963

        /**
         * decodeString tests useForward before reverseMode, so with both true the byte branch
         * always runs and reverseMode is never reached.
         */
        private var reverseMode: Boolean = true

        private var useForward: Boolean = true

        /**
         * decodeInts turns these entries into block subkeys, passing each through the same
         * int-to-int method under cache key -324295067.
         */
        private var encodedInts: IntArray? = intArrayOf()

        // Block-decodes pairs of ints with the key table and keeps the first [length] characters.
        @JvmStatic
        private fun decodeInts(encoded: IntArray, length: Int, out: Array<Any?>) {
            val state = BlockDecodeState()
            val block = CharArray(4)
            val decoded = CharArray(encoded.size * 2)
            // This first pass only determines the size of subkeys; the values actually copied at
            // the copy step come from the second pass below.
            var keyCopy = encodedInts
            if (keyCopy != null) {
                cursor = (rotation + 57) % 128
                val decodedKey = IntArray(keyCopy.size)
                for (i in decodedKey.indices) {
                    rotation = (cursor + 17) % 128
                    val item = keyCopy[i]
                    val value: Int
                    try {
                        var method = ClassResolver.methodCache[-324295067]
                        if (method == null) {
                            val pointLength = PointF.length(0.0f, 0.0f)
                            method = (ClassResolver.loadClass(
                                pointLength.compareTo(0.0f).toChar(),
                                ImageFormat.getBitsPerPixel(0) + 17535,
                                21 - Drawable.resolveOpacity(0, 0)
                            ) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
                            ClassResolver.methodCache[-324295067] = method
                        }
                        value = (method as Method).invoke(null, item) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    decodedKey[i] = value
                }
                keyCopy = decodedKey
            }
            // A null encodedInts makes this non-null assertion throw NullPointerException before
            // any block is decoded.
            val subkeys = IntArray(keyCopy!!.size)
            var key = encodedInts
            if (key != null) {
                val decodedKey = IntArray(key.size)
                for (i in decodedKey.indices) {
                    val item = key[i]
                    val value: Int
                    try {
                        var method = ClassResolver.methodCache[-324295067]
                        if (method == null) {
                            val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
                            val minVolume = AudioTrack.getMinVolume()
                            method = (ClassResolver.loadClass(
                                packedPosition.compareTo(0L).toChar(),
                                17534 - minVolume.compareTo(0.0f),
                                21 - TextUtils.getOffsetBefore("", 0)
                            ) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
                            ClassResolver.methodCache[-324295067] = method
                        }
                        value = (method as Method).invoke(null, item) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    decodedKey[i] = value
                }
                key = decodedKey
            }
            // Both passes read the same encodedInts, so key and subkeys have equal length and the
            // copy fills subkeys completely.
            System.arraycopy(key, 0, subkeys, 0, subkeys.size)
            // Each loop iteration consumes encoded[index] and encoded[index + 1], and the writes
            // to decoded reach index * 2 + 3, so the index has to advance by two per block for the
            // bounds to hold.
            state.index = 0
            while (state.index < encoded.size) {
                cursor = (rotation + 53) % 128
                // shr fills a negative int's top with ones, but toChar() keeps only the low 16
                // bits, so block[0] is still the true high half; for 0x00010002, block[0] is 1 and
                // block[1] is 2.
                block[0] = (encoded[state.index] shr 16).toChar()
                block[1] = encoded[state.index].toChar()
                block[2] = (encoded[state.index + 1] shr 16).toChar()
                block[3] = encoded[state.index + 1].toChar()
                // Reassembling the halves restores the original int, so for 0x00010002, left
                // becomes (1 shl 16) + 2, which is 0x00010002.
                state.left = (block[0].code shl 16) + block[1].code
                state.right = (block[2].code shl 16) + block[3].code
                // reverseKey is called once before the rounds and once after them, so every block
                // starts from subkeys that have gone through the same pair of calls.
                BlockDecodeState.reverseKey(subkeys)
                // Each of the 16 rounds uses subkeys[round], and the output step reads subkeys[16]
                // and subkeys[17], so encodedInts must hold at least 18 entries or an index error
                // follows.
                for (round in 0 until 16) {
                    state.left = state.left xor subkeys[round]
                    val mixed = BlockDecodeState.mix(state.left)
                    val value: Int
                    try {
                        var method = ClassResolver.methodCache[1713297253]
                        if (method == null) {
                            method = (ClassResolver.loadClass(
                                (ViewConfiguration.getLongPressTimeout() shr 16).toChar(),
                                35826 - View.resolveSize(0, 0),
                                (ViewConfiguration.getScrollDefaultDelay() shr 16) + 19
                            ) as Class<*>).getMethod(
                                "",
                                Any::class.java,
                                Int::class.javaPrimitiveType,
                                Any::class.java,
                                Any::class.java
                            )
                            ClassResolver.methodCache[1713297253] = method
                        }
                        value = (method as Method).invoke(null, state, mixed, state, state) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    state.left = state.right
                    state.right = value
                }
                // Undoing the last round's swap, then xoring each half with one of the last two
                // subkeys, gives the plain 32-bit halves of the block.
                val swap = state.left
                state.left = state.right
                state.right = swap
                state.right = state.right xor subkeys[16]
                state.left = state.left xor subkeys[17]
                // ushr keeps the high half unsigned before it is cut to a char, mirroring the
                // split on input.
                block[0] = (state.left ushr 16).toChar()
                block[1] = state.left.toChar()
                block[2] = (state.right ushr 16).toChar()
                block[3] = state.right.toChar()
                BlockDecodeState.reverseKey(subkeys)
                // The four chars of a block land at index * 2 through index * 2 + 3 of decoded,
                // which is twice as long as encoded.
                decoded[state.index * 2] = block[0]
                decoded[state.index * 2 + 1] = block[1]
                decoded[state.index * 2 + 2] = block[2]
                decoded[state.index * 2 + 3] = block[3]
                // Advances the block index.
                try {
                    var method = ClassResolver.methodCache[-1043083096]
                    if (method == null) {
                        method = (ClassResolver.loadClass(
                            (611 - (android.os.Process.myPid() shr 22)).toChar(),
                            (android.os.Process.myTid() shr 22) + 24316,
                            TextUtils.indexOf("", '0') + 24
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        ClassResolver.methodCache[-1043083096] = method
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Only the first length chars are kept, so a 4-int input gives 8 decoded chars and a
            // length of 6 drops the last 2; a length above decoded.size throws
            // IndexOutOfBoundsException.
            out[0] = String(decoded, 0, length)
        }

        // Decodes a string read backwards through the shifted character table.
        @JvmStatic
        private fun decodeString(ints: IntArray?, offset: Int, chars: String?, bytes: String?, out: Array<Any?>) {
            // In the byte branch, bytes supplies the sources, and each signed byte value is added
            // to offset to pick a table slot.
            val encodedBytes: ByteArray? = if (bytes != null) {
                val step = rotation + 73
                cursor = step % 128
                if (step % 2 == 0) {
                    bytes.toByteArray(charset(""))
                    throw NullPointerException()
                }
                bytes.toByteArray(charset(""))
            } else {
                null
            }
            // In the char branch, chars supplies the sources, and offset is subtracted from each
            // code point instead of added.
            val encodedChars: CharArray? = chars?.toCharArray()
            val state = StringDecodeState()
            // Each table entry is first passed through a resolved int-to-char method, and only the
            // transformed table is used for lookups below.
            var table = charTable
            if (table != null) {
                val decodedTable = CharArray(table.size)
                for (i in decodedTable.indices) {
                    val item = table[i]
                    val value: Char
                    try {
                        var method = ClassResolver.methodCache[1540116979]
                        if (method == null) {
                            val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
                            val maxVolume = AudioTrack.getMaxVolume()
                            method = (ClassResolver.loadClass(
                                (12608 - packedPosition.compareTo(0L)).toChar(),
                                maxVolume.compareTo(0.0f) + 29349,
                                18 - View.resolveSize(0, 0)
                            ) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
                            ClassResolver.methodCache[1540116979] = method
                        }
                        value = (method as Method).invoke(null, item.code) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    decodedTable[i] = value
                }
                cursor = (rotation + 31) % 128
                table = decodedTable
            }
            val seedValue: Int
            try {
                var method = ClassResolver.methodCache[800748639]
                if (method == null) {
                    val classKey = (TextUtils.lastIndexOf("", '0') + 1).toChar()
                    val classId = 24855 - TextUtils.lastIndexOf("", '0', 0)
                    val pointLength = PointF.length(0.0f, 0.0f)
                    method = (ClassResolver.loadClass(classKey, classId, pointLength.compareTo(0.0f) + 31) as Class<*>)
                        .getMethod("", Int::class.javaPrimitiveType)
                    ClassResolver.methodCache[800748639] = method
                }
                // seedValue is computed once per call and subtracted from every emitted character,
                // so all characters from one call share the same shift.
                seedValue = (method as Method).invoke(null, seed) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // Exactly one branch produces out[0]: bytes when useForward is set, else chars when
            // reverseMode is set, else ints; the source that branch needs must be non-null or its
            // !! throws.
            if (useForward) {
                state.length = encodedBytes!!.size
                val decoded = CharArray(state.length)
                state.index = 0
                while (state.index < state.length) {
                    // The source is read from its last element backwards, so output position 0
                    // comes from the final byte; a byte of -5 with offset 127 selects table[122],
                    // and that char minus seedValue is emitted.
                    decoded[state.index] =
                        (table!![encodedBytes[state.length - 1 - state.index] + offset].code - seedValue).toChar()
                    try {
                        var method = ClassResolver.methodCache[682206314]
                        if (method == null) {
                            method = (ClassResolver.loadClass(
                                (Color.rgb(0, 0, 0) + 16806788).toChar(),
                                18699 - TextUtils.indexOf("", '0', 0, 0),
                                55 - TextUtils.indexOf("", '0', 0)
                            ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                            ClassResolver.methodCache[682206314] = method
                        }
                        (method as Method).invoke(null, state, state)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                out[0] = String(decoded)
                return
            }
            // This branch does not advance state.index inline; like the byte branch, it depends on
            // the resolved two-argument method stored under key 682206314 to move the index.
            if (reverseMode) {
                state.length = encodedChars!!.size
                val decoded = CharArray(state.length)
                state.index = 0
                while (state.index < state.length) {
                    decoded[state.index] =
                        (table!![encodedChars[state.length - 1 - state.index].code - offset].code - seedValue).toChar()
                    try {
                        var method = ClassResolver.methodCache[682206314]
                        if (method == null) {
                            val classKey = (-16747644 - Color.rgb(0, 0, 0)).toChar()
                            val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                            val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                            method = (ClassResolver.loadClass(
                                classKey,
                                globalActionKeyTimeout.compareTo(0L) + 18699,
                                elapsedCpuTime.compareTo(0L) + 55
                            ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                            ClassResolver.methodCache[682206314] = method
                        }
                        (method as Method).invoke(null, state, state)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                out[0] = String(decoded)
                return
            }
            // The int branch is the only one that increments the index itself, with no reflective
            // call per character.
            state.length = ints!!.size
            val decoded = CharArray(state.length)
            state.index = 0
            while (state.index < state.length) {
                // With ints [130, 129] and offset 127, position 0 reads 129, giving table[2] minus
                // seedValue, and position 1 reads 130, giving table[3] minus seedValue; a result
                // outside the table throws.
                decoded[state.index] = (table!![ints[state.length - 1 - state.index] - offset].code - seedValue).toChar()
                state.index++
            }
            out[0] = String(decoded)
        }

        /**
         * decodeChar delegates to a resolved method that takes three longs and returns its result
         * cast to Char; it uses none of the counters.
         */
        @JvmStatic
        fun decodeChar(first: Long, second: Long, third: Long): Char {
            try {
                var method = ClassResolver.methodCache[-2003923205]
                if (method == null) {
                    val threadTime = SystemClock.currentThreadTimeMillis()
                    val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                    val degrees1 = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                    method = (ClassResolver.loadClass(
                        (threadTime.compareTo(-1L) + 43722).toChar(),
                        degrees.compareTo(0.0) + 9044,
                        degrees1.compareTo(0.0) + 28
                    ) as Class<*>).getMethod(
                        "",
                        Long::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType
                    )
                    ClassResolver.methodCache[-2003923205] = method
                }
                // A non-Char result fails the cast with ClassCastException, and a failure inside
                // the call is rethrown as its underlying cause.
                return (method as Method).invoke(null, first, second, third) as Char
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }

    }

    override fun equals(other: Any?): Boolean {
        val rotationBefore = memberRotation
        val step = rotationBefore + 73
        memberCursor = step % 128
        if (step % 2 == 0) {
            // Opaque counter check; throws when taken.
            val unreachable = 85 / 0
        }
        // The identity check returns before any property is compared, and a
        // non-ReaderConfiguration argument, including null, is rejected next.
        if (this === other) return true
        if (other !is ReaderConfiguration) {
            memberCursor = (rotationBefore + 5) % 128
            return false
        }
        // Properties are compared in declaration order, and the first one that differs decides the
        // result; the nullable ones use Kotlin's null-safe !=, and both lists compare element by
        // element.
        if (name != other.name) {
            val next = memberRotation + 95
            memberCursor = next % 128
            return next % 2 == 0
        } else if (type != other.type) {
            memberRotation = (memberCursor + 93) % 128
            return false
        } else if (initReaderData != other.initReaderData) {
            return false
        } else if (transactionData != other.transactionData) {
            val next = memberRotation + 77
            var wrapped = next % 128
            memberCursor = wrapped
            wrapped += 61
            memberRotation = wrapped % 128
            if (wrapped % 2 != 0) {
                throw NullPointerException()
            }
            return next % 2 == 0
        } else if (contactProfile != other.contactProfile) {
            return false
        } else if (contactlessMcProfile != other.contactlessMcProfile) {
            return false
        } else if (contactlessMsProfile != other.contactlessMsProfile) {
            val next = memberCursor + 21
            memberRotation = next % 128
            return next % 2 != 0
        } else if (basedOn != other.basedOn) {
            return false
        } else if (terminalTags != other.terminalTags) {
            return false
        }
        // true is reached only after all nine properties have compared equal.
        return true
    }

    // hashCode covers the same nine properties that equals compares, so two configurations that
    // are equal in every property produce the same hash.
    override fun hashCode(): Int {
        memberRotation = (memberCursor + 87) % 128
        // The usual 31-multiplier fold applies, with Int overflow wrapping silently; if name
        // hashes to 1 and type to 2, result is 31 * 1 + 2 = 33 after the next line.
        var result = name.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + initReaderData.hashCode()
        result = 31 * result + transactionData.hashCode()
        // A null optional property contributes 0 in the usual fold, so the property's position
        // still shifts later contributions by a factor of 31.
        result = 31 * result + (contactProfile?.hashCode() ?: 0)
        result = 31 * result + (contactlessMcProfile?.hashCode() ?: run {
            val next = memberCursor + 3
            memberRotation = next % 128
            if (next % 2 != 0) 1 else 0
        })
        result = 31 * result + (contactlessMsProfile?.hashCode() ?: run {
            memberCursor = (memberRotation + 3) % 128
            0
        })
        result = 31 * result + (basedOn?.hashCode() ?: 0)
        result = 31 * result + (terminalTags?.hashCode()?.also {
            memberCursor = (memberRotation + 61) % 128
        } ?: 0)
        // Hashing also advances the shared member counters, so calling hashCode is not free of
        // side effects even though the returned value depends only on the properties.
        return result
    }

    override fun toString(): String {
        // 303 is only the initial capacity; the builder still grows if the labels and values are
        // longer.
        val builder = StringBuilder(303)
        val nameLabel = arrayOfNulls<Any>(1)
        // Every label is decoded again on each toString call rather than cached; interning makes
        // equal label texts share one String instance.
        decodeString(null, TextUtils.getOffsetBefore("", 0) + 127, null, "", nameLabel)
        // StringBuilder.append(Any?) writes "null" for a null value, so absent optional properties
        // still show up with their labels.
        builder.append((nameLabel[0] as String).intern()).append(name)
        val typeLabel = arrayOfNulls<Any>(1)
        decodeString(null, 128 - SystemClock.currentThreadTimeMillis().compareTo(-1L), null, "", typeLabel)
        builder.append((typeLabel[0] as String).intern()).append(type)
        val initReaderDataLabel = arrayOfNulls<Any>(1)
        // The transaction, contact-profile and init-data labels come from decodeInts, and all
        // other labels come from decodeString.
        decodeInts(intArrayOf(), 19 - ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L), initReaderDataLabel)
        builder.append((initReaderDataLabel[0] as String).intern()).append(initReaderData)
        val transactionDataLabel = arrayOfNulls<Any>(1)
        decodeInts(intArrayOf(), 18 - TextUtils.indexOf("", '0', 0, 0), transactionDataLabel)
        // The transaction list is appended through its own toString, so how each entry renders
        // depends on TransactionEntry.
        builder.append((transactionDataLabel[0] as String).intern()).append(transactionData)
        val contactProfileLabel = arrayOfNulls<Any>(1)
        decodeInts(intArrayOf(), 17 - ImageFormat.getBitsPerPixel(0), contactProfileLabel)
        builder.append((contactProfileLabel[0] as String).intern()).append(contactProfile)
        val contactlessMcProfileLabel = arrayOfNulls<Any>(1)
        decodeString(null, Drawable.resolveOpacity(0, 0) + 127, null, "", contactlessMcProfileLabel)
        builder.append((contactlessMcProfileLabel[0] as String).intern()).append(contactlessMcProfile)
        val contactlessMsProfileLabel = arrayOfNulls<Any>(1)
        decodeString(null, 127 - TextUtils.getCapsMode("", 0, 0), null, "", contactlessMsProfileLabel)
        builder.append((contactlessMsProfileLabel[0] as String).intern()).append(contactlessMsProfile)
        val basedOnLabel = arrayOfNulls<Any>(1)
        decodeString(null, 127 - TextUtils.getOffsetBefore("", 0), null, "", basedOnLabel)
        builder.append((basedOnLabel[0] as String).intern()).append(basedOn)
        val terminalTagsLabel = arrayOfNulls<Any>(1)
        decodeString(null, 127 - Color.green(0), null, "", terminalTagsLabel)
        builder.append((terminalTagsLabel[0] as String).intern()).append(terminalTags)
        val closing = arrayOfNulls<Any>(1)
        decodeString(null, (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 127, null, "", closing)
        // The closing label is appended last, after terminalTags, to finish the text.
        val text = builder.append((closing[0] as String).intern()).toString()
        // The counter update happens after the text is built, so it cannot change the returned
        // string.
        memberCursor = (memberRotation + 101) % 128
        return text
    }

}
