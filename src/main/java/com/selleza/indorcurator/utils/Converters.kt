/*
 * Small helpers for converting time units to milliseconds, computing integer percentages and
 * falling back on an error message.
 */
package com.selleza.indorcurator.utils

fun minutesToMilliseconds(minutes: Long) = minutes * 60000
fun hoursToMilliseconds(hours: Long) = minutesToMilliseconds(hours * 60)
/**
 * The result is truncated toward zero, so 1.getPercentage(3) gives 33.
 */
fun Int.getPercentage(divider: Int): Int = ((this.toFloat() / divider) * 100).toInt()
fun getErrorMessage(exception: Throwable): String = exception.message ?: "some error"
