/*
 * Exposes inspection data to the public API by combining DAO rows with a DataStore preference that
 * holds the active inspection id. The active-inspection flow re-queries the DAO on each preference
 * change, and deactivation writes 0 to that preference.
 */
package com.selleza.indorcurator.impl

import androidx.datastore.core.DataStore
import com.selleza.indorcurator.InspectionPreferences
import com.selleza.indorcurator.api.InspectionApiRepository
import com.selleza.indorcurator.api.model.ShortInspection
import com.selleza.indorcurator.database.inspection.dao.InspectionDao
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapLatest

class InspectionApiImpl(
    private val inspectionDao: InspectionDao,
    private val store: DataStore<InspectionPreferences>,
) : InspectionApiRepository {
    override fun getActiveShortInspectionFlow(): Flow<ShortInspection?> {
        // mapLatest cancels a DAO lookup still running when newer preferences arrive, so only the
        // latest active id's result is emitted.
        return store.data.mapLatest {
            val dbEntity = inspectionDao.getInspectionShortById(it.activeInspectionId)
            // Emits null when the DAO returns no row for the stored id.
            dbEntity?.let { entity ->
                ShortInspection(
                    entity.id,
                    entity.name,
                    entity.comment,
                    entity.beginDate,
                    entity.endDate
                )
            }
        }
    }

    override suspend fun getShortInspection(inspectionId: Int): ShortInspection? {
        val dbEntity = inspectionDao.getInspectionShortById(inspectionId)
        return dbEntity?.let { entity ->
            ShortInspection(
                entity.id,
                entity.name,
                entity.comment,
                entity.beginDate,
                entity.endDate
            )
        }
    }

    override suspend fun deactivateInspection() {
        // Zero is what later emissions of getActiveShortInspectionFlow will query for.
        store.updateData { preferences ->
            preferences.toBuilder()
                .setActiveInspectionId(0)
                .build()
        }
    }
}
