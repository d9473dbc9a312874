/*
 * Synchronizes employee records between the server and the local database, returning a Map<UUID,
 * Int>. In the FULL scenario it passes SyncEntityV2 the DAO operations, a fetch from RestEmployee
 * and a mapper from EmployeeResult to EmployeeEntity, and progress is reported under
 * SyncInfoItem.EMPLOYEES. In any other scenario it only reads local rows. Callers must pass an
 * organizationsMap that already holds the organizations' ids, since each employee's organization
 * is resolved through it.
 */
package com.selleza.indorcurator.synchronization.domain.usecases.employee

import com.selleza.indorcurator.database.NotFound
import com.selleza.indorcurator.database.employee.dao.EmployeeDao
import com.selleza.indorcurator.database.employee.entity.EmployeeEntity
import com.selleza.indorcurator.network.RestException
import com.selleza.indorcurator.network.curator.api.dictionaries.RestEmployee
import com.selleza.indorcurator.network.curator.model.download.EmployeeResult
import com.selleza.indorcurator.synchronization.domain.model.DateTimeParser
import com.selleza.indorcurator.synchronization.domain.model.SyncInfoItem
import com.selleza.indorcurator.synchronization.domain.model.SynchronizationObserver
import com.selleza.indorcurator.synchronization.domain.model.SynchronizationScenario
import com.selleza.indorcurator.synchronization.domain.usecases.SyncEntityV2
import kotlinx.coroutines.coroutineScope
import java.util.UUID

class SyncEmployees(
    private val syncEntity: SyncEntityV2<EmployeeEntity, EmployeeResult>,
    private val dao: EmployeeDao,
    private val api: RestEmployee,
    private val parser: DateTimeParser
) {

    /**
     * Builds an entity with id 0 and UUIDs parsed from the result's strings; a malformed id makes
     * UUID.fromString throw. The organization is looked up by its external UUID in
     * organizationsMap, and a null organizationId or a UUID missing from the map throws NotFound.
     */
    private fun resultToEntity(
        result: EmployeeResult,
        organizationsMap: Map<UUID, Int>
    ): EmployeeEntity =
        EmployeeEntity(
            id = 0,
            externalId = UUID.fromString(result.id),
            loginId = UUID.fromString(result.login.id),
            firstName = result.login.firstName,
            lastName = result.login.lastName,
            middleName = result.login.middleName,
            name = result.login.name,
            isInspector = result.isInspector,
            organizationId = result.organizationId?.let { organizationsMap[UUID.fromString(it)] }
                ?: throw NotFound("Organization by external id"),
            department = result.department,
            phone = result.phone,
            updatedTs = parser.parse(result.updateTs)
        )

    suspend operator fun invoke(
        scenario: SynchronizationScenario,
        synchronizationObserver: SynchronizationObserver,
        organizationsMap: Map<UUID, Int>
    ): Map<UUID, Int> =
        if (scenario == SynchronizationScenario.FULL) {
            // A null response body throws RestException.NullBody, and entries to delete are
            // removed one at a time through dao.delete.
            syncEntity(
                getDbEntries = dao::selectAll,
                fetchServerEntries = {
                    api.getEmployees().body() ?: throw RestException.NullBody
                },
                mapServerResult = { resultToEntity(it, organizationsMap) },
                // the server copy keeps the local database id
                replaceWithLocalId = { serverEntity, localEntity ->
                    localEntity?.let {
                        // With no matching local entity, the server entity is used as it is and
                        // keeps id 0 from resultToEntity.
                        serverEntity.copy(id = localEntity.id)
                    } ?: serverEntity
                },
                update = dao::update,
                insert = dao::insert,
                updateSyncInfo = {
                    synchronizationObserver
                        .setCurrentItemStatus(SyncInfoItem.EMPLOYEES, it)
                },
                deleteEntries = { coroutineScope { it.forEach { dao.delete(it) } } }
            )
        } else {
            // Makes no network call; if two rows share an externalId, the id of the later row
            // wins.
            dao.selectSyncOnce().associate { it.externalId to it.id }
        }
}
