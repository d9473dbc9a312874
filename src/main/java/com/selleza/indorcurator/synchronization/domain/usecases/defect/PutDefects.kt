/*
 * Sends pending defects to the server. invoke reads the defects selected for sync back and turns
 * each into a DefectResult with createRestDefectFromDb. It then sends the whole list in one
 * putDefects call. During conversion, attached files that have no external id are uploaded first,
 * and the server id is saved in the database so later runs reuse it. Defects are converted one
 * after another; only the files of a single defect are uploaded in parallel.
 */
package com.selleza.indorcurator.synchronization.domain.usecases.defect

import android.net.Uri
import com.selleza.indorcurator.database.MediaFileProvider
import com.selleza.indorcurator.database.NotFound
import com.selleza.indorcurator.database.defect.dao.DefectDao
import com.selleza.indorcurator.database.defect.dao.DefectFileDao
import com.selleza.indorcurator.database.defect.entity.DefectFileEntity
import com.selleza.indorcurator.database.defect.pojo.DefectSyncBack
import com.selleza.indorcurator.database.embeddable.LocationOnRoad
import com.selleza.indorcurator.database.employee.dao.EmployeeDao
import com.selleza.indorcurator.network.RestException
import com.selleza.indorcurator.network.curator.api.RestFile
import com.selleza.indorcurator.network.curator.api.documents.RestDefects
import com.selleza.indorcurator.network.curator.model.download.defect.DefectDetailResult
import com.selleza.indorcurator.network.curator.model.download.defect.DefectResult
import com.selleza.indorcurator.network.curator.model.download.defect.DocumentFileResult
import com.selleza.indorcurator.network.curator.model.download.defect.LocationOnRoadResult
import com.selleza.indorcurator.utils.toIsoString
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.UUID

class PutDefects(
    private val rest: RestDefects,
    private val restFiles: RestFile,
    private val defectDao: DefectDao,
    private val fileProvider: MediaFileProvider,
    private val inspectorDao: EmployeeDao,
    private val fileDao: DefectFileDao,
) {
    /**
     * Reads the file's bytes from the provider and uploads them under the stored uri string. The
     * size reported is the byte count. A null result from the provider throws
     * NullPointerException, and a missing response body or id throws RestException.NullBody.
     */
    private suspend fun uploadFile(defectFile: DefectFileEntity): DocumentFileResult {
        val uri = Uri.parse(defectFile.uri)
        val byteArray = fileProvider.getFileContent(uri)!!
        val body = byteArray.toRequestBody()
        val fileId =
            restFiles.uploadFile(
                defectFile.uri,
                body,
            ).body()?.id ?: throw RestException.NullBody
        // The uri string is used as the file name. The final positional argument is passed as
        // null.
        val result: DocumentFileResult =
            DocumentFileResult(
                id = fileId,
                extension = defectFile.ext,
                size = byteArray.size.toLong(),
                name = defectFile.uri,
                createTs = defectFile.createdTs.toIsoString(),
                null,
            )

        // Remember the server id so the file is not uploaded again
        val newDefectFile = defectFile.copy(
            externalId = UUID.fromString(result.id)
        )
        // The update runs only after a successful upload. The server id must parse as a UUID, or
        // UUID.fromString throws before anything is saved.
        fileDao.update(newDefectFile)
        return result
    }

    /**
     * If nothing is pending, putDefects is still called with an empty list. An exception during
     * conversion stops the run before the PUT, but ids saved for files uploaded up to that point
     * stay in the database.
     */
    suspend operator fun invoke() {
        val defectsOnsync = defectDao.selectForSyncBack()
        val restDefects: List<DefectResult> = defectsOnsync.map { createRestDefectFromDb(it) }
        rest.putDefects(restDefects)
    }

    /**
     * coroutineScope ties the upload jobs to this call. If one upload throws, the others are
     * cancelled and the exception reaches invoke.
     */
    private suspend fun createRestDefectFromDb(container: DefectSyncBack): DefectResult = coroutineScope {
        container.entity.id

        // Files without an external id are uploaded first, in parallel
        val filesResult = container.files.map { file ->
            async {
                if(file.externalId == null) uploadFile(file)
                else {
                    // A file that was already uploaded is not read again, so its size is sent as
                    // 0.
                    val z = DocumentFileResult(
                        id = file.externalId.toString(),
                        extension = file.ext,
                        size = 0.toLong(),
                        name = file.uri,
                        createTs = file.createdTs.toIsoString(),
                        null,
                    )

                    z
                }
            }
        }.awaitAll()

        // Each history entry looks up its inspector through EmployeeDao. If the employee is
        // missing or has no external id, NotFound is thrown and the whole sync fails.
        val defectDetails = container.history.map { dDetail ->
                DefectDetailResult(
                    id = dDetail.externalId.toString(),
                    updateTs = dDetail.updateDate.toIsoString(),
                    defectValue  = dDetail.defectValue,
                    pointBegin   = dDetail.pointBegin.toRest(),
                    pointEnd     = dDetail.pointEnd?.toRest(),
                    inspectorId  = inspectorDao.getById(
                        dDetail.inspectorId
                    )?.externalId?.toString() ?: throw NotFound("Inspector by defectDetail"),


                    defectPresence = dDetail.defectPresence.name,
                    liquidationDate = dDetail.liquidationDate.toIsoString(),
                    comments = dDetail.comments,
                )
            }


        // The references to construction elements, controlled section, inspection, directive and
        // defect type are taken from the container. Points, dates and enums come from the entity,
        // and enums are sent by name.
        return@coroutineScope with(container) {
                return@with DefectResult(
                    id = entity.externalId.toString(),
                    documentFiles = filesResult,
                    history = defectDetails,

                    constructionElementsIds = constructionElementRefs,
                    controlledSectionId =  controlledSectionExternalId,
                    inspectionId = inspectionExternalId,
                    directiveId = directiveId,

                    pointBegin = entity.pointBegin.toRest(),
                    pointEnd = entity.pointEnd?.toRest(),


                    positionOnDriveway = entity.positionOnDriveway?.name,
                    drivingDirection = entity.drivingDirection.name,
                    detectionDate = entity.detectionDate.toIsoString(),
                    defectTypeId = defectTypeExternalId,
                    geometryType = entity.geometryType.name,
                    updateTs = entity.updatedTs.toIsoString(),
                )
            }
    }


    /**
     * Converts a road location to its network form. The location type is sent by enum name, and
     * the km, meter, coordinates, accuracy and offset are copied unchanged.
     */
    private fun LocationOnRoad.toRest() =
        LocationOnRoadResult(
            locationType = locationType.name,
            locationKm = locationKm,
            locationMeter = locationMeter,
            locationLat = locationLat,
            locationLon = locationLon,
            locationAccuracy = locationAccuracy,
            locationOffset = locationOffset,
        )
}
