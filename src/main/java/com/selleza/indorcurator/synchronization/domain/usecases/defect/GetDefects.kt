/*
 * Pulls defects from the server and mirrors them into the local database, together with their
 * history entries and attached files. The entry point fetches the server list, deletes local
 * defects that list no longer contains, and then, one defect at a time, updates the matching local
 * row or inserts a new one, reporting progress after each. Server references arrive as UUID
 * strings and are translated to local integer keys through maps the caller supplies. A missing
 * required reference throws and stops the run. File downloads run in parallel coroutines after the
 * database transaction has finished.
 */
package com.selleza.indorcurator.synchronization.domain.usecases.defect

import android.net.Uri
import android.util.Log

import com.selleza.indorcurator.database.MediaFileProvider
import com.selleza.indorcurator.database.NotFound
import com.selleza.indorcurator.database.TransactionProvider
import com.selleza.indorcurator.database.defect.dao.DefectDao
import com.selleza.indorcurator.database.defect.dao.DefectFileDao
import com.selleza.indorcurator.database.defect.entity.DefectEntity
import com.selleza.indorcurator.database.defect.entity.DefectFileEntity
import com.selleza.indorcurator.database.defect.pojo.DefectSyncBack
import com.selleza.indorcurator.database.defect_detail.dao.DefectDetailDao
import com.selleza.indorcurator.database.defect_detail.entity.DefectDetailEntity
import com.selleza.indorcurator.database.embeddable.LocationOnRoad
import com.selleza.indorcurator.model.enums.DefectPresence
import com.selleza.indorcurator.model.enums.DrivingDirection
import com.selleza.indorcurator.model.enums.GeometryType
import com.selleza.indorcurator.model.enums.LocationType
import com.selleza.indorcurator.model.enums.PositionOnDriveway
import com.selleza.indorcurator.network.RestException
import com.selleza.indorcurator.network.curator.api.RestFile
import com.selleza.indorcurator.network.curator.api.documents.RestDefects
import com.selleza.indorcurator.network.curator.model.download.defect.DefectDetailResult
import com.selleza.indorcurator.network.curator.model.download.defect.DefectResult
import com.selleza.indorcurator.network.curator.model.download.defect.DocumentFileResult
import com.selleza.indorcurator.network.curator.model.download.defect.LocationOnRoadResult
import com.selleza.indorcurator.synchronization.domain.model.DateTimeParser
import com.selleza.indorcurator.synchronization.domain.model.SyncInfoItem
import com.selleza.indorcurator.synchronization.domain.model.SyncInfoItemState
import com.selleza.indorcurator.synchronization.domain.model.SynchronizationObserver

import java.util.Date
import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.updateAndGet

class GetDefects(
    private val transactionProvider: TransactionProvider,
    private val filesPath: String,
    private val rest: RestDefects,
    private val restFiles: RestFile,
    private val defectDao: DefectDao,
    private val defectDetailDao: DefectDetailDao,
    private val fileProvider: MediaFileProvider,
    private val parser: DateTimeParser,
    private val fileDao: DefectFileDao,
) {
    /**
     * Runs on the IO dispatcher. A null response body ends the call quietly, with no deletions and
     * no progress reports. The five maps turn server UUIDs into local row ids, so the caller must
     * fill them before this runs.
     */
    suspend operator fun invoke(
        getAllDefects: Boolean,
        observer: SynchronizationObserver,
        inspectors: Map<UUID, Int>,
        inspections: Map<UUID, Int>,
        directives: Map<UUID, Int>,
        controlledSections: Map<UUID, Int>,
        defectTypes: Map<UUID, Int>
    ): Unit = withContext(Dispatchers.IO) {
        // The flag picks the full defect list or only the defects reached through directives.
        // Whichever list comes back is treated as the complete set of current defects.
        val actualDefects = if (getAllDefects) {
            rest.getDefects()
        } else {
            rest.getDefectsFromDirectives()
        }.body() ?: return@withContext

        val localDefects = defectDao.selectForSyncBack()
        // Stale rows are removed before the loop, so the per-defect lookups below never match a
        // defect the server has dropped.
        deleteNonActualLocalDefects(actualDefects, localDefects)

        // The loop runs one defect at a time, so this works as a plain counter. With three server
        // defects the observer sees Processing(1, 3), then (2, 3), then (3, 3).
        val processCount = MutableStateFlow(0)

        val serverSize = actualDefects.size
        Log.d("serverSize", serverSize.toString())
        for (serverDefect in actualDefects) {

            // A malformed id makes UUID.fromString throw, which aborts the rest of the sync.
            val externalId = UUID.fromString(serverDefect.id)
            val localDefect = defectDao.selectByExternalId(externalId)

            Log.d("localDefect", localDefect.toString())

            // updateDefect yields Unit, which is non-null, so the elvis branch runs only when no
            // local row exists for this external id.
            localDefect?.let {
                updateDefect(
                    localDefect = localDefect,
                    result = serverDefect,
                    inspectors = inspectors,
                    directives = directives
                )
            } ?: insertDefect(
                externalId = externalId,
                result = serverDefect,
                inspections = inspections,
                defectTypes = defectTypes,
                inspectors = inspectors,
                directives = directives,
                controlledSections = controlledSections
            )

            val current = processCount.updateAndGet { it + 1 }
            observer.setCurrentItemStatus(
                currentItem = SyncInfoItem.DEFECTS,
                status = SyncInfoItemState.Processing(current, serverSize)
            )

        }


    }

    /**
     * Compares the string form of each local externalId with the server id strings, using a set
     * for the lookups. The deletions share one transaction.
     */
    suspend fun deleteNonActualLocalDefects(
        actualDefects: List<DefectResult>,
        localDefects: List<DefectSyncBack>
    ) {
        transactionProvider.runAsTransaction {
            val actualDefectsSet = actualDefects.map { it.id }.toSet()
            localDefects.filter {
                it.entity.externalId.toString() !in actualDefectsSet
            }.forEach {
                defectDao.delete(it.entity)
            }
        }
    }

    /**
     * The controlled section is mandatory. The call throws NotFound when the server gives no id or
     * when the map lacks it, and nothing is written in that case.
     */
    private suspend fun insertDefect(
        result: DefectResult,
        controlledSections: Map<UUID, Int>,
        externalId: UUID?,
        inspections: Map<UUID, Int>,
        defectTypes: Map<UUID, Int>,
        inspectors: Map<UUID, Int>,
        directives: Map<UUID, Int>
    ) {
        val controlledSectionId =
            result.controlledSectionId?.let { controlledSections[UUID.fromString(it)] }
                ?: throw NotFound("ControlledSection by Defect $externalId")

        val defect: DefectEntity =
            serverToDefectEntity(
                externalId,
                result,
                inspections,
                controlledSectionId,
                defectTypes,
                directives
            )

        // The defect row and its history go in together, because each history row needs the
        // generated defect id. The DAO returns a Long row id, which is narrowed to Int here.
        val defectId = transactionProvider.runAsTransaction {

            val defectId = defectDao.insert(defect).toInt()

            result.history.forEach {
                insertDefectHistory(it, defectId, inspectors)
            }

            defectId
        }

        // Downloads start only after the transaction has committed and run concurrently. If one
        // download fails, coroutineScope cancels the others and rethrows, but the defect rows
        // already written stay in place.
        coroutineScope {
            result.documentFiles.map {
                async {
                    downloadFile(it, defectId)
                }
            }.awaitAll()
        }

    }

    /**
     * A null body throws RestException.NullBody to the caller. Any exception raised while saving
     * the bytes or writing the row is only logged, so that file is skipped. An extension of "jpg"
     * is passed as ".jpg", and a missing one as "".
     */
    suspend fun downloadFile(media: DocumentFileResult, defectId: Int) {
        val fileId = UUID.fromString(media.id)
        val content = restFiles.downloadFileV2(fileId)
        if (content.body() != null) {
            try {
                val uri = fileProvider.saveFileFromBytes(
                    path = filesPath,
                    bytes = content.body()!!.bytes(),
                    ext = media.extension?.let { ".$it" } ?: ""
                )
                saveFileToPersistentStore(
                    defectId,
                    extension = media.extension ?: "",
                    createdTs = parser.parse(media.createTs) ?: Date(),
                    uri = uri,
                    externalId = UUID.fromString(media.id)
                )
            } catch (e: Exception) {
                Log.d("exception", e.toString())
            }

        } else {
            throw RestException.NullBody
        }
    }

    /**
     * Links the already-written file into the media store path, then records its URI string and
     * server id against the local defect.
     */
    private suspend fun saveFileToPersistentStore(
        defectId: Int,
        extension: String,
        createdTs: Date,
        uri: Uri,
        externalId: UUID
    ) {
        fileProvider.saveFile(filesPath, uri)
        fileDao.insert(
            DefectFileEntity(
                defectId = defectId,
                ext = extension,
                createdTs = createdTs,
                uri = uri.toString(),
                externalId = externalId,
            )
        )
    }

    /**
     * Does nothing unless the server's updateTs is strictly later than the local one. If the
     * server timestamp can't be parsed, the `!!` throws.
     */
    private suspend fun updateDefect(
        localDefect: DefectEntity,
        result: DefectResult,
        inspectors: Map<UUID, Int>,
        directives: Map<UUID, Int>
    ) = coroutineScope {

        if (localDefect.updatedTs < parser.parse(result.updateTs)!!) {

            // The transaction hands back the external ids of the files it read; those still on
            // the server were kept.
            val keptFileIds = transactionProvider.runAsTransaction {
                // History already stored locally is keyed by its server id. Existing entries are
                // never changed; only ids not yet present are inserted.
                val localHistories = defectDetailDao.getByDefectId(localDefect.id)
                    .associateBy { it.externalId }

                result.history.forEach { serverHistory ->
                    val localHistory = localHistories[UUID.fromString(serverHistory.id)]
                    if (localHistory == null) {
                        insertDefectHistory(serverHistory, localDefect.id, inspectors)
                    }
                }
                // The directive changes only when the server names one that the map can resolve.
                // Otherwise the local directiveId is kept. No other defect field is refreshed
                // here.
                val newDirectiveId = result.directiveId?.let { directives[UUID.fromString(it)] }
                val newDefect = newDirectiveId?.let {
                    localDefect.copy(directiveId = it)
                } ?: localDefect
                defectDao.update(newDefect)

                val localFiles = fileDao.selectAllByDefectId(localDefect.id)
                val serverFileIds = result.documentFiles.map { it.id }.toSet()

                // Files with no externalId are always kept. A file whose id no longer appears
                // among the server's documents is removed from the table and then from storage.
                localFiles.filter {
                    it.externalId?.toString()?.let { externalIdStr ->
                        return@filter externalIdStr !in serverFileIds
                    }
                    false
                }.forEach {
                    fileDao.delete(it)
                    fileProvider.deleteFile(Uri.parse(it.uri))
                }
                // The ids of the files just deleted are in this list too. That is harmless,
                // because those ids are absent from documentFiles and so never reach the download
                // filter.
                localFiles.mapNotNull { it.externalId?.toString() }
            }

            // launch children belong to the enclosing coroutineScope, so updateDefect returns only
            // after these downloads finish. Files kept above are not downloaded again.
            result.documentFiles.filter { it.id !in keptFileIds }.forEach {
                launch {
                    downloadFile(it, localDefect.id)
                }
            }
        }


    }

    /**
     * Converts the server history entry and stores it under the given local defect id. Conversion
     * failures propagate and abort the surrounding transaction.
     */
    private suspend fun insertDefectHistory(
        defectDetailResult: DefectDetailResult,
        defectId: Int,
        inspectors: Map<UUID, Int>
    ) {
        val defectDetail: DefectDetailEntity =
            detailResultToEntity(defectDetailResult, defectId, inspectors)
        defectDetailDao.insert(defectDetail)
    }

    /**
     * Required fields throw when they are missing or can't be parsed: external id, detection date,
     * driving direction, defect type, geometry type, start point and updateTs. inspectionId and
     * directiveId become null when the server gives none or the map has no entry, and pointEnd is
     * optional.
     */
    private fun serverToDefectEntity(
        externalId: UUID?,
        result: DefectResult,
        inspections: Map<UUID, Int>,
        controlledSectionId: Int,
        defectTypes: Map<UUID, Int>,
        directives: Map<UUID, Int>
    ): DefectEntity = DefectEntity(
        externalId = externalId ?: throw Exception(""),
        detectionDate = parser.parse(result.detectionDate)
            ?: throw Exception("Can't parse defect detection date $externalId"),
        inspectionId = result.inspectionId?.let { inspections[UUID.fromString(it)] },
        directiveId = result.directiveId?.let { directives[UUID.fromString(it)] },
        controlledSectionId = controlledSectionId,
        drivingDirection = DrivingDirection.fromName(result.drivingDirection)
            ?: throw Exception("driving direction was null $externalId"),
        positionOnDriveway = PositionOnDriveway.fromName(result.positionOnDriveway),
        defectTypeId = result.defectTypeId?.let { defectTypes[UUID.fromString(it)] }
            ?: throw NotFound("Defect type by DefectResult $externalId"),
        geometryType = GeometryType.fromName(result.geometryType)
            ?: throw Exception("can't parse geometry type $externalId"),
        pointBegin = result.pointBegin?.toLocationOnRoad()
            ?: throw Exception("location on road can't be null $externalId"),
        pointEnd = result.pointEnd?.toLocationOnRoad(),
        updatedTs = parser.parse(result.updateTs) ?: throw Exception("can't parse updateTs"),
    )


    /**
     * Every timestamp, including liquidationDate, must parse. An inspector id absent from the map
     * throws NotFound. pointBegin is converted without a null check, unlike pointEnd.
     */
    private fun detailResultToEntity(
        defectDetailResult: DefectDetailResult,
        localDefectId: Int,
        inspectors: Map<UUID, Int>
    ): DefectDetailEntity = DefectDetailEntity(
        externalId = UUID.fromString(defectDetailResult.id),
        defectId = localDefectId,
        updateDate = parser.parse(defectDetailResult.updateTs)
            ?: throw Exception("can't parse defect detail date ${defectDetailResult.id}"),
        inspectorId = inspectors[UUID.fromString(defectDetailResult.inspectorId)]
            ?: throw NotFound("Inspector by defectDetail ${defectDetailResult.id}"),
        pointBegin = defectDetailResult.pointBegin.toLocationOnRoad(),
        pointEnd = defectDetailResult.pointEnd?.toLocationOnRoad(),
        defectValue = defectDetailResult.defectValue,
        liquidationDate = parser.parse(defectDetailResult.liquidationDate)
            ?: throw Exception("can't parse defect detail liquidationDate ${defectDetailResult.id}"),
        comments = defectDetailResult.comments,
        defectPresence = DefectPresence.fromName(defectDetailResult.defectPresence)
            ?: throw Exception("can't parse defectPresence in DefectDetailResult:${defectDetailResult.id}")
    )

    /**
     * An unrecognised locationType falls back to KM_PLUS. Every other field is copied as it is.
     */
    private fun LocationOnRoadResult.toLocationOnRoad(): LocationOnRoad = LocationOnRoad(
        locationType = LocationType.fromName(locationType) ?: LocationType.KM_PLUS,
        locationKm = locationKm,
        locationMeter = locationMeter,
        locationLat = locationLat,
        locationLon = locationLon,
        locationAccuracy = locationAccuracy,
        locationOffset = locationOffset
    )

}
