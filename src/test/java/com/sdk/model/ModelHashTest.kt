/*
 * Parses ReaderProfiles and ConfigProperty with Gson from JSON that omits their nullable fields,
 * then checks that equal results also hash equally. Each hashCode must therefore handle the fields
 * the JSON leaves unset.
 */
package com.sdk.model

import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test

class ModelHashTest {
    private val gson = Gson()

    @Test
    fun modelsParsedWithoutTheirNullableFieldsHashLikeTheirEquals() {
        val profiles = gson.fromJson("{}", ReaderProfiles::class.java)
        assertEquals(profiles, gson.fromJson("{}", ReaderProfiles::class.java))
        assertEquals(profiles.hashCode(), gson.fromJson("{}", ReaderProfiles::class.java).hashCode())
        val property = gson.fromJson("{\"value\":\"1\"}", ConfigProperty::class.java)
        assertEquals(property.hashCode(), gson.fromJson("{\"value\":\"1\"}", ConfigProperty::class.java).hashCode())
    }
}
