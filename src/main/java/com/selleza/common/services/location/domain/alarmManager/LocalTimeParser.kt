/*
 * Turns an "H:M" string into a LocalTime, so "9:30" becomes 09:30, and gives null without exactly
 * one colon.
 */
package com.selleza.common.services.location.domain.alarmManager

import java.time.LocalTime

fun String.parseToLocalTime(): LocalTime? {
    if (this.contains(":").not()) return null
    if (this.split(":").size != 2) return null
    return LocalTime.of(this.split(":")[0].toInt(), this.split(":")[1].toInt())
}
