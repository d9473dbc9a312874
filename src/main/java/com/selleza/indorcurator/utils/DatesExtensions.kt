/*
 * Formats dates, and gaps between dates, for display. dateDiffTo splits the gap into days, hours,
 * minutes and seconds and passes them to a printer that the Ru or Iso extension supplies. The
 * remaining functions format one date or epoch value with a fixed pattern, some in a Russian
 * locale, in UTC or in the system zone.
 */
package com.selleza.indorcurator.utils

import java.text.SimpleDateFormat
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale
import java.util.TimeZone

private fun dateDiffTo(date1: Date, date2: Date, printFun: (days: Int, hours: Int, min: Int, sec: Int) -> String): String {
    val min = minOf(date1.time, date2.time)
    val max = maxOf(date1.time, date2.time)
    val timeInSeconds = (max - min) / 1000
    val minutes = timeInSeconds / 60
    val hours = timeInSeconds/3600
    val days = (timeInSeconds/86400).toInt()

    // Each part is what remains after the larger units are taken out, and the order of the two
    // dates does not matter. For a 90061 s gap this gives 1 day, hours 25-24=1, minutes
    // 1501-1500=1 and seconds 90061-90060=1.
    val seconds = (timeInSeconds - minutes * 60).toInt()
    val minutesPart = (minutes - 60 * hours).toInt()
    val hoursPart = (hours - 24 * days).toInt()
    return printFun(days, hoursPart, minutesPart, seconds)
}
fun Date.diffToStringRu(date2: Date = Date()
): String = dateDiffTo(this, date2) { days, hours, min, sec-> dateDiffToStringRu(days, hours, min, sec)}

fun Date.diffToStringIso(date2: Date = Date()) = dateDiffTo(this, date2) { days, hours, min, sec-> dateDiffToStringIso(days, hours, min, sec)}



/**
 * Zero parts are dropped, so two equal dates give an empty string.
 */
fun dateDiffToStringRu(days:Int, hours: Int, min: Int, sec: Int) = "${if (days > 0) " $days сут." else ""}${if (hours > 0) " $hours ч." else ""}${if (min > 0) " $min мин." else ""}${if (sec > 0) " $sec сек." else ""}".trim()
private fun appendZero(a: Int): String = if (a < 10) "0$a" else "$a"
/**
 * Only positive parts are printed, and hours and minutes get a trailing colon, so 1 day, 2 h, 3
 * min and 4 s prints as 1d02:03:04.
 */
internal fun dateDiffToStringIso(days:Int, hours: Int, min: Int, sec: Int)= "${if (days > 0) "$days" + "d" else ""}${if (hours > 0) "${appendZero(hours)}:" else ""}${if (min > 0) "${appendZero(min)}:" else ""}${if (sec > 0) appendZero(sec) else ""}"

fun Date.diffToStringMinutes(date2: Date = Date()): String {
    val min = minOf(this.time, date2.time)
    val max = maxOf(this.time, date2.time)
    // Integer division truncates, so any gap under 60 seconds gives 0 and the fallback text.
    val timeInMinutes = (max - min) / 60000
    return if (timeInMinutes == 0L) "менее минуты" else "$timeInMinutes" + " мин."
}

fun Date.toIsoString() : String{
    // The literal Z is only correct because the next line sets the zone to UTC.
    val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
    sdf.timeZone = TimeZone.getTimeZone("UTC")
    return sdf.format(this)
}

fun unixToUTC(unixTime: Long): LocalDateTime {
    val instant = Instant.ofEpochMilli(unixTime)
    return LocalDateTime.ofInstant(instant, ZoneId.of("UTC"))
}

/**
 * Unlike unixToUTC, this uses the device's default zone.
 */
fun unixToFormattedString(unixTime: Long, pattern: String = "HH:mm, dd MMMM yyyy"): String {
    val dateTimeFormatter = DateTimeFormatter.ofPattern(pattern)
    val instant = Instant.ofEpochMilli(unixTime)
    val localInstant = instant.atZone(ZoneId.systemDefault())
    return dateTimeFormatter.format(localInstant)
}

fun Date.convertToReadable(): String =
    SimpleDateFormat("dd MMMM yyyy HH:mm", Locale("ru")).format(this)

fun Date.convertToReadableTimeLess(): String =
    SimpleDateFormat("dd.MM.yyyy").format(this)


fun Date.calcLiquidationDate(liquidationDate: Date): String =
    Date(this.time + liquidationDate.time).let {
        SimpleDateFormat("dd MMMM HH:mm", Locale("ru")).format(it)
    }

fun ZonedDateTime.convertToReadable(): String =
    DateTimeFormatter.ofPattern("dd MMMM yyyy HH:mm", Locale("ru")).format(this)

fun ZonedDateTime.convertToReadableTimeLess(): String =
    DateTimeFormatter.ofPattern("dd.MM.yyyy").format(this)

fun ZonedDateTime.convertToShortReadable(): String =
    DateTimeFormatter.ofPattern("HH:mm dd.MM.yyyy ").format(this)
