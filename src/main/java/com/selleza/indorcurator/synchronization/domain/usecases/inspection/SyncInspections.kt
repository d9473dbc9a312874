/*
 * Synchronizes inspections both ways. It first uploads the local inspections that the DAO selects
 * for posting, then downloads the server list and reconciles it against one snapshot of the local
 * table. Server records whose key matches a local row are merged into that row, and unmatched
 * records are inserted. After that, local rows whose externalId matches no server startedId are
 * deleted. Inserted and merged records get their controlled object, construction element type and
 * defect type link rows rebuilt through lookup maps from server UUIDs to local ids. Progress goes
 * to the observer through one shared counter.
 */
package com.selleza.indorcurator.synchronization.domain.usecases.inspection

import com.selleza.indorcurator.database.NotFound
import com.selleza.indorcurator.database.inspection.dao.InspectionConstructionElementTypeRefDao
import com.selleza.indorcurator.database.inspection.dao.InspectionControlledObjectRefDao
import com.selleza.indorcurator.database.inspection.dao.InspectionDao
import com.selleza.indorcurator.database.inspection.dao.InspectionDefectTypesRefDao
import com.selleza.indorcurator.database.inspection.entity.InspectionConstructionElementTypeRefEntity
import com.selleza.indorcurator.database.inspection.entity.InspectionControlledObjectRefEntity
import com.selleza.indorcurator.database.inspection.entity.InspectionDefectTypeRefEntity
import com.selleza.indorcurator.database.inspection.entity.InspectionEntity
import com.selleza.indorcurator.database.inspection.pojo.PostInspectionDb
import com.selleza.indorcurator.model.enums.Season
import com.selleza.indorcurator.network.RestException
import com.selleza.indorcurator.network.curator.api.documents.RestInspections
import com.selleza.indorcurator.network.curator.model.download.InspectionResult
import com.selleza.indorcurator.synchronization.domain.model.DateTimeParser
import com.selleza.indorcurator.synchronization.domain.model.SyncInfoItem
import com.selleza.indorcurator.synchronization.domain.model.SyncInfoItemState
import com.selleza.indorcurator.synchronization.domain.model.SynchronizationObserver
import com.selleza.indorcurator.utils.toIsoString
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.withContext

/**
 * Downloads inspections from the server and mirrors them into the local database, keyed by the
 * server's plannedId stored as plannedExternalId, which a planned task keeps once it is started, or
 * for an inspection without a plan by its startedId stored as externalId.
 */
class SyncInspections(
    private val api: RestInspections,
    private val parser: DateTimeParser,
    private val dao: InspectionDao,
    private val inspectionControlledObjectRefDao: InspectionControlledObjectRefDao,
    private val inspectionConstructionElementTypeRefDao: InspectionConstructionElementTypeRefDao,
    private val inspectionDefectTypesRefDao: InspectionDefectTypesRefDao,
) {

    /**
     * Runs on Dispatchers.IO. The lookup maps translate server UUIDs into local ids. If a required
     * one (inspection type, inspector) or the season cannot be resolved, the whole sync stops with
     * NotFound. The result maps startedId to local row id for every updated or inserted row that
     * has a startedId. Rows known only by a plannedId are left out of it.
     */
    suspend operator fun invoke(
        observer: SynchronizationObserver,
        types: Map<UUID, Int>,
        organizations: Map<UUID, Int>,
        employees: Map<UUID, Int>,
        defectTypes: Map<UUID, Int>,
        constructionElementTypes: Map<UUID, Int>,
        controlledObjects: Map<UUID, Int>,
    ): Map<UUID, Int> = withContext(Dispatchers.IO) {
        // Fetching is reported before any network call, so the observer sees this stage even when
        // the upload throws.
        observer.setCurrentItemStatus(SyncInfoItem.INSPECTIONS, SyncInfoItemState.Fetching)
        // Finished local inspections that the server has no id for yet are sent first.
        api.putInspections(dao.selectInspectionsToPost().map { entityToResult(it) }).body() ?: throw RestException.NullBody
        // A null body on either call throws RestException.NullBody before any local row has been
        // written.
        val serverInspections = api.getInspections().body() ?: throw RestException.NullBody
        // Built with the same priority as the local key below. A record with neither plannedId nor
        // startedId yields no key, so it can never match a local row and takes the insert path.
        val serverIds = serverInspections.mapNotNull { it.serverId }.toSet()
        // updateAndGet is atomic, so the concurrent async blocks of both phases each get a
        // distinct count. The update phase awaits all its children before inserts begin. Example:
        // with 2 matched records and 1 new one, updates report 1/3 and 2/3, and the insert reports
        // 3/3.
        val processed = MutableStateFlow(0)
        val progress = {
            observer.setCurrentItemStatus(
                SyncInfoItem.INSPECTIONS,
                SyncInfoItemState.Processing(processed.updateAndGet { it + 1 }, serverInspections.size)
            )
        }

        // selectAllOnce() takes one snapshot of the table; later writes in this sync do not change
        // localIdsToOldInspections.
        val localInspections = dao.selectAllOnce()
        // The key is plannedExternalId when present, otherwise externalId. Rows with both null are
        // left out and are never updated. If two rows share a key, toMap keeps the later one.
        val localIdsToOldInspections = localInspections
            .mapNotNull { entity -> (entity.plannedExternalId ?: entity.externalId)?.let { id -> id to entity } }
            .toMap()
        val localIds = localIdsToOldInspections.keys
        //обновляем
        val idsToSync = serverIds intersect localIds
        val updateProgress = progress
        // Matched records are updated concurrently, and this call returns only when all of them
        // are done.
        val updatedData = updateExistingInspections(
            inspectionUpdates = serverInspections
                .filter { insp -> insp.serverId in idsToSync }
                .associateWith { insp -> parser.parse(insp.updateTs) },
            oldInspections = localIdsToOldInspections,
            types = types,
            employees = employees,
            organizations = organizations,
            controlledObjects = controlledObjects,
            constructionElementTypes = constructionElementTypes,
            defectTypes = defectTypes,
            updateProgress = updateProgress,
        )

        //вставляем
        val insertProgress = progress
        // Everything not matched is inserted, including records with no id at all. toSet drops
        // records equal to one another under InspectionResult equality.
        val insertedData = insertNewInspections(
            newInspections = serverInspections
                .filter { insp -> insp.serverId !in idsToSync }
                .toSet(),
            types = types,
            employees = employees,
            organizations = organizations,
            controlledObjects = controlledObjects,
            constructionElementTypes = constructionElementTypes,
            defectTypes = defectTypes,
            updateProgress = insertProgress,
        )

        // The entries returned by updateExistingInspections do not carry the local row id (a
        // server-built entry has id 0), so the local id is looked up by the entry's key in the
        // pre-sync snapshot.
        val updatedSavedData = updatedData
            .mapNotNull { entity ->
                entity.externalId?.let { externalId -> externalId to (localIdsToOldInspections[entity.plannedExternalId ?: externalId]?.id ?: 0) }
            }
            .toMap()
        // Inserted entities carry the id returned by dao.insert. If the same startedId appears in
        // both maps, the inserted entry wins in the sum below.
        val insertedSavedData = insertedData
            .mapNotNull { entity -> entity.externalId?.let { externalId -> externalId to entity.id } }
            .toMap()
        // Runs after the result maps are built and re-reads the table, so rows inserted above are
        // checked as well. Their externalId came from a server startedId, so they are kept.
        deleteInspectionsWhichIsNotExistAtServer(
            newInspections = serverInspections.toSet()
        )
        (updatedSavedData + insertedSavedData).also { map ->
            observer.setCurrentItemStatus(SyncInfoItem.INSPECTIONS, SyncInfoItemState.Done(map.size))
        }
    }

    /**
     * plannedId takes priority over startedId, matching the local key order. UUID.fromString
     * throws IllegalArgumentException on a malformed id.
     */
    private val InspectionResult.serverId get() = (plannedId ?: startedId)?.let { UUID.fromString(it) }

    /**
     * Starts one async child per record. The first NotFound or parse exception cancels the
     * remaining children and propagates out of coroutineScope.
     */
    private suspend fun insertNewInspections(
        newInspections: Set<InspectionResult>,
        types: Map<UUID, Int>,
        organizations: Map<UUID, Int>,
        employees: Map<UUID, Int>,
        controlledObjects: Map<UUID, Int>,
        constructionElementTypes: Map<UUID, Int>,
        defectTypes: Map<UUID, Int>,
        updateProgress: () -> Unit,
    ): List<InspectionEntity> = coroutineScope {
        newInspections.map { inspection ->
            async {
                // Throws NotFound when the type, season or inspector cannot be resolved, before
                // anything is written for this record.
                val newEntity = resultToEntity(
                    inspection,
                    inspectionTypes = types,
                    organizations = organizations,
                    employees = employees
                )
                // dao.insert returns the new row id as a Long, which is narrowed to Int for the
                // link rows and the result.
                val id = dao.insert(newEntity).toInt()
                // Links are written only after the row exists, so they can reference its new id.
                insertReferences(
                    inspectionResult = inspection,
                    localId = id,
                    controlledObjects = controlledObjects,
                    constructionElementTypes = constructionElementTypes,
                    defectTypes = defectTypes,
                )
                // Counted only after the row and all of its links are written.
                updateProgress()
                // newEntity still has id 0 from resultToEntity, and the copy hands the caller the
                // real id.
                newEntity.copy(id = id)
            }
        }.awaitAll()
    }

    /**
     * Returns, per record, either the server-built entity (id 0) or the untouched local entity.
     */
    private suspend fun updateExistingInspections(
        inspectionUpdates: Map<InspectionResult, Date?>,
        oldInspections: Map<UUID, InspectionEntity>,
        types: Map<UUID, Int>,
        organizations: Map<UUID, Int>,
        employees: Map<UUID, Int>,
        controlledObjects: Map<UUID, Int>,
        constructionElementTypes: Map<UUID, Int>,
        defectTypes: Map<UUID, Int>,
        updateProgress: () -> Unit,
    ): List<InspectionEntity> = coroutineScope {
        inspectionUpdates.map { (inspection, inspectionDate) ->
            async {
                // getValue cannot miss: only inspections whose serverId is in the intersection
                // with the local keys reach this map.
                val localEntry = oldInspections.getValue(inspection.serverId!!)
                // A record whose updateTs is missing or unparsable leaves the local row and its
                // links unchanged. It still counts toward progress.
                if (inspection.updateTs != null && inspectionDate != null) {
                    updateExistingInspection(
                        serverInspection = inspection,
                        localInspectionId = localEntry.id,
                        types = types,
                        employees = employees,
                        organizations = organizations,
                        controlledObjects = controlledObjects,
                        constructionElementTypes = constructionElementTypes,
                        defectTypes = defectTypes,
                        localEntry = localEntry
                    )
                } else {
                    localEntry
                }.also { updateProgress() }
            }
        }.awaitAll()
    }

    /**
     * Link rows of all three kinds for the local id are deleted, the merged row is written, and
     * then the links listed by the server are inserted. Links from earlier syncs that the server
     * no longer lists therefore do not survive.
     */
    private suspend fun updateExistingInspection(
        localInspectionId: Int,
        serverInspection: InspectionResult,
        types: Map<UUID, Int>,
        organizations: Map<UUID, Int>,
        employees: Map<UUID, Int>,
        localEntry: InspectionEntity,
        controlledObjects: Map<UUID, Int>,
        constructionElementTypes: Map<UUID, Int>,
        defectTypes: Map<UUID, Int>,
    ): InspectionEntity {
        inspectionConstructionElementTypeRefDao.deleteByInspectionId(localInspectionId)
        inspectionDefectTypesRefDao.deleteByInspectionId(localInspectionId)
        inspectionControlledObjectRefDao.deleteByInspectionId(localInspectionId)
        // The server record is mapped with the same lookups as an insert, so the same NotFound
        // cases apply here.
        val serverEntry = resultToEntity(
            inspectionResult = serverInspection,
            inspectionTypes = types,
            organizations = organizations,
            employees = employees,
        )
        // Local row keeps its id, all other fields come from the server
        val mergedEntry = localEntry.copy(
            id = localInspectionId,
            externalId = serverEntry.externalId,
            plannedExternalId = serverEntry.plannedExternalId,
            plannedBeginDate = serverEntry.plannedBeginDate,
            plannedEndDate = serverEntry.plannedEndDate,
            allowableDelay = serverEntry.allowableDelay,
            beginDate = serverEntry.beginDate,
            endDate = serverEntry.endDate,
            inspectionTypeId = serverEntry.inspectionTypeId,
            season = serverEntry.season,
            counterpartyId = serverEntry.counterpartyId,
            inspectorId = serverEntry.inspectorId,
            comment = serverEntry.comment,
            updatedTs = serverEntry.updatedTs,
        )
        // Because the merge starts from localEntry, any InspectionEntity property not named in the
        // copy keeps its local value when the row is updated.
        dao.update(mergedEntry)
        insertReferences(
            serverInspection,
            localId = localInspectionId,
            controlledObjects = controlledObjects,
            constructionElementTypes = constructionElementTypes,
            defectTypes = defectTypes,
        )
        // Returns serverEntry rather than mergedEntry, so its id is 0. invoke recovers the local
        // id from the snapshot by key.
        return serverEntry
    }

    /**
     * The three kinds of links are written concurrently, and each list is walked in order.
     */
    private suspend fun insertReferences(
        inspectionResult: InspectionResult,
        localId: Int,
        controlledObjects: Map<UUID, Int>,
        constructionElementTypes: Map<UUID, Int>,
        defectTypes: Map<UUID, Int>,
    ): Unit = coroutineScope {
        listOf(
            async { inspectionResult.controlledObjectsIds.forEach { insertControlledObjectReference(controlledObjects, it, localId) } },
            async { inspectionResult.constructionElementTypesIds.forEach { insertConstructionElementTypeReference(constructionElementTypes, it, localId) } },
            async { inspectionResult.defectTypesIds.forEach { insertDefectTypeReference(defectTypes, it, localId) } }
        ).awaitAll()
    }

    /**
     * A guid missing from the lookup map is skipped without error, so the link is simply not
     * created. A malformed guid throws from UUID.fromString.
     */
    private suspend fun insertControlledObjectReference(controlledObjects: Map<UUID, Int>, guid: String, id: Int) {
        (controlledObjects[UUID.fromString(guid)])?.let { controlledObjectId ->
            inspectionControlledObjectRefDao.insert(
                InspectionControlledObjectRefEntity(
                    InspectionId = id,
                    controlledObjectId = controlledObjectId
                )
            )
        }
    }

    /**
     * Same skip rule. The field named plannedInspectionId receives the same local inspection id
     * that the other two kinds get.
     */
    private suspend fun insertConstructionElementTypeReference(constructionElementTypes: Map<UUID, Int>, guid: String, id: Int) {
        (constructionElementTypes[UUID.fromString(guid)])?.let { constructionElementTypeId ->
            inspectionConstructionElementTypeRefDao.insert(
                InspectionConstructionElementTypeRefEntity(
                    plannedInspectionId = id,
                    constructionElementTypeId = constructionElementTypeId
                )
            )
        }
    }

    /**
     * Same skip rule, applied to defect types.
     */
    private suspend fun insertDefectTypeReference(defectTypes: Map<UUID, Int>, guid: String, id: Int) {
        (defectTypes[UUID.fromString(guid)])?.let { defectTypeId ->
            inspectionDefectTypesRefDao.insert(
                InspectionDefectTypeRefEntity(
                    InspectionId = id,
                    defectTypeId = defectTypeId
                )
            )
        }
    }

    /**
     * Builds an unsaved row with id 0 from a server record. Inspection type, season and inspector
     * are required and throw NotFound when unresolved. Organization is optional: if organizationId
     * is absent or names an organization missing from the map, counterpartyId is null rather than
     * an error. updatedTs falls back to the current time when updateTs is missing or unparsable.
     */
    private fun resultToEntity(
        inspectionResult: InspectionResult,
        inspectionTypes: Map<UUID, Int>,
        organizations: Map<UUID, Int>,
        employees: Map<UUID, Int>,
    ): InspectionEntity = InspectionEntity(
        id = 0,
        plannedBeginDate = parser.parse(inspectionResult.plannedBeginDate),
        plannedEndDate = parser.parse(inspectionResult.plannedEndDate),
        allowableDelay = parser.parse(inspectionResult.allowableDelay),
        plannedExternalId = inspectionResult.plannedId?.let { UUID.fromString(it) },
        externalId = inspectionResult.startedId?.let { UUID.fromString(it) },
        beginDate = parser.parse(inspectionResult.beginDate),
        endDate = parser.parse(inspectionResult.endDate),
        inspectionTypeId = inspectionTypes[UUID.fromString(inspectionResult.inspectionTypeId)]
            ?: throw NotFound("InspectionType by inspection ${inspectionResult.startedId}"),
        season = Season.fromNameSrv(inspectionResult.season) ?: throw NotFound("Season by InspectionMapper"),
        counterpartyId = inspectionResult.organizationId?.let { organizations[UUID.fromString(it)] },
        inspectorId = employees[UUID.fromString(inspectionResult.inspectorId)]
            ?: throw NotFound("Employee by InspectionMapper"),
        comment = inspectionResult.comments,
        updatedTs = parser.parse(inspectionResult.updateTs) ?: Date()
    )

    /**
     * Reverse mapping for the upload. Local UUIDs become strings, and dates go through
     * toIsoString. Type, inspector, organization and link ids come from the server ids carried by
     * PostInspectionDb, not from local row ids.
     */
    private fun entityToResult(
        postInspectionDb: PostInspectionDb,
    ) = InspectionResult(
        plannedId = postInspectionDb.entity.plannedExternalId?.toString(),
        plannedBeginDate = postInspectionDb.entity.plannedBeginDate?.toIsoString(),
        plannedEndDate = postInspectionDb.entity.plannedEndDate?.toIsoString(),
        allowableDelay = postInspectionDb.entity.allowableDelay?.toIsoString(),
        startedId = postInspectionDb.entity.externalId?.toString(),
        beginDate = postInspectionDb.entity.beginDate?.toIsoString(),
        endDate = postInspectionDb.entity.endDate?.toIsoString(),
        inspectionTypeId = postInspectionDb.inspectionTypeServerId.toString(),
        season = postInspectionDb.entity.season.nameSrv,
        inspectorId = postInspectionDb.inspectorServerId.toString(),
        organizationId = postInspectionDb.counterPartyServerId?.toString(),
        comments = postInspectionDb.entity.comment,
        controlledObjectsIds = postInspectionDb.controlledObjectsServerIds.map { it.toString() },
        constructionElementTypesIds = postInspectionDb.constructionElementTypeServerIds.map { it.toString() },
        defectTypesIds = postInspectionDb.defectTypeServerIds.map { it.toString() },
        updateTs = postInspectionDb.entity.updatedTs.toIsoString(),
    )

    /**
     * Reads the table afresh rather than using the pre-sync snapshot.
     */
    private suspend fun deleteInspectionsWhichIsNotExistAtServer(
        newInspections: Set<InspectionResult>,
    ): Unit = coroutineScope {
        // The table is read afresh here rather than reusing the pre-sync snapshot.
        val inspections = dao.selectAllOnce().toSet()
        inspections.map { inspection ->
            async {
                // Compares externalId only against server startedIds, so a row with a null
                // externalId is never deleted here. Example: a local externalId E is deleted when
                // the server's startedIds are {A, B}, and kept when they include E.
                if (inspection.externalId != null &&
                    newInspections.all { inspection.externalId != it.startedId?.let { id -> UUID.fromString(id) } }
                ) {
                    // Each row is deleted in its own async child. Rows that are not deleted are
                    // left as they are.
                    dao.delete(inspection)
                }
            }
        }.awaitAll()
    }
}
