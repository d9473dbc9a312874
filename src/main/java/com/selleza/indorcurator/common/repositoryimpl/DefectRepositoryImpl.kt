/*
 * Stores defects and their history, construction-element links and media files through DAOs, and
 * sends them to the server through REST clients and WorkManager. Reads turn database rows into
 * domain objects, splitting attached files into photos and audios by extension; writes turn domain
 * objects back into entities. Creating a defect runs DefectInsertion inside one transaction and
 * then enqueues a SyncDefectWorker keyed by the new id. The entity overload of update also
 * enqueues that worker. Several members are internal so that helpers given this instance, such as
 * DefectInsertion, RestDefectBuilder and updateMediaFiles, can reach the DAOs and conversion
 * methods.
 */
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
import com.selleza.indorcurator.utils.toIsoString
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.Date
import java.util.UUID

/**
 * The DAOs, file provider, REST clients, transaction provider and WorkManager are all supplied by
 * the caller; the repository keeps no other state of its own.
 */
class DefectRepositoryImpl(
    internal val filesPath: String,
    internal val defectDao: DefectDao,
    internal val defectDetailDao: DefectDetailDao,
    internal val defectConstructionElementRefDao: DefectConstructionElementRefDao,
    private val fileDao: DefectFileDao,
    internal val fileProvider: MediaFileProvider,
    private val apiFiles: RestFile,
    private val api: RestDefects,
    internal val inspectorDao: EmployeeDao,
    private val transactionProvider: TransactionProvider,
    private val workManager: WorkManager,
) : DefectRepository {

    override fun selectAllFlow(): Flow<List<Defect>> {
        TODO("Not yet implemented")
    }

    override suspend fun selectAll(): List<Defect> {
        // Every defect is mapped with an empty file list, so the results carry no photos or
        // audios; use getById when media is needed.
        return defectDao.selectAll().map { dbToDomain(it, listOf()) }
    }

    override suspend fun selectAllForFilter(): List<FilterableDefect> {
        return defectDao.selectAllFiltered().map {
            val typeWithDocument = it.defect.typeWithDocument
            // maxBy picks the detail with the newest updateDate and throws NoSuchElementException
            // if a defect has no details at all.
            val latestHistory = it.defect.details.maxBy { detail -> detail.updateDate }
            // typeName falls back to the full type name only when shortName is null; an empty
            // shortName is still used as is.
            FilterableDefect(
                id = it.defect.entity.id,
                drivingDirection = it.defect.entity.drivingDirection,
                controlledSectionId = it.defect.entity.controlledSectionId,
                lastHistory = dbDetailToDomain(latestHistory),
                positionOnDriveway = it.defect.entity.positionOnDriveway,
                season = it.defect.typeWithDocument.defectTypeEntity.season,
                geometryType = it.defect.entity.geometryType,
                directiveId = it.defect.entity.directiveId,
                typeGroupReportId = typeWithDocument.defectTypeEntity.constructionElementGroupReportId,
                typeId = typeWithDocument.defectTypeEntity.id,
                typeCode = typeWithDocument.defectTypeEntity.code,
                typeName = typeWithDocument.defectTypeEntity.shortName
                    ?: typeWithDocument.defectTypeEntity.name,
                normativeDocumentName = typeWithDocument.normativeDocument.shortName,
                controlledObjectName = it.controlledSectionWithControlledObject.controlledObject.name,
                detectionDate = it.defect.entity.detectionDate
            )
        }
    }

    /**
     * Copies the same fields as the inline history mapping in dbToDomain, so a change to
     * DefectDetail must be made in both places.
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

    private fun dbToDomain(db: DefectDb, files: List<DefectFileEntity>): Defect {
        // Image extensions go to photos, everything else to audios
        val fileGroups = files.partition { it.ext in listOf("jpeg", "jpg", "png", ".jpeg", ".jpg", ".png") }
        // Stored uri strings are parsed back into Uri objects, and history keeps the order in
        // which the DAO returned the rows.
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
            constructionElementIds = db.constructionElementsIds,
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
                    id = photo.id,
                    uri = Uri.parse(photo.uri),
                    createdTs = photo.createdTs,
                    ext = photo.ext,
                )
            },
            audios = fileGroups.second.map { audio ->
                AudioFile(
                    id = audio.id,
                    uri = Uri.parse(audio.uri),
                    createdTs = audio.createdTs,
                    ext = audio.ext,
                )
            },
        )
    }

    override suspend fun getById(defectId: Int): Defect {
        // Files are read in a separate query from the defect row, so they are not loaded in a
        // transaction with it.
        val files = fileDao.selectAllByDefectId(defectId)
        // The non-null assertion throws NullPointerException when no defect has this id.
        return defectDao.getById(defectId)!!.let { dbToDomain(it, files) }
    }

    override suspend fun update(defect: Defect) {
        // Only the defect row is written: history, construction elements and files are not
        // touched, and no sync work is enqueued.
        defectDao.update(domainToDb(defect))
    }

    override suspend fun getByDirective(directiveId: Int): List<Defect> {
        return defectDao.selectByDirective(directiveId).map { dbToDomain(it, emptyList()) }
    }

    /**
     * After writing the entity, enqueues a SyncDefectWorker under the key "defectId". Unlike
     * create, it sets no network constraint.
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
            // lastDetail is the newest detail by updateDate; a defect with no details makes the
            // whole call throw a plain Exception that names the defect's id.
            DomainDefect(
                entity = it.entity,
                typeWithDocument = it.typeWithDocument,
                lastDetail = it.details.maxByOrNull { it1 -> it1.updateDate }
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
        // Each list the DAO flow emits is mapped again, and an empty details list makes maxBy
        // throw inside the flow, which ends collection with that error.
        return defectDao.selectAllWithDetailsFlow().map { defects ->
            defects.map {
                DomainDefect(
                    entity = it.entity,
                    typeWithDocument = it.typeWithDocument,
                    lastDetail = it.details.maxBy { detail -> detail.updateDate }
                )
            }
        }
    }

    suspend fun uploadDefect(defectId: Int) {
        // If no row is returned for upload, the method returns without any request. Otherwise
        // RestDefectBuilder receives this repository, and the one built result is sent as a
        // single-item list.
        RestDefectBuilder(defectDao.getForUploadById(defectId) ?: return, this)().let {
            api.putDefects(listOf(it))
        }
    }

    /**
     * locationType is sent by its enum constant name; the other fields are copied unchanged.
     */
    internal fun toRest(location: LocationOnRoad) = with(location) { LocationOnRoadResult(
        locationType = this.locationType.name,
        locationKm = this.locationKm,
        locationMeter = this.locationMeter,
        locationLat = this.locationLat,
        locationLon = this.locationLon,
        locationAccuracy = this.locationAccuracy,
        locationOffset = this.locationOffset,
    ) }

    internal suspend fun uploadFile(
        defectFileEntity: DefectFileEntity
    ): DocumentFileResult {
        val uri = Uri.parse(defectFileEntity.uri)
        // Reads the whole file into memory; the byte count becomes the reported size.
        val content = fileProvider.getFileContent(uri)
        val size = content?.size?.toLong()
        val fileRequestBody = content?.toRequestBody()
        // If the provider returned no content, the non-null assertion throws before any request is
        // made.
        val uploadFile = apiFiles.uploadFile(
            defectFileEntity.uri,
            fileRequestBody!!
        ).body()
        // A missing response body or missing id raises RestException.NullBody. The local uri
        // string is sent both as the upload name and as the document name.
        val uploadedFile = DocumentFileResult(
            id = uploadFile?.id ?: throw RestException.NullBody,
            createTs = defectFileEntity.createdTs.toIsoString(),
            extension = defectFileEntity.ext,
            name = defectFileEntity.uri,
            size = size ?: 0,
            deleteTs = null
        )
        // Records the server id on the file row so the file is known to be uploaded; an id that is
        // not in UUID format makes UUID.fromString throw IllegalArgumentException after the upload
        // has already succeeded.
        fileDao.update(defectFileEntity.copy(externalId = UUID.fromString(uploadedFile.id)))
        return uploadedFile
    }

    /**
     * Maps only the defect's own columns; history, construction elements and media are handled
     * elsewhere. A null updateTs becomes the current time, so every write leaves a timestamp.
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

    override suspend fun create(
        defect: Defect,
    ): Int {
        // Everything DefectInsertion writes shares one transaction, and its returned id is the
        // result. If it throws, the transaction fails and no work is enqueued.
        return (transactionProvider.runAsTransaction {
            DefectInsertion(this, defect)()
        }).also {
            // The sync worker is scheduled only after the transaction returns and waits for a
            // connected network, so the worker reads committed data.
            val inputData = Data.Builder().putInt("defectId", it).build()
            workManager.enqueue(
                OneTimeWorkRequest.Builder(SyncDefectWorker::class.java)
                    .setInputData(inputData)
                    .setConstraints(Constraints(NetworkType.CONNECTED)).build()
            )
        }
    }

    /**
     * The parent defect id comes from the caller, because it is not taken from the DefectDetail.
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
     * Callers copy the file under filesPath first and pass the copy's uri.
     */
    internal suspend fun saveFileToPersistentStore(
        defectId: Int,
        ext: String,
        createdTs: Date,
        uri: Uri,
        uuid: UUID?,
    ) {
        // A null uuid leaves externalId empty until uploadFile fills it in after a successful
        // upload.
        fileDao.insert(
            DefectFileEntity(
                id = 0,
                defectId = defectId,
                ext = ext,
                uri = uri.toString(),
                createdTs = createdTs,
                externalId = uuid
            )
        )
    }

    internal suspend fun deleteFileFromPersistentStore(
        defectId: Int,
        uri: Uri,
    ) {
        // Rows are matched on the defect id together with the uri string, so the uri must render
        // the same way as when saveFileToPersistentStore stored it.
        fileDao.deleteByUri(defectId, uri.toString())
    }

    /**
     * Deletes the defect's stored files that are no longer listed and saves the new ones (id 0).
     */
    override suspend fun updateMedia(
        defect: Defect,
        photos: List<PhotoFile>,
        audios: List<AudioFile>,
    ) {
        // coroutineScope gives updateMediaFiles a scope for child coroutines and returns only when
        // all of them finish; a failure in one cancels the rest and is rethrown here.
        coroutineScope { updateMediaFiles(this@DefectRepositoryImpl, defect, photos, audios) }
    }

}
