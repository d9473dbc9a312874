/*
 * Builds the outgoing DefectResult for one defect from its sync container. All of the defect's
 * files are first resolved concurrently through DefectFileUpload. Each history entry is then
 * mapped sequentially to a DefectDetailResult, which needs one inspector lookup per entry. The
 * defect's own fields are copied last, with local ids replaced by external ids and enums sent by
 * name.
 */
package com.selleza.indorcurator.common.repositoryimpl

import com.selleza.indorcurator.database.NotFound
import com.selleza.indorcurator.database.defect.pojo.DefectSyncBack
import com.selleza.indorcurator.network.curator.model.download.defect.DefectDetailResult
import com.selleza.indorcurator.network.curator.model.download.defect.DefectResult
import com.selleza.indorcurator.utils.toIsoString
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

class RestDefectBuilder(
    private val container: DefectSyncBack,
    private val repo: DefectRepositoryImpl
) {

    /**
     * coroutineScope waits for every async child, and a failure in any upload cancels its siblings
     * and propagates out of invoke.
     */
    suspend operator fun invoke(): DefectResult = coroutineScope {
        val defectId = container.entity.id
        // One async per file, so uploads overlap, while awaitAll returns results in the same order
        // as container.files.
        val restFiles = container.files.map { file ->
            async {
                DefectFileUpload(file, repo).invoke()
            }
        }.awaitAll()
        val restHistory = container.history.map {
            DefectDetailResult(
                id = it.externalId.toString(),
                updateTs = it.updateDate.toIsoString(),
                defectValue = it.defectValue,
                pointBegin = repo.toRest(it.pointBegin),
                pointEnd = it.pointEnd?.let(repo::toRest),
                inspectorId = repo.inspectorDao.getById(it.inspectorId)?.externalId?.toString()
                    ?: throw NotFound("Inspector by defectDetail"),
                defectPresence = it.defectPresence.name,
                liquidationDate = it.liquidationDate.toIsoString(),
                comments = it.comments,
            )
        }
        // Optional points and positionOnDriveway stay null when absent, while pointBegin and
        // drivingDirection are always present.
        DefectResult(
            id = container.entity.externalId.toString(),
            documentFiles = restFiles,
            history = restHistory,
            constructionElementsIds = container.constructionElementRefs,
            controlledSectionId = container.controlledSectionExternalId,
            inspectionId = container.inspectionExternalId,
            directiveId = container.directiveId,
            pointBegin = container.entity.pointBegin.let(repo::toRest),
            pointEnd = container.entity.pointEnd?.let(repo::toRest),
            positionOnDriveway = container.entity.positionOnDriveway?.name,
            drivingDirection = container.entity.drivingDirection.name,
            detectionDate = container.entity.detectionDate.toIsoString(),
            defectTypeId = container.defectTypeExternalId,
            geometryType = container.entity.geometryType.name,
            updateTs = container.entity.updatedTs.toIsoString()
        )
    }

}
