/*
 * Maps the integers carried on the protobuf wire to algorithm constants; the Wire adapter decodes
 * through fromValue, so any unlisted number such as 4 gives null.
 */
package com.stripe.proto.terminalauth.pub.message

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

public enum class Algorithm(
  override val `value`: Int,
) : WireEnum {
  /**
   * Zero is also passed to the adapter below as its default value.
   */
  ALGORITHM_INVALID(0),
  SUNMI_SHA_256_WITH_RSA(1),
  TDES(2),
  AES(3),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<Algorithm> = object : EnumAdapter<Algorithm>(
      Algorithm::class,
      Syntax.PROTO_3,
      ALGORITHM_INVALID
    ) {
      // Delegating keeps a single mapping for decoding and direct lookups.
      override fun fromValue(`value`: Int): Algorithm? = Algorithm.fromValue(`value`)
    }

    @JvmStatic
    public fun fromValue(`value`: Int): Algorithm? = when (value) {
      0 -> ALGORITHM_INVALID
      1 -> SUNMI_SHA_256_WITH_RSA
      2 -> TDES
      3 -> AES
      else -> null
    }
  }
}
