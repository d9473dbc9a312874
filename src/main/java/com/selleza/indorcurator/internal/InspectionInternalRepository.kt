/*
 * Declares the internal contract for reading and changing inspections: Flow methods stream
 * updates, while suspend methods do one-off lookups and writes, most of them reporting success as
 * a Boolean.
 */
package com.selleza.indorcurator.internal

import com.selleza.indorcurator.internal.model.FullInspection
import com.selleza.indorcurator.internal.model.Inspection
import com.selleza.indorcurator.internal.model.InspectionWithType
import kotlinx.coroutines.flow.Flow
import java.util.Date
import java.util.UUID

interface InspectionInternalRepository {
    fun getFullInspectionInfoByIdFlow(inspectionId: Int): Flow<FullInspection?>

    fun getInspectionsWithType(): Flow<List<InspectionWithType>>

    suspend fun getInspectionById(inspectionId: Int): Inspection?

    fun getInspectionByIdFlow(id: Int): Flow<Inspection?>

    fun getActiveInspectionFlow(): Flow<Inspection?>

    /**
     * Deletion takes a UUID, while every other method here identifies an inspection by an Int id.
     */
    suspend fun deleteInspectionById(id: UUID): Boolean

    suspend fun setInspectionAsActive(inspection: Inspection): Boolean

    /**
     * The end date comes from the caller, not the clock.
     */
    suspend fun end(id: Int, date: Date)

    suspend fun update(inspection: Inspection): Boolean

    suspend fun deactivateInspection(inspection: Inspection): Boolean

    /**
     * The parameter is an Int inspection id, and the result is null when there is no value.
     */
    suspend fun getNormativeDocumentById(inspection: Int): Int?
}
