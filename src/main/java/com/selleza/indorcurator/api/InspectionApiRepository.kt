/*
 * Declares inspection access: a Flow of the active short inspection, a suspending lookup by id
 * that may yield null, and deactivation.
 */
package com.selleza.indorcurator.api

import com.selleza.indorcurator.api.model.ShortInspection
import kotlinx.coroutines.flow.Flow

interface InspectionApiRepository {
    fun getActiveShortInspectionFlow(): Flow<ShortInspection?>
    suspend fun getShortInspection(inspectionId: Int): ShortInspection?
    suspend fun deactivateInspection()
}
