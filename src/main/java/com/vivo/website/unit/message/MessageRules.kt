package com.vivo.website.unit.message

/**
 * The message centre's types: 1 to 5, the types it reads, counts and marks read.
 */
object MessageRules {
    fun isSupportedType(type: Int): Boolean = type in 1..5
}
