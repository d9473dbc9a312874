/*
 * Models one inspection as an immutable record whose state-changing methods each return a modified
 * copy rather than altering the receiver. start gives it a fresh server id and begin date and
 * moves it to STARTED. activate and deactivate switch between STARTED and ACTIVATED. finish needs
 * a begin date and at least one whole hour before setting the end date and FINISHED. cancel clears
 * the server id and begin date. Invalid transitions throw exceptions, except in finish, which
 * returns Result.Error instead; only start, finish and cancel refresh updateTs.
 */
package com.selleza.indorcurator.internal.model

import com.selleza.indorcurator.model.enums.Result
import com.selleza.indorcurator.model.enums.Season
import java.time.ZonedDateTime
import java.util.Date
import java.util.UUID
import java.util.concurrent.TimeUnit

data class Inspection(
    val dbId: Int,
    val serverId: UUID? = null,
    val canBeCancelled: Boolean = true,
    val plannedServerId: UUID?,
    val plannedBeginDate: Date?,
    val plannedEndDate: Date?,
    val beginDate: Date?,
    val endDate: Date?,
    val allowableDelay: Date?,
    val status: InspectionStatus,
    val controlledObjectIds: List<Int> = emptyList(),
    val inspectorId: Int,
    val organizationId: Int?,
    val constructionElementTypeIds: List<Int> = emptyList(),
    val defectTypeIds: List<Int> = emptyList(),
    val inspectionTypeId: Int,
    val season: Season,
    val comments: String? = null,
    val updateTs: Date = Date()
) {
    @Throws(Exception::class)
    fun start(dateTime: ZonedDateTime): Inspection {
        // The three guards are checked in order, so an inspection failing several of them reports
        // only the first.
        if (status == InspectionStatus.STARTED)
            throw Exception("Данная проверка (id:$dbId) уже имеет статус Начата.")
        if (this.serverId != null)
            throw Exception("У проверки с id:$dbId уже есть GUID и она не может быть начата, ошибка состояния")
        if (this.beginDate != null)
            throw Exception("Данная проверка(id:$dbId) уже начата.")
        // The zone of the passed time is dropped here; only its instant is stored.
        val startTimeToDate = Date.from(dateTime.toInstant())
        return copy(
            serverId = UUID.randomUUID(),
            beginDate = startTimeToDate,
            status = InspectionStatus.STARTED,
            updateTs = Date()
        )
    }

    fun finish(finishDateTime: ZonedDateTime): Result<Inspection> {
        // STARTED and ACTIVATED both pass this check, so an active inspection can be finished
        // directly.
        if (this.status == InspectionStatus.PLANNED || this.status == InspectionStatus.FINISHED)
            return Result.Error(Exception("Завершить можно только начатую проверку"))

        // If beginDate is null, the function returns the error straight out of the elvis
        // expression.
        val beginDate: Date = (this.beginDate ?: return Result.Error(Exception("Проверка не начата")))
        val endTimeToDate: Date = Date.from(finishDateTime.toInstant())
        // An end before the begin gives a negative difference and is rejected.
        val timeDifference = endTimeToDate.time - beginDate.time
        // toHours truncates, so 59 minutes gives 0 and is rejected, while 90 minutes gives 1 and
        // passes.
        val timeDifferenceHours = TimeUnit.MILLISECONDS.toHours(timeDifference)
        if (timeDifferenceHours < 1L) {
            return Result.Error(Exception("Длительность проверки не может быть менее одного часа"))
        }
        return Result.Success(
            copy(
                endDate = endTimeToDate,
                status = InspectionStatus.FINISHED,
                updateTs =  Date()
            )
        )
    }

    @Throws(Exception::class)
    fun activate(): Inspection {
        // Activating an already ACTIVATED inspection is allowed and returns an equal copy;
        // updateTs is left unchanged.
        if (this.status == InspectionStatus.STARTED || this.status == InspectionStatus.ACTIVATED)
            return this.copy(status = InspectionStatus.ACTIVATED)
        else
            throw Exception("Активировать можно только начатую проверку")
    }

    @Throws(Exception::class)
    fun deactivate(): Inspection {
        // Deactivation always returns the inspection to STARTED, never to PLANNED.
        if (this.status == InspectionStatus.ACTIVATED)
            return this.copy(status = InspectionStatus.STARTED)
        else
            throw Exception("Деактивировать можно только активную проверку")
    }

    @Throws(Exception::class)
    fun cancel(): Inspection {
        // Only inspections with a planned begin date can be cancelled; status and the other fields
        // are copied unchanged.
        if (this.plannedBeginDate != null) {
            return copy(
                serverId = null,
                beginDate = null,
                updateTs = Date()
            )
        } else {
            throw Exception("Нельзя отменить начатую проверку пришедшую с сервера")
        }
    }
}
