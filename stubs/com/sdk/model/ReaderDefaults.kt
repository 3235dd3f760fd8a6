package com.sdk.model

/**
 * Stand-in for a hidden-name type of the obfuscated code: its instance is reached through a hidden
 * member of the companion, and its data is not part of this build.
 * It decodes nothing.
 */
class ReaderDefaults {
    fun initReaderData(): String =
        throw UnsupportedOperationException("hidden reader data is not part of this build")

    companion object
}
