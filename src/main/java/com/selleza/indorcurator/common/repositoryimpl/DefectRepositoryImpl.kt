package com.selleza.indorcurator.common.repositoryimpl

import android.net.Uri
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.selleza.indorcurator.common.data.defect.worker.SyncDefectWorker
import com.selleza.indorcurator.common.domain.defect.Defect
import com.selleza.indorcurator.common.domain.defect.DefectDetail
import com.selleza.indorcurator.common.domain.defect.DefectRepository
import com.selleza.indorcurator.database.MediaFileProvider
import com.selleza.indorcurator.database.TransactionProvider
import com.selleza.indorcurator.database.defect.DefectDb
import com.selleza.indorcurator.database.defect.dao.DefectConstructionElementRefDao
import com.selleza.indorcurator.database.defect.dao.DefectDao
import com.selleza.indorcurator.database.defect.dao.DefectFileDao
import com.selleza.indorcurator.database.defect.entity.DefectConstructionElementRefEntity
import com.selleza.indorcurator.database.defect.entity.DefectEntity
import com.selleza.indorcurator.database.defect.entity.DefectFileEntity
import com.selleza.indorcurator.database.defect.pojo.DefectSyncBack
import com.selleza.indorcurator.database.defect_detail.dao.DefectDetailDao
import com.selleza.indorcurator.database.defect_detail.entity.DefectDetailEntity
import com.selleza.indorcurator.database.embeddable.LocationOnRoad
import com.selleza.indorcurator.database.employee.dao.EmployeeDao
import com.selleza.indorcurator.feature.defect.domain.list.model.FilterableDefect
import com.selleza.indorcurator.network.RestException
import com.selleza.indorcurator.network.curator.api.RestFile
import com.selleza.indorcurator.network.curator.api.documents.RestDefects
import com.selleza.indorcurator.network.curator.model.download.defect.DefectDetailResult
import com.selleza.indorcurator.network.curator.model.download.defect.DefectResult
import com.selleza.indorcurator.network.curator.model.download.defect.DocumentFileResult
import com.selleza.indorcurator.network.curator.model.download.defect.LocationOnRoadResult
import com.selleza.indorcurator.ui.components.media.audios.AudioFile
import com.selleza.indorcurator.ui.components.media.photos.PhotoFile
import com.selleza.indorcurator.ui.model.defect.DomainDefect
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.Date
import java.util.UUID

class DefectRepositoryImpl(
    private val filesPath: String,
    private val defectDao: DefectDao,
    private val defectDetailDao: DefectDetailDao,
    private val defectConstructionElementRefDao: DefectConstructionElementRefDao,
    private val fileDao: DefectFileDao,
    private val fileProvider: MediaFileProvider,
    private val apiFiles: RestFile,
    private val api: RestDefects,
    private val inspectorDao: EmployeeDao,
    private val transactionProvider: TransactionProvider,
    private val workManager: WorkManager,
) : DefectRepository {

    override fun selectAllFlow(): Flow<List<Defect>> {
        TODO("Not yet implemented")
    }

    override suspend fun selectAll(): List<Defect> {
        // No files are loaded here, so every returned Defect has empty photos and audios.
        return defectDao.selectAll().map { dbToDomain(it, listOf()) }
    }

    override suspend fun selectAllForFilter(): List<FilterableDefect> {
        return defectDao.selectAllFiltered().map {
            val typeWithDocument = it.defect.typeWithDocument
            // maxBy throws NoSuchElementException when a defect has no details, so every listed
            // defect needs at least one.
            val latestHistory = it.defect.details.maxBy { detail -> detail.updateDate }
            FilterableDefect(
                id = it.defect.entity.id,
                drivingDirection = it.defect.entity.drivingDirection,
                controlledSectionId = it.defect.entity.controlledSectionId,
                lastDetail = dbDetailToDomain(latestHistory),
                positionOnDriveway = it.defect.entity.positionOnDriveway,
                season = it.defect.typeWithDocument.defectTypeEntity.season,
                geometryType = it.defect.entity.geometryType,
                directiveId = it.defect.entity.directiveId,
                constructionElementGroupReportId = typeWithDocument.defectTypeEntity.constructionElementGroupReportId,
                defectTypeId = typeWithDocument.defectTypeEntity.id,
                defectTypeCode = typeWithDocument.defectTypeEntity.code,
                defectTypeName = typeWithDocument.defectTypeEntity.shortName
                    ?: typeWithDocument.defectTypeEntity.name,
                typeWithDocumentCode = typeWithDocument.normativeDocument.shortName,
                controlledObjectName = it.controlledSectionWithControlledObject.controlledObject.name,
                detectionDate = it.defect.entity.detectionDate
            )
        }
    }

    /**
     * This mirrors the history mapping inside dbToDomain. A new DefectDetail field must be added
     * in both places.
     */
    private fun dbDetailToDomain(it: DefectDetailEntity) = DefectDetail(
        dbId = it.id,
        serverId = it.externalId,
        updateDate = it.updateDate,
        inspectorId = it.inspectorId,
        pointBegin = it.pointBegin,
        pointEnd = it.pointEnd,
        defectValue = it.defectValue,
        liquidationDate = it.liquidationDate,
        defectPresence = it.defectPresence,
        comments = it.comments
    )

    /**
     * files supplies photos and audios. Callers that pass an empty list get a Defect with no
     * media.
     */
    private fun dbToDomain(db: DefectDb, files: List<DefectFileEntity>): Defect {
        // Image extensions go to photos, everything else to audios
        val fileGroups = files.partition { it.ext in listOf("jpeg", "jpg", "png", ".jpeg", ".jpg", ".png") }
        return Defect(
            dbId = db.defect.id,
            serverId = db.defect.externalId,
            detectionDate = db.defect.detectionDate,
            inspectionId = db.defect.inspectionId,
            controlledSectionId = db.defect.controlledSectionId,
            drivingDirection = db.defect.drivingDirection,
            positionOnDriveway = db.defect.positionOnDriveway,
            pointBegin = db.defect.pointBegin,
            pointEnd = db.defect.pointEnd,
            constructionElementsIds = db.constructionElementsIds,
            defectTypeId = db.defect.defectTypeId,
            geometryType = db.defect.geometryType,
            history = db.history.map {
                DefectDetail(
                    dbId = it.id,
                    serverId = it.externalId,
                    updateDate = it.updateDate,
                    inspectorId = it.inspectorId,
                    pointBegin = it.pointBegin,
                    pointEnd = it.pointEnd,
                    defectValue = it.defectValue,
                    liquidationDate = it.liquidationDate,
                    defectPresence = it.defectPresence,
                    comments = it.comments
                )
            },
            directiveId = db.defect.directiveId,
            updateTs = db.defect.updatedTs,
            photos = fileGroups.first.map { photo ->
                PhotoFile(
                    dbId = photo.id,
                    uri = Uri.parse(photo.uri),
                    uuid = photo.uri,
                    createdTs = photo.createdTs,
                    ext = photo.ext,
                )
            },
            audios = fileGroups.second.map { audio ->
                AudioFile(
                    dbId = audio.id,
                    uri = Uri.parse(audio.uri),
                    uuid = audio.uri,
                    createdTs = audio.createdTs,
                    ext = audio.ext,
                )
            },
        )
    }

    override suspend fun getById(defectId: Int): Defect? {
        // Files are queried even when the defect itself is missing. In that case they are simply
        // ignored.
        val files = fileDao.selectAllByDefectId(defectId)
        return defectDao.getById(defectId)?.let { dbToDomain(it, files) }
    }

    override suspend fun update(defect: Defect) {
        defectDao.update(domainToDb(defect))
    }

    override suspend fun getByDirective(directiveId: Int): List<Defect>? {
        // Like selectAll, this returns defects without media.
        return defectDao.selectByDirective(directiveId).map { dbToDomain(it, emptyList()) }
    }

    /**
     * This overload enqueues sync without a network constraint, unlike create, so the work may run
     * and fail while offline.
     */
    suspend fun update(defect: DefectEntity) {
        defectDao.update(defect)
        workManager.enqueue(
            OneTimeWorkRequest.Builder(
                SyncDefectWorker::class.java,
            ).setInputData(
                Data.Builder()
                    .putInt("defectId", defect.id)
                    .build()
            ).build()
        )
    }

    override suspend fun selectFromControlledSection(controlledSectionId: Int): List<DomainDefect> {
        return defectDao.selectFromControlledSections(controlledSectionId).map {
            DomainDefect(
                defect = it.entity,
                defectType = it.typeWithDocument,
                defectDetail = it.details.maxByOrNull { it1 -> it1.updateDate }
                    ?: throw Exception("DefectDetail= null у дефекта ${it.entity.id}")
            )
        }
    }

    suspend fun getByIdLegacy(defectId: Int): DefectEntity? {
        return defectDao.getByIdLegacy(defectId)
    }

    suspend fun deleteById(id: Int) {
        defectDao.deleteById(id)
    }

    fun selectAllWithDetailsFlow(): Flow<List<DomainDefect>> {
        return defectDao.selectAllWithDetailsFlow().map { defects ->
            defects.map {
                DomainDefect(
                    defect = it.entity,
                    defectType = it.typeWithDocument,
                    defectDetail = it.details.maxBy { detail -> detail.updateDate }
                )
            }
        }
    }

    suspend fun uploadDefect(defectId: Int) {
        // Returns silently both when no upload row exists and when the defect lacks the ids that
        // createRestDefectFromDb requires.
        createRestDefectFromDb(defectDao.getForUploadById(defectId) ?: return)?.let {
            api.putDefects(listOf(it))
        }
    }

    /**
     * The location type is sent by its enum name, so renaming an enum constant changes the value
     * the server receives.
     */
    internal fun LocationOnRoad.toRest() = LocationOnRoadResult(
        locationType = this.locationType.name,
        locationKm = this.locationKm,
        locationMeter = this.locationMeter,
        locationLat = this.locationLat,
        locationLon = this.locationLon,
        locationAccuracy = this.locationAccuracy,
        locationOffset = this.locationOffset,
    )

    /**
     * Returns null, so nothing is sent, unless the defect's externalId, its type's externalId and
     * its geometryType are all non-null. Files are uploaded one after another while the result is
     * built, and each upload also rewrites that file's row.
     */
    private suspend fun createRestDefectFromDb(container: DefectSyncBack): DefectResult? {
        return coroutineScope {
            container.takeIf { defect ->
                defect.defect.externalId != null &&
                defect.typeWithDocument.typeWithDocument.externalId != null &&
                defect.defect.geometryType != null
            }?.let {
                DefectResult(
                    id = it.defect.externalId.toString(),
                    inspectionId = it.defect.inspectionId.toString(),
                    controlledSectionId = it.defect.controlledSectionId.toString(),
                    directiveId = it.defect.directiveId.toString(),
                    drivingDirection = it.defect.drivingDirection.toString(),
                    positionOnDriveway = it.defect.positionOnDriveway.toString(),
                    geometryType = it.defect.geometryType,
                    pointBegin = it.defect.pointBegin,
                    pointEnd = it.defect.pointEnd,
                    type = it.typeWithDocument.typeWithDocument.externalId,
                    details = it.history.map { subIt ->
                        DefectDetailResult(
                            id = subIt.externalId.toString(),
                            inspectorId = if (subIt.inspectorId == null) null
                            else inspectorDao.getUuidById(subIt.inspectorId) ?: EMPTY_UUID,
                            updateDate = subIt.updateDate,
                            defectValue = subIt.defectValue,
                            comments = subIt.comments,
                            defectPresence = subIt.defectPresence,
                            liquidationDate = subIt.liquidationDate,
                            pointBegin = subIt.pointBegin,
                            pointEnd = subIt.pointEnd
                        )
                    },
                    photos = it.photos.map { subIt ->
                        uploadFile(subIt)
                    },
                    audios = it.audios.map { subIt ->
                        uploadFile(subIt)
                    },
                    constructionElements = listOf()
                )
            }
        }
    }

    /**
     * Reads the local file, uploads it and then stores the server id as the row's uuid. It throws
     * NullPointerException if the content can't be read, RestException.NullBody if the response
     * has no body, and IllegalArgumentException if the returned id is not a UUID.
     */
    internal suspend fun uploadFile(
        defectFileEntity: DefectFileEntity
    ): DocumentFileResult {
        val uri = Uri.parse(defectFileEntity.uri)
        val content = fileProvider.getFileContent(uri)
        val size = content?.size?.toLong()
        val fileRequestBody = content?.toRequestBody()
        val uploadFile = apiFiles.uploadFile(
            defectFileEntity.uri,
            fileRequestBody!!
        ).body()
        val uploadedFile = DocumentFileResult(
            id = uploadFile?.id ?: throw RestException.NullBody,
            createdDatetime = defectFileEntity.createdTs.toString(),
            type = defectFileEntity.ext,
            name = defectFileEntity.uri,
            size = size ?: 0,
            signature = null
        )
        // The row is only updated after a successful upload, so a failed upload leaves the old
        // uuid in place.
        fileDao.update(defectFileEntity.copy(uuid = UUID.fromString(uploadedFile.id)))
        return uploadedFile
    }

    /**
     * A null updateTs is replaced with the current time, so the stored row always has a timestamp.
     */
    internal fun domainToDb(defect: Defect): DefectEntity {
        return DefectEntity(
            id = defect.dbId,
            externalId = defect.serverId,
            directiveId = defect.directiveId,
            detectionDate = defect.detectionDate,
            inspectionId = defect.inspectionId,
            controlledSectionId = defect.controlledSectionId,
            drivingDirection = defect.drivingDirection,
            positionOnDriveway = defect.positionOnDriveway,
            defectTypeId = defect.defectTypeId,
            geometryType = defect.geometryType,
            pointBegin = defect.pointBegin,
            pointEnd = defect.pointEnd,
            updatedTs = defect.updateTs ?: Date()
        )
    }

    /**
     * The defect, its construction element refs and its details are inserted in one transaction.
     * Sync is enqueued only after that returns, so the worker never sees a partial defect.
     */
    override suspend fun create(
        defect: Defect,
    ): Int {
        // The Long row id from insert is narrowed to Int. Everything else, including the worker
        // input, uses that Int.
        return (transactionProvider.runAsTransaction {
            val id = defectDao.insert(
                domainToDb(defect)
            )
            // Refs are written only when constructionElementsIds is non-null. An empty list still
            // reaches the DAO as an empty insert.
            defect.constructionElementsIds
                ?.map { ceId ->
                    DefectConstructionElementRefEntity(
                        constructionElementId = ceId, defectId = id.toInt()
                    )
                }
                ?.let { defectConstructionElementRefDao.insert(it) }
            defect.history.map { defectHistoryItem ->
                detailDomainToDb(defectHistoryItem, id.toInt())
            }.also { defectDetailEntities ->
                if (defectDetailEntities.isNotEmpty()) {
                    defectDetailDao.insert(defectDetailEntities)
                }
            }
            id.toInt()
        }).also {
            // The "defectId" key must match what SyncDefectWorker reads.
            val inputData = Data.Builder().putInt("defectId", it).build()
            workManager.enqueue(
                OneTimeWorkRequest.Builder(SyncDefectWorker::class.java)
                    .setInputData(inputData)
                    .setConstraints(Constraints(NetworkType.CONNECTED)).build()
            )
        }
    }

    /**
     * defectId comes from the caller, not from defectDetail, so details can be attached to a
     * freshly inserted defect.
     */
    internal fun detailDomainToDb(defectDetail: DefectDetail, defectId: Int) =
        DefectDetailEntity(
            id = defectDetail.dbId,
            externalId = defectDetail.serverId,
            defectId = defectId,
            updateDate = defectDetail.updateDate,
            inspectorId = defectDetail.inspectorId,
            pointBegin = defectDetail.pointBegin,
            pointEnd = defectDetail.pointEnd,
            defectValue = defectDetail.defectValue,
            liquidationDate = defectDetail.liquidationDate,
            comments = defectDetail.comments,
            defectPresence = defectDetail.defectPresence
        )

    /**
     * The file is copied before its row is inserted. If the copy throws, no row is written.
     */
    internal suspend fun saveFileToPersistentStore(
        defectId: Int,
        ext: String,
        createdTs: Date,
        uri: Uri,
        uuid: UUID,
    ) {
        fileProvider.saveFile(filesPath, uri)
        fileDao.insert(
            DefectFileEntity(
                id = 0,
                defectId = defectId,
                ext = ext,
                uri = uri.toString(),
                createdTs = createdTs,
                uuid = uuid
            )
        )
    }

    /**
     * Only the row is removed. The stored file content stays on disk.
     */
    internal suspend fun deleteFileFromPersistentStore(
        defectId: Int,
        uri: Uri,
    ) {
        fileDao.deleteByUri(defectId, uri.toString())
    }

    /**
     * Diffs stored media against the given lists by URI string. It deletes rows that are no longer
     * listed and saves files that are new. It does nothing if the defect is not found.
     */
    override suspend fun updateMedia(
        defect: Defect,
        photos: List<PhotoFile>,
        audios: List<AudioFile>,
    ) {
        // coroutineScope waits for every async below before returning. One failing save or delete
        // cancels the rest.
        coroutineScope {
            // The defect is read twice, so photos and audios may come from different reads.
            val savedPhotos =
                defectDao.getById(defect.dbId)?.photos ?: return@coroutineScope
            val savedAudios =
                defectDao.getById(defect.dbId)?.audios ?: return@coroutineScope
            savedPhotos.forEach {
                if (it.uri !in photos.map { it1 -> it1.uri.toString() })
                    async {
                        deleteFileFromPersistentStore(defect.dbId, Uri.parse(it.uri))
                    }
            }
            savedAudios.forEach {
                if (it.uri !in audios.map { it1 -> it1.uri.toString() })
                    async {
                        deleteFileFromPersistentStore(defect.dbId, Uri.parse(it.uri))
                    }
            }
            photos.forEach {
                if (it.uri.toString() !in savedPhotos.map { it1 -> it1.uri })
                    async {
                        saveFileToPersistentStore(
                            defect.dbId,
                            it.ext,
                            it.createdTs,
                            it.uri,
                            it.uuid
                        )
                    }
            }
            audios.forEach {
                // Audios are compared as parsed Uri values, while photos are compared as strings.
                if (it.uri !in savedAudios.map { it1 -> Uri.parse(it1.uri) })
                    async {
                        saveFileToPersistentStore(
                            defect.dbId,
                            it.ext,
                            it.createdTs,
                            it.uri,
                            it.uuid
                        )
                    }
            }
        }
    }

}
