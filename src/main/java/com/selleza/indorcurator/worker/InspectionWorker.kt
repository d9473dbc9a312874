/*
 * Uploads one locally stored inspection to the server as a background job. doWork reads the
 * inspection id from the input data and loads the row. getInspectionResult then swaps each local
 * reference for its server-side UUID through the DAOs, and entityToResult turns the entity and
 * those UUIDs into the string-based InspectionResult. The result is sent as a single-element list
 * through putInspections. A missing row, or an IOException in either phase, ends the work with
 * failure, which WorkManager does not retry.
 */
package com.selleza.indorcurator.worker

import android.content.Context
import android.util.Log

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import com.selleza.indorcurator.database.construction_element_type.dao.ConstructionElementTypeDao
import com.selleza.indorcurator.database.controlled_object.dao.ControlledObjectDao
import com.selleza.indorcurator.database.defect_type.daos.DefectTypeDao
import com.selleza.indorcurator.database.employee.dao.EmployeeDao
import com.selleza.indorcurator.database.inspection.dao.InspectionDao
import com.selleza.indorcurator.database.inspection.entity.InspectionEntity
import com.selleza.indorcurator.database.inspection_type.dao.InspectionTypeDao
import com.selleza.indorcurator.database.organization.dao.OrganizationDao
import com.selleza.indorcurator.network.curator.api.documents.RestInspections
import com.selleza.indorcurator.network.curator.model.download.InspectionResult
import com.selleza.indorcurator.utils.toIsoString

import java.io.IOException
import java.util.UUID

import kotlinx.coroutines.coroutineScope

class InspectionWorker(
    private val api: RestInspections,
    private val controlledObjectDao: ControlledObjectDao,
    private val constructionElementTypeDao: ConstructionElementTypeDao,
    private val defectTypeDao: DefectTypeDao,
    private val inspectionDao: InspectionDao,
    private val inspectionTypeDao: InspectionTypeDao,
    private val employeeDao: EmployeeDao,
    private val organizationDao: OrganizationDao,
    appContext: Context, parameters: WorkerParameters
) : CoroutineWorker(appContext, parameters) {
    /**
     * coroutineScope gives the early exits the labelled return@coroutineScope, and the value of
     * the final try expression becomes the Result.
     */
    override suspend fun doWork(): Result = coroutineScope {
        // Input data without ID_KEY yields -1, and an id with no matching row returns null, which
        // fails the work.
        val inspectionId = inputData.getInt(ID_KEY, -1)
        val entity = inspectionDao.getByIdLegacy(inspectionId) ?: return@coroutineScope Result.failure()

        // lateinit is needed because result is assigned inside try but read after it. The catch
        // always returns, so result is set whenever it is used.
        lateinit var result: InspectionResult
        try {
            result = getInspectionResult(entity)
        } catch (exception: IOException) {
            return@coroutineScope Result.failure()
        }

        // Only IOException is caught here, so any other exception propagates out of doWork.
        try {
            val response = api.putInspections(listOf(result))
            Log.d("updateResult", response.toString())
            Result.success()
        } catch (exception: IOException) {
            Result.failure()
        }
    }

    /**
     * Inside with(entity), unqualified id, inspectionTypeId, inspectorId and counterpartyId read
     * the entity's local keys. The new locals on the left shadow them only after their own
     * declaration.
     */
    private suspend fun getInspectionResult(entity: InspectionEntity): InspectionResult {
        with(entity) {
            val controlledObjectsIds = controlledObjectDao.selectControlledObjectServerIdsByInspectionId(id)
            val constructionElementTypesIds = constructionElementTypeDao.getConstructionElementTypeServerIdsByInspectionId(id)
            val defectTypesIds = defectTypeDao.getDefectTypeServerIdsByInspectionId(id)
            val inspectionTypeId = inspectionTypeDao.getServerIdById(inspectionTypeId)
            val inspectorId = employeeDao.selectServerIdById(inspectorId)
            // A null counterpartyId skips the organization lookup and leaves organizationId null.
            val organizationId = counterpartyId?.let { organizationDao.getServerIdById(it) }
            return entityToResult(
                entity, inspectionTypeId, inspectorId, organizationId,
                constructionElementTypesIds, controlledObjectsIds, defectTypesIds
            )
        }
    }

    /**
     * Pure mapping: UUIDs become strings and dates go through toIsoString, and null entity fields
     * stay null. plannedExternalId maps to plannedId and externalId to startedId.
     */
    private fun entityToResult(
        entity: InspectionEntity,
        inspectionTypeId: UUID?,
        inspectorId: UUID?,
        counterpartyId: UUID?,
        constructionElementTypeIds: List<UUID?>,
        controlledObjectsIds: List<UUID?>,
        defectTypesIds: List<UUID?>
    ): InspectionResult {
        return InspectionResult(
            plannedId = entity.plannedExternalId?.toString(),
            plannedBeginDate = entity.plannedBeginDate?.toIsoString(),
            plannedEndDate = entity.plannedEndDate?.toIsoString(),
            allowableDelay = entity.allowableDelay?.toIsoString(),
            startedId = entity.externalId?.toString(),
            beginDate = entity.beginDate?.toIsoString(),
            endDate = entity.endDate?.toIsoString(),
            inspectionTypeId = inspectionTypeId.toString(),
            season = entity.season.nameSrv,
            inspectorId = inspectorId.toString(),
            organizationId = counterpartyId?.toString(),
            comments = entity.comment,
            constructionElementTypesIds = constructionElementTypeIds.map { it.toString() },
            controlledObjectsIds = controlledObjectsIds.map { it.toString() },
            defectTypesIds = defectTypesIds.map { it.toString() },
            updateTs = entity.updatedTs.toIsoString()
        )
    }
}
