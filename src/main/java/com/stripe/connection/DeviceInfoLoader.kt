/*
 * Builds a RequestDetails from an RpcRequest by reading its fields through reflection, with every
 * field and class name produced at run time by one of two private decoders. load calls decode or
 * decodeBlocks for each name, resolves the field on the request class, and builds a default
 * instance through the Kotlin synthetic default-argument constructor when the DeviceInfo or
 * VersionInfoPb field is null. decode works on pairs of chars using the char seeds and keys held
 * in the object's fields, while decodeBlocks works on pairs of ints with round keys derived from
 * subkeys. Both decoders look up their helper methods in ReflectiveLoader.methodCache and fill it
 * on a miss, so later calls skip class loading.
 */
package com.stripe.connection

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Process
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.sdk.cipher.BlockState
import com.sdk.cipher.PairState
import com.sdk.reflect.ReflectiveLoader
import com.stripe.proto.model.common.DeviceInfo
import com.stripe.proto.model.common.VersionInfoPb
import com.stripe.proto.net.rpc.base.RpcRequest
import java.lang.reflect.Method
import kotlin.jvm.internal.DefaultConstructorMarker
import okio.ByteString

/**
 * Singleton holding the decoder state; the fields are mutable vars, so reassigning any of them
 * changes the output of every later decode.
 */
object DeviceInfoLoader {
    /**
     * Passed as the last argument to the reflective step that produces the new second char of a
     * pair in decode.
     */
    private var firstHalfSeed = '\u5b3d'
    /**
     * Passed as the last argument to the reflective step that produces the new first char of a
     * pair in decode.
     */
    private var secondHalfSeed = '\ue8c3'
    /**
     * Each key char is widened to Long, xored with a 64-bit constant, truncated to Int and masked
     * to its low 16 bits before being added to the shifted char.
     */
    private var secondHalfKey = '\ud23a'
    private var firstHalfKey = '\u457e'
    /**
     * Source of the decodeBlocks round keys; this object reads it but never reassigns it, and each
     * call works on transformed copies.
     */
    private var subkeys: IntArray? = intArrayOf()

    // Reads the request's fields reflectively; missing device and version info are created empty.
    @JvmStatic
    fun load(cardReaderId: String, rpcRequest: RpcRequest): RequestDetails {
        // This decoded class name is resolved again with Class.forName for every field read, and
        // getField only finds public fields, including inherited ones.
        val requestClassName = arrayOfNulls<Any>(1).also {
            decode("", TextUtils.getTrimmedLength("") + 40, it)
        }[0] as String
        // getLong requires a primitive field that widens to long; an object-typed field makes it
        // throw IllegalArgumentException.
        val macAddress = Class.forName(requestClassName).getField(
            arrayOfNulls<Any>(1).also {
                decodeBlocks(intArrayOf(782320860, -947571241), TextUtils.indexOf("", '0', 0, 0) + 3, it)
            }[0] as String
        ).getLong(rpcRequest)
        // The sign of the reported max volume moves the length argument by one, so the decoded
        // length depends on what AudioTrack returns.
        val maxVolume = AudioTrack.getMaxVolume()
        val ipAddress = Class.forName(requestClassName).getField(
            arrayOfNulls<Any>(1).also {
                decode("", 14 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1), it)
            }[0] as String
        ).get(rpcRequest) as String
        val imei = Class.forName(requestClassName).getField(
            arrayOfNulls<Any>(1).also {
                decode("", 16 - View.combineMeasuredStates(0, 0), it)
            }[0] as String
        ).get(rpcRequest) as String
        // Cast to a nullable type so an absent value can be replaced below instead of failing the
        // cast.
        var deviceInfo = Class.forName(requestClassName).getField(
            arrayOfNulls<Any>(1).also {
                decode("", 11 - (ViewConfiguration.getPressedStateDuration() shr 16), it)
            }[0] as String
        ).get(rpcRequest) as DeviceInfo?
        if (deviceInfo == null) {
            deviceInfo = try {
                // The synthetic constructor takes 16 real parameters, then an int mask and a
                // marker; 65535 sets bits 0 through 15, so every one of the 16 takes its default
                // and the null placeholders are ignored.
                val arguments = arrayOfNulls<Any>(18)
                arguments[16] = 65535
                val deviceInfoClass = Class.forName(
                    arrayOfNulls<Any>(1).also {
                        decodeBlocks(intArrayOf(), 40 - View.MeasureSpec.getSize(0), it)
                    }[0] as String
                )
                // The types must match the declared constructor exactly or getDeclaredConstructor
                // throws NoSuchMethodException; slots that are not String, ByteString, Int or the
                // marker are filled from decoded class names.
                val parameterTypes = arrayOfNulls<Class<*>>(18)
                parameterTypes[0] = Class.forName(
                    arrayOfNulls<Any>(1).also {
                        decodeBlocks(intArrayOf(), (ViewConfiguration.getEdgeSlop() shr 16) + 52, it)
                    }[0] as String
                )
                parameterTypes[1] = String::class.java
                parameterTypes[2] = Class.forName(
                    arrayOfNulls<Any>(1).also {
                        decode("", (ViewConfiguration.getTouchSlop() shr 8) + 43, it)
                    }[0] as String
                )
                parameterTypes[3] = Class.forName(
                    arrayOfNulls<Any>(1).also {
                        decodeBlocks(intArrayOf(), TextUtils.getOffsetAfter("", 0) + 46, it)
                    }[0] as String
                )
                parameterTypes[4] = String::class.java
                parameterTypes[5] = String::class.java
                parameterTypes[6] = String::class.java
                parameterTypes[7] = String::class.java
                parameterTypes[8] = Class.forName(
                    arrayOfNulls<Any>(1).also {
                        decodeBlocks(intArrayOf(), Color.alpha(0) + 54, it)
                    }[0] as String
                )
                parameterTypes[9] = String::class.java
                parameterTypes[10] = String::class.java
                parameterTypes[11] = String::class.java
                parameterTypes[12] = String::class.java
                parameterTypes[13] = String::class.java
                parameterTypes[14] = Class.forName(
                    arrayOfNulls<Any>(1).also {
                        decode("", 38 - KeyEvent.normalizeMetaState(0), it)
                    }[0] as String
                )
                parameterTypes[15] = ByteString::class.java
                parameterTypes[16] = Int::class.javaPrimitiveType
                // The marker type selects the synthetic constructor; its argument slot stays null.
                parameterTypes[17] = DefaultConstructorMarker::class.java
                deviceInfoClass.getDeclaredConstructor(*parameterTypes).newInstance(*arguments) as DeviceInfo
            } catch (e: Throwable) {
                // Reflection wraps whatever the constructor throws in InvocationTargetException,
                // so rethrowing the cause lets callers see the original exception; errors without
                // a cause propagate as they are.
                throw (e.cause ?: e)
            }
        }
        // The sign of the packed position moves the decoded length by one, like the volume checks
        // above.
        val packedGroup = ExpandableListView.getPackedPositionForGroup(0)
        var versionInfo = Class.forName(requestClassName).getField(
            arrayOfNulls<Any>(1).also {
                decode("", (if (packedGroup < 0L) -1 else if (packedGroup == 0L) 0 else 1) + 12, it)
            }[0] as String
        ).get(rpcRequest) as VersionInfoPb?
        if (versionInfo == null) {
            versionInfo = try {
                // Six slots: four constructor parameters, the mask and the marker. Mask 15 sets
                // bits 0 to 3, so all four take defaults; slot 2 is a primitive int, and
                // reflection cannot unbox null into it, so it gets 0 even though the default
                // replaces it.
                val arguments = arrayOfNulls<Any>(6)
                arguments[4] = 15
                arguments[2] = 0
                val versionInfoClass = Class.forName(
                    arrayOfNulls<Any>(1).also {
                        decode("", (Process.myPid() shr 22) + 43, it)
                    }[0] as String
                )
                val parameterTypes = arrayOfNulls<Class<*>>(6)
                // Its sign shifts the length used to decode the first parameter's class name.
                val minVolume = AudioTrack.getMinVolume()
                parameterTypes[0] = Class.forName(
                    arrayOfNulls<Any>(1).also {
                        decode("", 54 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1), it)
                    }[0] as String
                )
                parameterTypes[1] = String::class.java
                parameterTypes[2] = Int::class.javaPrimitiveType
                parameterTypes[3] = ByteString::class.java
                parameterTypes[4] = Int::class.javaPrimitiveType
                parameterTypes[5] = DefaultConstructorMarker::class.java
                versionInfoClass.getDeclaredConstructor(*parameterTypes).newInstance(*arguments) as VersionInfoPb
            } catch (e: Throwable) {
                throw (e.cause ?: e)
            }
        }
        val idType = Class.forName(requestClassName).getField(
            arrayOfNulls<Any>(1).also {
                decodeBlocks(intArrayOf(), (ViewConfiguration.getScrollDefaultDelay() shr 16) + 15, it)
            }[0] as String
        ).get(rpcRequest) as String
        // Read with getLong, so this field must also be a primitive that widens to long.
        val idValue = Class.forName(requestClassName).getField(
            arrayOfNulls<Any>(1).also {
                decodeBlocks(intArrayOf(), View.MeasureSpec.getMode(0) + 9, it)
            }[0] as String
        ).getLong(rpcRequest)

        // Both nullable locals are non-null by now because each null case was replaced above;
        // cardReaderId is passed through unchanged.
        return RequestDetails(
            macAddress,
            ipAddress,
            imei,
            deviceInfo,
            versionInfo,
            idType,
            idValue,
            cardReaderId
        )
    }

    // Decodes the text two chars at a time over 16 rounds and stores its first chars in out[0].
    private fun decode(text: String, length: Int, out: Array<Any?>) {
        val chars = text.toCharArray()
        // PairState carries the loop index so that the reflective step at the end of each pair can
        // advance it.
        val state = PairState()
        val result = CharArray(chars.size)
        state.index = 0
        val pair = CharArray(2)

        // text must have an even length because each pass reads the chars at index and index + 1.
        while (state.index < chars.size) {
            pair[0] = chars[state.index]
            pair[1] = chars[state.index + 1]

            // sum drops by 40503 after each of the 16 rounds, so each round mixes with a different
            // value: 58224 becomes 17721 after round one and -22782 after round two, as Int
            // arithmetic lets it go negative.
            var sum = 58224
            for (round in 0 until 16) {
                val second = pair[1]
                val first = pair[0]
                // Computed as Int, so the shifted char can exceed 16 bits; the reflective call
                // returns a Char that becomes the new second char.
                val firstMixed = (first.code + sum) xor
                        ((first.code shl 4) + ((firstHalfKey.code.toLong() xor 0x117480825e51d51fL).toInt() and 0xFFFF))
                val firstSeed = firstHalfSeed

                val newSecond = try {
                    // Both steps in a round share cache id 1674012014, so the first lookup that
                    // misses loads and stores the method, and the second lookup then finds it.
                    var method = ReflectiveLoader.methodCache.get(1674012014)
                    if (method == null) {
                        method = (ReflectiveLoader.loadClass(
                            (ViewConfiguration.getTapTimeout() shr 16).toChar(),
                            20890 - KeyEvent.keyCodeFromString(""),
                            TextUtils.indexOf("", '0') + 32
                        ) as Class<*>).getMethod(
                            "",
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        ReflectiveLoader.methodCache.put(1674012014, method)
                    }
                    (method as Method).invoke(null, second.code, firstMixed, first.code ushr 5, firstSeed.code) as Char
                } catch (e: Throwable) {
                    throw (e.cause ?: e)
                }
                // pair[1] is replaced before the second step so that step mixes the new second
                // char; swapping the two steps would change every decoded char.
                pair[1] = newSecond

                val current = pair[0]
                val secondMixed = (newSecond.code + sum) xor
                        ((newSecond.code shl 4) + ((secondHalfKey.code.toLong() xor 0x117480825e51d51fL).toInt() and 0xFFFF))
                val secondSeed = secondHalfSeed

                pair[0] = try {
                    var method = ReflectiveLoader.methodCache.get(1674012014)
                    if (method == null) {
                        method = (ReflectiveLoader.loadClass(
                            Color.green(0).toChar(),
                            20890 - ExpandableListView.getPackedPositionType(0L),
                            TextUtils.getTrimmedLength("") + 31
                        ) as Class<*>).getMethod(
                            "",
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        ReflectiveLoader.methodCache.put(1674012014, method)
                    }
                    (method as Method).invoke(null, current.code, secondMixed, newSecond.code ushr 5, secondSeed.code) as Char
                } catch (e: Throwable) {
                    throw (e.cause ?: e)
                }

                sum -= 40503
            }

            // The pair is written back at the same positions it was read from, so result lines up
            // index for index with the input.
            result[state.index] = pair[0]
            result[state.index + 1] = pair[1]

            try {
                // Nothing else in the loop changes state.index, so the loop ends only once this
                // call, given the state twice, has moved the index to or past the text length.
                var method = ReflectiveLoader.methodCache.get(519772281)
                if (method == null) {
                    method = (ReflectiveLoader.loadClass(
                        (ViewConfiguration.getPressedStateDuration() shr 16).toChar(),
                        28202 - Drawable.resolveOpacity(0, 0),
                        KeyEvent.normalizeMetaState(0) + 22
                    ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                    ReflectiveLoader.methodCache.put(519772281, method)
                }
                (method as Method).invoke(null, state, state)
            } catch (e: Throwable) {
                throw (e.cause ?: e)
            }
        }

        // length must not exceed the decoded char count, or the String constructor throws
        // IndexOutOfBoundsException.
        out[0] = String(result, 0, length)
    }

    // Decodes pairs of ints as 64-bit blocks with a 16-round Feistel network and stores its first chars in out[0].
    private fun decodeBlocks(data: IntArray, length: Int, out: Array<Any?>) {
        val state = BlockState()
        val block = CharArray(4)
        // Each int yields two chars, so result holds data.size * 2 chars; data is consumed two
        // ints at a time and must have an even size.
        val result = CharArray(data.size * 2)
        // This first transformed copy of subkeys is used only for its size; the copy that fills
        // roundKeys is built again below.
        var keys = subkeys
        // Both transform loops share this cache id, so the method is loaded at most once per cache
        // fill.
        val cacheKey: Int = -324295067
        if (keys != null) {
            val transformed = IntArray(keys.size)
            for (index in keys.indices) {
                val key = keys[index]
                transformed[index] = try {
                    var method = ReflectiveLoader.methodCache.get(cacheKey)
                    if (method == null) {
                        val packedChild = ExpandableListView.getPackedPositionForChild(0, 0)
                        method = (ReflectiveLoader.loadClass(
                            (-1 - (if (packedChild < 0L) -1 else if (packedChild == 0L) 0 else 1)).toChar(),
                            17533 - KeyEvent.getModifierMetaStateMask().toByte(),
                            KeyEvent.normalizeMetaState(0) + 21
                        ) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
                        ReflectiveLoader.methodCache.put(cacheKey, method)
                    }
                    (method as Method).invoke(null, key) as Int
                } catch (e: Throwable) {
                    throw (e.cause ?: e)
                }
            }
            keys = transformed
        }

        // The !! assumes subkeys is non-null; it starts as an array and this object never
        // reassigns it.
        val keyCount = keys!!.size
        val roundKeys = IntArray(keyCount)
        var sourceKeys = subkeys
        if (sourceKeys != null) {
            val transformed = IntArray(sourceKeys.size)
            for (index in sourceKeys.indices) {
                val key = sourceKeys[index]
                transformed[index] = try {
                    var method = ReflectiveLoader.methodCache.get(cacheKey)
                    if (method == null) {
                        method = (ReflectiveLoader.loadClass(
                            (ViewConfiguration.getKeyRepeatTimeout() shr 16).toChar(),
                            17534 - ExpandableListView.getPackedPositionGroup(0L),
                            Process.getGidForName("") + 22
                        ) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
                        ReflectiveLoader.methodCache.put(cacheKey, method)
                    }
                    (method as Method).invoke(null, key) as Int
                } catch (e: Throwable) {
                    throw (e.cause ?: e)
                }
            }
            sourceKeys = transformed
        }

        // roundKeys needs at least 18 entries: indices 0 to 15 feed the rounds and 16 and 17 the
        // final xor.
        sourceKeys!!.copyInto(roundKeys, 0, 0, keyCount)
        state.index = 0

        while (state.index < data.size) {
            // Each int splits into high and low 16-bit chars, e.g. 0x12345678 gives 0x1234 and
            // 0x5678, and left is rebuilt as (0x1234 shl 16) + 0x5678 = 0x12345678.
            block[0] = (data[state.index] shr 16).toChar()
            block[1] = data[state.index].toChar()
            block[2] = (data[state.index + 1] shr 16).toChar()
            block[3] = data[state.index + 1].toChar()
            state.left = (block[0].code shl 16) + block[1].code
            state.right = (block[2].code shl 16) + block[3].code
            // reverseKeys runs once before the rounds and once after them for every block; the
            // keys are read by index in between, so the order it leaves decides which key each
            // round uses.
            BlockState.reverseKeys(roundKeys)

            // Each round xors left with its key, runs it through roundFunction and the reflective
            // step, then moves right into left and the step's result into right.
            for (round in 0..15) {
                state.left = state.left xor roundKeys[round]
                val mixed = BlockState.roundFunction(state.left)
                val next = try {
                    var method = ReflectiveLoader.methodCache.get(1713297253)
                    if (method == null) {
                        method = (ReflectiveLoader.loadClass(
                            TextUtils.getTrimmedLength("").toChar(),
                            35826 - (ViewConfiguration.getKeyRepeatDelay() shr 16),
                            AndroidCharacter.getMirror('0').code - 29
                        ) as Class<*>).getMethod(
                            "",
                            Any::class.java,
                            Int::class.javaPrimitiveType,
                            Any::class.java,
                            Any::class.java
                        )
                        ReflectiveLoader.methodCache.put(1713297253, method)
                    }
                    (method as Method).invoke(null, state, mixed, state, state) as Int
                } catch (e: Throwable) {
                    throw (e.cause ?: e)
                }
                state.left = state.right
                state.right = next
            }

            // Undoes the exchange made by the last round, then xors in the two keys past the round
            // keys.
            val swapped = state.left
            state.left = state.right
            state.right = swapped
            state.right = state.right xor roundKeys[16]
            state.left = state.left xor roundKeys[17]

            // ushr keeps the high half unsigned; splitting into four chars mirrors the packing at
            // the top of the loop.
            block[0] = (state.left ushr 16).toChar()
            block[1] = state.left.toChar()
            block[2] = (state.right ushr 16).toChar()
            block[3] = state.right.toChar()
            BlockState.reverseKeys(roundKeys)

            // The output offset is state.index * 2 because every consumed int gives two chars: the
            // block read at index 2 writes chars 4 to 7.
            result[state.index * 2] = block[0]
            result[state.index * 2 + 1] = block[1]
            result[state.index * 2 + 2] = block[2]
            result[state.index * 2 + 3] = block[3]

            try {
                // As in decode, only this call can advance state.index, so the loop ends only once
                // it moves the index to or past data.size.
                var method = ReflectiveLoader.methodCache.get(-1043083096)
                if (method == null) {
                    val classKey = (611 - Color.blue(0)).toChar()
                    val elapsedCpuTime = Process.getElapsedCpuTime()
                    method = (ReflectiveLoader.loadClass(
                        classKey,
                        24317 - (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1),
                        23 - (Process.myPid() shr 22)
                    ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                    ReflectiveLoader.methodCache.put(-1043083096, method)
                }
                (method as Method).invoke(null, state, state)
            } catch (e: Throwable) {
                throw (e.cause ?: e)
            }
        }

        // length is bounded by data.size * 2, the number of decoded chars.
        out[0] = String(result, 0, length)
    }

}
