/*
 * Synchronizes organizations with the server and returns a map from each organization's external
 * UUID to its local row id. In the FULL scenario the generic SyncEntityV2 drives the work through
 * lambdas that read local rows, fetch and convert server records, keep local ids, write changes
 * and report progress to the observer. Any other scenario skips the network and builds the map
 * from the DAO's sync-once rows. The typesMap must already map organization-type UUIDs to local
 * type ids, since mapping looks types up there.
 */
package com.selleza.indorcurator.synchronization.domain.usecases.organization

import android.util.Log
import com.selleza.indorcurator.database.organization.dao.OrganizationDao
import com.selleza.indorcurator.database.organization.entity.OrganizationEntity
import com.selleza.indorcurator.network.RestException
import com.selleza.indorcurator.network.curator.api.dictionaries.RestOrganizations
import com.selleza.indorcurator.network.curator.model.download.OrganizationResult
import com.selleza.indorcurator.synchronization.domain.model.DateTimeParser
import com.selleza.indorcurator.synchronization.domain.model.SyncInfoItem
import com.selleza.indorcurator.synchronization.domain.model.SynchronizationObserver
import com.selleza.indorcurator.synchronization.domain.model.SynchronizationScenario
import com.selleza.indorcurator.synchronization.domain.usecases.SyncEntityV2
import kotlinx.coroutines.coroutineScope
import java.util.UUID

class SyncOrganizations(
    private val syncEntity: SyncEntityV2<OrganizationEntity, OrganizationResult>,
    val dao: OrganizationDao,
    private val api: RestOrganizations,
    private val parser: DateTimeParser,
) {
    suspend operator fun invoke(
        synchronizationScenario: SynchronizationScenario,
        synchronizationObserver: SynchronizationObserver,
        typesMap: Map<UUID, Int>,
    ): Map<UUID, Int> {
        // Only FULL contacts the server; every other scenario reads local data only.
        return if (synchronizationScenario == SynchronizationScenario.FULL) {
            Log.d("types", typesMap.toString())
            syncEntity(
                getDbEntries = { dao.selectAll() },
                fetchServerEntries = {
                    val result = api.getOrganizations()
                    result.body() ?: throw RestException.NullBody
                },
                mapServerResult = { resultToEntity(it, typesMap) },
                // Keep the local row id when the organization already exists locally
                replaceWithLocalId = { serverUnit, localUnit ->
                    localUnit?.let { serverUnit.copy(id = localUnit.id) } ?: serverUnit
                },
                update = { dao.update(it) },
                insert = { dao.insert(it) },
                updateSyncInfo = { organizationSyncState ->
                    synchronizationObserver.setCurrentItemStatus(
                        currentItem = SyncInfoItem.ORGANIZATIONS,
                        status = organizationSyncState
                    )
                },
                deleteEntries = { organizations ->
                    coroutineScope {
                        // Rows are deleted one after another, and coroutineScope returns only once
                        // all deletes are done.
                        organizations.forEach {
                            dao.delete(it)
                        }
                    }
                },
            )
        } else {
            // Keys are external UUIDs and values are local ids; if two rows share an externalId,
            // associate keeps the later one.
            val organizations = dao.selectSyncOnce()
            organizations.associate { it.externalId to it.id }
        }
    }

    private fun resultToEntity(
        result: OrganizationResult,
        typesMap: Map<UUID, Int>,
    ): OrganizationEntity {
        // Id 0 survives only when replaceWithLocalId finds no local row; otherwise the local id
        // replaces it.
        return OrganizationEntity(
            id = 0,
            externalId = UUID.fromString(result.id),
            internalName = result.internalName,
            fullName = result.fullName,
            organizationTypeId = result.organizationType?.id?.let { typesMap[UUID.fromString(it)] },
            address = result.address,
            registeredAddress = result.registeredAddress,
            directorName = result.directorName,
            contactName = result.contactName,
            phone = result.phone,
            fax = result.fax,
            email = result.email,
            updatedTs = parser.parse(result.updateTs)
        )
    }
}
