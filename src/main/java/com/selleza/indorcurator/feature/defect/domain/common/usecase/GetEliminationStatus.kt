package com.selleza.indorcurator.feature.defect.domain.common.usecase

import com.selleza.indorcurator.model.enums.DefectEliminationStatus
import com.selleza.indorcurator.model.enums.DefectPresence
import java.time.Duration
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.Date

// Системная дата =< меньшая дата из сроков устранения ->
// Текущая дата = срок устранения дефекта,
// Если текущая дата > дата устранения ->
// Не устранено вовремя,
// Если текущая дата < срока устранения ->
// Срок устранения придет когда-то.
fun getEliminationStatus(
    currentDate: ZonedDateTime,
    presence: DefectPresence,
    liquidationDate: Date,
): DefectEliminationStatus {
    // An eliminated defect reports ELIMINATED whatever the deadline is.
    when (presence) {
        DefectPresence.ELIMINATED -> return DefectEliminationStatus.ELIMINATED
        else -> {
            // Both times are in the same zone, so comparisons follow their instants.
            val currentTime = currentDate.toInstant()
                .atZone(ZoneId.systemDefault())

            val liquidationDateTo = liquidationDate.toInstant()
                .atZone(ZoneId.systemDefault())

            val liquidationDateFrom = liquidationDateTo.minus(
                Duration.ofDays(1))

            // A time exactly at the deadline is not past it, so it counts as ELIMINATE_TODAY. For
            // example, with a 10:00 deadline, 10:00 the previous day up to 10:00 is today.
            return when {
                currentTime > liquidationDateTo -> {
                    DefectEliminationStatus.OVERDUE
                }

                (liquidationDateFrom..liquidationDateTo) // the last 24 hours up to the deadline, not a calendar day
                    .contains(currentTime) -> {
                    DefectEliminationStatus.ELIMINATE_TODAY
                }

                else -> {
                    DefectEliminationStatus.PRESENT
                }
            }
        }
    }
}
