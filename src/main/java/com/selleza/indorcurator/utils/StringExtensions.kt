/*
 * String helpers for file names and replacements.
 */
package com.selleza.indorcurator.utils

import java.util.UUID

/**
 * Only the text before the first dot is parsed, and a non-UUID throws.
 */
fun String.fileNameToUUID(): UUID = UUID.fromString(substringBefore("."))

fun String.replaceLast(oldValue: String, newValue: String): String {
    // If oldValue is absent, the string is returned unchanged.
    val index = lastIndexOf(oldValue)
    return if (index == -1)
        this
    else
        substring(0, index) + newValue + substring(index + oldValue.length)
}
