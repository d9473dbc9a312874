/*
 * Pulls directives from the server and reconciles them with the local directive table through the
 * shared syncEntity routine. invoke gives syncEntity lambdas to read local rows, fetch server
 * results, map each result to an entity, insert or update a row, report progress and delete rows.
 * The order of those calls is left to syncEntity. Mapping throws as soon as any id, date, status
 * or timestamp cannot be read. All of it runs on the IO dispatcher.
 */
package com.selleza.indorcurator.synchronization.domain.usecases.directive

import com.selleza.indorcurator.database.directive.dao.DirectiveDao
import com.selleza.indorcurator.database.directive.entity.DirectiveEntity
import com.selleza.indorcurator.model.enums.DirectiveStatus
import com.selleza.indorcurator.network.curator.api.documents.RestDirective
import com.selleza.indorcurator.network.curator.model.download.DirectiveResult
import com.selleza.indorcurator.synchronization.domain.model.DateTimeParser
import com.selleza.indorcurator.synchronization.domain.model.SyncInfoItem
import com.selleza.indorcurator.synchronization.domain.model.SynchronizationObserver
import com.selleza.indorcurator.synchronization.domain.usecases.SyncEntity
import java.text.SimpleDateFormat
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SyncDirectives(
    private val syncEntity: SyncEntity<DirectiveEntity, DirectiveResult>,
    private val api: RestDirective,
    private val dao: DirectiveDao,
    private val parser: DateTimeParser
) {

    /**
     * Reads date-only strings, so creation and elimination dates become midnight in the default
     * time zone; one instance is shared by every mapping call.
     */
    private val dateFormatter = SimpleDateFormat("yyyy-MM-dd")

    /**
     * The server id must be a UUID string, or UUID.fromString throws. updatedTs goes through the
     * injected parser, not the date-only formatter.
     */
    private fun resultToEntity(directive: DirectiveResult): DirectiveEntity {
        return DirectiveEntity(
            externalId = UUID.fromString(directive.id),
            number = directive.directiveNumber,
            creationDate = dateFormatter.parse(
                directive.directiveGenerateDate
            ) ?: throw Exception("can't parse directiveGenerateDate in ${directive.id}"),
            eliminationDate = dateFormatter.parse(
                directive.directiveEliminationDate
            ) ?: throw Exception("can't parse directiveEliminationDate in ${directive.id}"),
            status = DirectiveStatus.fromName(directive.directiveStatus) ?:
            throw Exception("can't parse directive status in DirectiveResult: ${directive.directiveStatus}"),
            performer = directive.performer,
            customers = directive.customers,
            updatedTs = parser.parse(directive.updateTs)
                ?: throw Exception("can't parse updateTs in ${directive.id}"),
        )
    }

    /**
     * getAllDirective chooses the full directive list or the organization-scoped list; a null
     * response body stops the sync. The returned map is whatever syncEntity produces.
     */
    suspend operator fun invoke(
        getAllDirective: Boolean,
        observer: SynchronizationObserver
    ): Map<UUID, Int> = withContext(Dispatchers.IO) {
        syncEntity(
            getDbEntries = { dao.selectSyncOnce() },
            fetchServerEntries = {
                (if (getAllDirective) api.getDirectives().body()
                else api.getDirectivesByOrganization().body())
                ?: throw Exception("can't get directives")
            },
            mapServerResult = { resultToEntity(it) },
            upsertEntry = { directive, directiveInUse ->
                val id = if (directiveInUse != null) {
                    // A matched local row keeps its own id, so the update overwrites that row
                    // instead of adding a new one.
                    dao.update(
                        directive.copy(id = directiveInUse.id)
                    )
                    directiveInUse.id
                } else {
                    // insert returns the new row id as a Long, which is narrowed to the entity's
                    // Int id.
                    dao.insert(directive).toInt()
                }
                directive.copy(id = id)
            },
            updateSyncInfo = {
                observer.setCurrentItemStatus(SyncInfoItem.DIRECTIVES, it)
            },
            deleteEntries = { directives ->
                directives.forEach { dao.delete(it) }
            }
        )

    }
}
