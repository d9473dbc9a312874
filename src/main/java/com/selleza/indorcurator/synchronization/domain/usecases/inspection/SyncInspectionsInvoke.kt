/*
 * Runs the inspection step of a synchronization: it uploads pending local inspections, downloads
 * the server list and splits both into new, removed and common inspections. Common ones are
 * updated, removed ones deleted and new ones inserted, in that order, while a shared counter
 * reports progress to the observer. The function returns a map from external id to local id, built
 * from the updated and inserted entities.
 */
package com.selleza.indorcurator.synchronization.domain.usecases.inspection

import android.util.Log
import com.selleza.indorcurator.network.RestException
import com.selleza.indorcurator.synchronization.domain.model.SyncInfoItem
import com.selleza.indorcurator.synchronization.domain.model.SyncInfoItemState
import com.selleza.indorcurator.synchronization.domain.model.SynchronizationObserver
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.updateAndGet

/**
 * Uploads local inspections to the server, then fetches the server inspections and
 * updates, deletes and inserts the local ones accordingly.
 *
 * @throws RestException.NullBody if the server returned a null body
 *
 * @return map of inspection external id to local id
 */
internal suspend operator fun SyncInspections.invoke(
    observer: SynchronizationObserver,
    types: Map<UUID, Int>,
    organizations: Map<UUID, Int>,
    employees: Map<UUID, Int>,
    controlledObjects: Map<UUID, Int>,
    constructionElementTypes: Map<UUID, Int>,
    defectTypes: Map<UUID, Int>
): Map<UUID?, Int?> {
    val item = SyncInfoItem.INSPECTIONS
    observer.setCurrentItemStatus(item, SyncInfoItemState.Waiting)
    val todoPost = dao.selectInspectionsToPost()
    val todoAll = todoPost.map { entityToResult(it) }

    observer.setCurrentItemStatus(item, SyncInfoItemState.Fetching)
    val response = api.putInspections(todoAll)

    // Only checks that the upload returned a body; its contents are not used further.
    response.body()?.toSet() ?: throw RestException.NullBody

    val serverResponse = api.getInspections()
    val serverInspections = serverResponse.body()?.toSet() ?: throw RestException.NullBody
    // Both progress callbacks share this counter, which updateAndGet increments atomically; the
    // total is the size of the server set.
    val inspectionsProcessed = MutableStateFlow(0)
    val inspectionsTotal = serverInspections.size
    Log.d("serverInspections", serverInspections.toString())
    val localInspections = todoAll.toSet()
    Log.d("", localInspections.toString())

    // The set arithmetic depends on the result type's equality: with server {A, B} and local {B,
    // C}, A is new, C was removed remotely and B is common.
    val newInspections = (serverInspections - localInspections)
    Log.d("newInspections", newInspections.toString())

    val inspectionsRemovedRemotely = localInspections - serverInspections

    // intersect keeps the server's elements, so the parsed update timestamps come from the server
    // copies.
    val commonInspections = serverInspections
        .intersect(localInspections)
        .associateWith { parser.parse(it.updateTs) }

    // Entities without an external id fall back to their planned one, and on duplicate keys the
    // last entity wins.
    val existingEntities = todoPost
        .map { it.entity }
        .associateBy { it.externalId ?: it.plannedExternalId }

    updateExistingInspections(
        inspectionsToUpdate = commonInspections,
        existingEntities = existingEntities,
        types = types,
        organizations = organizations,
        employees = employees,
        controlledObjects = controlledObjects,
        constructionElementTypes = constructionElementTypes,
        defectTypes = defectTypes,
        onInspectionProcessed = {
            val processed = inspectionsProcessed.updateAndGet { it + 1 }
            observer.setCurrentItemStatus(
                item,
                SyncInfoItemState.Processing(processed, inspectionsTotal)
            )
        }
    ).also { checked ->
        deleteInspectionsWhichIsNotExistAtServer(inspectionsRemovedRemotely)
        val inserted = insertNewInspections(
            inspectionsToInsert = newInspections,
            types = types,
            organizations = organizations,
            employees = employees,
            controlledObjects = controlledObjects,
            constructionElementTypes = constructionElementTypes,
            defectTypes = defectTypes,
            onInspectionProcessed = {
                val processed = inspectionsProcessed.updateAndGet { it + 1 }
                observer.setCurrentItemStatus(
                    item,
                    SyncInfoItemState.Processing(processed, inspectionsTotal)
                )
            }
        )

        // This return exits the whole function from inside also; if an external id appears in both
        // lists, the updated entity's id wins because it comes later.
        return (inserted + checked).associate { it.externalId to it.id }
    }

}
