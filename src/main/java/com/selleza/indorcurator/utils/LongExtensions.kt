/*
 * Converts epoch milliseconds to a time in the system zone; zero maps to null.
 */
package com.selleza.indorcurator.utils

import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime

fun Long.convertToZonedDateTime(): ZonedDateTime? =
    if (this != 0L) Instant.ofEpochMilli(this).atZone(ZoneId.systemDefault()) else null
