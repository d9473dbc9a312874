/*
 * Synchronizes measurement units between the server and the local database and returns a map from
 * each unit's external UUID to its local integer id. In the FULL scenario it passes SyncEntityV2
 * lambdas that read local rows, fetch and map server rows, carry local ids over, update, insert,
 * delete and report progress to the observer; any other scenario only reads the DAO.
 */
package com.selleza.indorcurator.synchronization.domain.usecases.measurementUnit

import com.selleza.indorcurator.database.measurement_unit.dao.MeasurementUnitDao
import com.selleza.indorcurator.database.measurement_unit.entity.MeasurementUnitEntity
import com.selleza.indorcurator.network.RestException
import com.selleza.indorcurator.network.curator.api.dictionaries.defecttypes.RestMeasurementUnit
import com.selleza.indorcurator.network.curator.model.download.defecttypes.MeasurementUnitResult
import com.selleza.indorcurator.synchronization.domain.model.DateTimeParser
import com.selleza.indorcurator.synchronization.domain.model.SyncInfoItem
import com.selleza.indorcurator.synchronization.domain.model.SynchronizationObserver
import com.selleza.indorcurator.synchronization.domain.model.SynchronizationScenario
import com.selleza.indorcurator.synchronization.domain.usecases.SyncEntityV2
import kotlinx.coroutines.coroutineScope
import java.util.UUID

class SyncMeasurementUnits(
    private val syncEntity: SyncEntityV2<MeasurementUnitEntity, MeasurementUnitResult>,
    val dao: MeasurementUnitDao,
    private val api: RestMeasurementUnit,
    private val parser: DateTimeParser
) {
    suspend operator fun invoke(
        scenario: SynchronizationScenario,
        synchronizationObserver: SynchronizationObserver
    ): Map<UUID, Int> {
        // A non-FULL scenario skips the network and builds the map from dao.selectSyncOnce(); if
        // two rows share an externalId, associateBy keeps the id of the later one.
        if (scenario != SynchronizationScenario.FULL) {
            return dao.selectSyncOnce().associateBy(
                { it.externalId },
                { it.id }
            )
        }

        // A null response body throws RestException.NullBody; a server entity that has a local
        // match takes the local id so update hits the existing row.
        return syncEntity(
            getDbEntries = { dao.selectAllOnce() },
            fetchServerEntries = { api.getMeasurementUnits().body() ?: throw RestException.NullBody },
            mapServerResult = { measurementUnitResult -> resultToEntity(measurementUnitResult) },
            replaceWithLocalId = { remote, local ->
                if (local != null) remote.copy(id = local.id)
                else remote
            },
            update = { dao.update(it) },
            insert = { dao.insert(it) },
            updateSyncInfo = {
                synchronizationObserver.setCurrentItemStatus(
                    SyncInfoItem.MEASUREMENT_UNITS,
                    it
                )
            },
            deleteEntries = {
                coroutineScope {
                    // Rows are deleted one call at a time.
                    it.forEach {
                        dao.delete(it)
                    }
                }
            }
        )
    }

    /**
     * UUID.fromString throws IllegalArgumentException when the server id is not a valid UUID,
     * which aborts the mapping.
     */
    private fun resultToEntity(measurementUnitResult: MeasurementUnitResult): MeasurementUnitEntity =
        with(measurementUnitResult) {
            MeasurementUnitEntity(
                externalId = UUID.fromString(id),
                shortName = shortName,
                fullName1 = fullName1,
                updatedTs = parser.parse(updateTs)
            )
        }
}
