/*
 * Lists the selectable sync periods, each pairing minutes with Russian display text, and maps that
 * text back to an entry.
 */
package com.selleza.indorcurator.store.preferences.sync

import kotlin.jvm.JvmStatic

enum class AvailablePeriod(val timeInMinutes: Long, val text: String) {
    FIFTEEN_MINUTES(15,"15 минут"),
    THIRTY_MINUTES(30,"30 минут"),
    HOUR(60,"1 час"),
    TWO_HOURS(120,"2 часа"),
    FOUR_HOURS(240,"4 часа"),
    SIX_HOURS(360,"6 часов");

    companion object {
        @JvmStatic
        fun fromText(name: String?): AvailablePeriod? {
            // Only an exact text match counts, so null or unmatched text returns null.
            entries.forEach { period ->
                if (name == period.text) {
                    return period
                }
            }
            return null
        }
    }
}
