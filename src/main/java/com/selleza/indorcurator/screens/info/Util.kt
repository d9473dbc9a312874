/*
 * Reformats a yyyy.MM.dd date string as dd.MM.yyyy, or returns null.
 */
package com.selleza.indorcurator.screens.info

import java.time.LocalDate
import java.time.format.DateTimeFormatter

fun String?.toPresentationDate(): String? {
    if (this == null) return null

    return try {
        val inputFormatter = DateTimeFormatter.ofPattern("yyyy.MM.dd")
        val outputFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy")
        val date = LocalDate.parse(this, inputFormatter)
        outputFormatter.format(date)
    } catch (e: Exception) {
        null
    }
}
