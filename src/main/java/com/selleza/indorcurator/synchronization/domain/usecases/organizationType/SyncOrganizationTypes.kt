/*
 * Brings the local organization type table in line with the server. In a FULL scenario it passes
 * SyncEntityV2 a set of callbacks: read local rows, fetch and convert server rows, carry over
 * local ids, write and delete rows, and report progress under ORGANIZATION_TYPES. Any other
 * scenario only reads the table. Both paths return a map with UUID keys and Int values.
 */
package com.selleza.indorcurator.synchronization.domain.usecases.organizationType

import com.selleza.indorcurator.database.organization_type.dao.OrganizationTypeDao
import com.selleza.indorcurator.database.organization_type.entity.OrganizationTypeEntity
import com.selleza.indorcurator.network.RestException
import com.selleza.indorcurator.network.curator.api.dictionaries.RestOrganizationTypes
import com.selleza.indorcurator.network.curator.model.download.OrganizationTypeResult
import com.selleza.indorcurator.synchronization.domain.model.DateTimeParser
import com.selleza.indorcurator.synchronization.domain.model.SyncInfoItem
import com.selleza.indorcurator.synchronization.domain.model.SynchronizationObserver
import com.selleza.indorcurator.synchronization.domain.model.SynchronizationScenario
import com.selleza.indorcurator.synchronization.domain.usecases.SyncEntityV2

import java.util.UUID

import kotlinx.coroutines.coroutineScope

class SyncOrganizationTypes(
    private val syncEntity: SyncEntityV2<OrganizationTypeEntity, OrganizationTypeResult>,
    private val dao: OrganizationTypeDao,
    private val api: RestOrganizationTypes,
    private val parser: DateTimeParser
) {
    suspend operator fun invoke(
        scenario: SynchronizationScenario,
        synchronizationObserver: SynchronizationObserver
    ): Map<UUID, Int> {
        // Outside FULL no network call is made. Rows from selectSyncOnce are mapped from
        // externalId to local id, and if an externalId repeats, the last row's id wins.
        if (scenario != SynchronizationScenario.FULL) return dao.selectSyncOnce().associate { it.externalId to it.id }
        return syncEntity(
            getDbEntries = dao::selectAllOnce,
            fetchServerEntries = { api.getOrganizationTypes().body() ?: throw RestException.NullBody },
            mapServerResult = ::resultToEntity,
            replaceWithLocalId = { serverUnit, localUnit ->
                if (localUnit == null) {
                    serverUnit
                } else {
                    // A matched server row keeps every server field but takes the local primary
                    // key, so the update can target the existing row.
                    serverUnit.copy(id = localUnit.id)
                }
            },
            update = dao::update,
            insert = dao::insert,
            updateSyncInfo = {
                synchronizationObserver.setCurrentItemStatus(SyncInfoItem.ORGANIZATION_TYPES, it)
            },
            deleteEntries = { coroutineScope { it.forEach { entity -> dao.delete(entity) } } }
        )
    }

    /**
     * Each server record becomes an entity with id 0, and a null fullName becomes "". A malformed
     * id string makes UUID.fromString throw IllegalArgumentException.
     */
    private fun resultToEntity(result: OrganizationTypeResult) =
        OrganizationTypeEntity(
            id = 0,
            externalId = UUID.fromString(result.id),
            code = result.code,
            abbreviation = result.abbreviation,
            fullName = result.fullName ?: "",
            updatedTs = parser.parse(result.updateTs)
        )
}
