/*
 * Combines locally stored inspections, a preferences DataStore that holds the active inspection
 * id, a REST client and WorkManager behind one repository interface. Reads pair DAO rows with the
 * active id, and determineStatus turns that pair into a status, so changing the stored id re-emits
 * every combined flow. update clears the active id for an activated inspection, writes the entity
 * through the DAO and queues an upload worker for that row. The activated state is never written
 * to the inspection table; it exists only as the id kept in the DataStore.
 */
package com.selleza.indorcurator.impl

import androidx.datastore.core.DataStore
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.selleza.indorcurator.InspectionPreferences
import com.selleza.indorcurator.database.inspection.dao.InspectionDao
import com.selleza.indorcurator.database.inspection.entity.InspectionEntity
import com.selleza.indorcurator.database.inspection.pojo.InspectionDb
import com.selleza.indorcurator.internal.InspectionInternalRepository
import com.selleza.indorcurator.internal.model.FullInspection
import com.selleza.indorcurator.internal.model.Inspection
import com.selleza.indorcurator.internal.model.InspectionStatus
import com.selleza.indorcurator.internal.model.InspectionWithType
import com.selleza.indorcurator.network.RestException
import com.selleza.indorcurator.network.curator.api.documents.RestInspections
import com.selleza.indorcurator.worker.InspectionWorker
import java.io.IOException
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

internal class InspectionInternalImpl(
    private val dataStore: DataStore<InspectionPreferences>,
    private val inspectionDao: InspectionDao,
    private val workManager: WorkManager,
    private val api: RestInspections
) : InspectionInternalRepository {
    /**
     * A getter, so each access builds a fresh mapped flow over the DataStore; every caller below
     * subscribes to its own copy.
     */
    private val activeInspectionIdFlow get() = dataStore.data.map { it.activeInspectionId }
    /**
     * Emits again when either the stored active id or the database row changes; a missing row
     * yields null.
     */
    override fun getInspectionByIdFlow(id: Int): Flow<Inspection?> =
        combine(
            activeInspectionIdFlow,
            inspectionDao.getByIdFlow(id)
        ) { activeId, db ->
            db?.dbToDomain(activeId)
        }

    /**
     * getById is a one-shot lookup inside map, so a new value appears only when the DataStore
     * emits, not when the active row itself is edited.
     */
    override fun getActiveInspectionFlow(): Flow<Inspection?> =
        activeInspectionIdFlow.map { id -> inspectionDao.getById(id)?.dbToDomain(id) }


    /**
     * first() takes a single snapshot of the active id, so the returned status does not follow
     * later changes.
     */
    override suspend fun getInspectionById(inspectionId: Int): Inspection? =
        inspectionDao.getById(inspectionId)?.dbToDomain(activeInspectionIdFlow.first())

    override suspend fun setInspectionAsActive(inspection: Inspection): Boolean {
        return try {
            // updateData applies the change as one write; only IOException is turned into false,
            // and any other exception reaches the caller.
            dataStore.updateData {
                it
                    .toBuilder()
                    .setActiveInspectionId(inspection.dbId)
                    .build()
            }
            true
        } catch (ex: IOException) {
            false
        }
    }

    override suspend fun deactivateInspection(inspection: Inspection): Boolean {
        return try {
            // Clears the stored active id whichever inspection is passed, and the combined flows
            // re-emit with statuses computed from dates.
            dataStore.updateData {
                it
                    .toBuilder()
                    .clearActiveInspectionId()
                    .build()
            }
            true
        } catch (ex: IOException) {
            false
        }
    }

    override suspend fun update(inspection: Inspection): Boolean {
        try {
            // An inspection arriving as ACTIVATED loses that state first; with an endDate it will
            // then read as FINISHED, with only a beginDate as STARTED.
            if (inspection.status == InspectionStatus.ACTIVATED)
                deactivateInspection(inspection)

            // domainToDb carries no status, so the saved row keeps just the dates; the worker is
            // queued only after the DAO update returns without throwing.
            inspection.domainToDb().also {
                inspectionDao.update(it)
                startWorker(it.id)
            }

            return true
        } catch (ex: IOException) {
            return false
        }
    }

    override suspend fun getNormativeDocumentById(inspection: Int): Int? =
        inspectionDao.getNormativeDocumentById(inspection)

    /**
     * Once an end date is stored, determineStatus reports FINISHED for this row unless its id is
     * the active one.
     */
    override suspend fun end(id: Int, date: Date) {
        inspectionDao.end(id, date)
    }

    override suspend fun deleteInspectionById(id: UUID): Boolean {
        return try {
            // Only the server copy is deleted here; the local row is untouched, and a
            // RestException becomes false.
            api.deleteInspection(id)
            true
        } catch (ex: RestException) {
            false
        }
    }


    override fun getFullInspectionInfoByIdFlow(inspectionId: Int): Flow<FullInspection?> {
        return inspectionDao
            .getFullInspectionByIdFlow(inspectionId)
            .combine(activeInspectionIdFlow) { db, activeId ->
                db ?: return@combine null
                val status = determineStatus(db.inspection.id, activeId, db.inspection.beginDate, db.inspection.endDate)
                // Cancellation is offered only for inspections linked to a planned server record.
                val canBeCancelled = db.inspection.plannedExternalId != null

                FullInspection(
                    status = status,
                    inspectionName = db.inspectionName,
                    season = db.inspection.season,
                    canBeCancelled = canBeCancelled,
                    plannedBeginDate = db.inspection.plannedBeginDate,
                    plannedEndDate = db.inspection.plannedEndDate,
                    beginDate = db.inspection.beginDate,
                    endDate = db.inspection.endDate,
                    allowableDelay = db.inspection.allowableDelay,
                    inspector = db.inspector,
                    counterPartyName = db.counterPartyName.orEmpty(),
                    controlledObjectNames = db.controlledObjectNames,
                    constructionElementTypeNames = db.constructionElementTypeNames,
                    defectTypeNames = db.defectTypeNames,
                    comments = db.inspection.comment
                )
            }
    }

    override fun getInspectionsWithType(): Flow<List<InspectionWithType>> {
        return inspectionDao
            .getInspectionsWithTypeFlow()
            .combine(activeInspectionIdFlow) { inspections, activeId ->
                inspections.map {
                    InspectionWithType(
                        id = it.id,
                        name = it.name,
                        plannedBeginDate = it.plannedBeginDate,
                        plannedEndDate = it.plannedEndDate,
                        beginDate = it.beginDate,
                        endDate = it.endDate,
                        comments = it.comments,
                        isActive = activeId == it.id
                    )
                }
            }
    }

    private fun startWorker(id: Int) {
        // Network connectivity is required, while low battery and low storage are explicitly
        // allowed.
        val constraints = Constraints.Builder()
            .setRequiresBatteryNotLow(false)
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .setRequiresStorageNotLow(false)
            .build()

        val inputData = Data.Builder()
            .putInt("INSPECTION_ID_KEY", id)
            .build()

        val uploadWorkRequest =
            OneTimeWorkRequestBuilder<InspectionWorker>()
                .setInputData(inputData)
                .setConstraints(constraints)
                .build()

        // Plain enqueue rather than unique work, so every successful update adds another separate
        // upload request.
        workManager.enqueue(uploadWorkRequest)
    }

    /**
     * The id lists are read from the InspectionDb relation, not from the inspection entity itself.
     */
    private fun InspectionDb.dbToDomain(activeId: Int): Inspection =
        Inspection(
            dbId = inspection.id,
            serverId = inspection.externalId,
            canBeCancelled = inspection.plannedExternalId != null,
            plannedServerId = inspection.plannedExternalId,
            plannedBeginDate = inspection.plannedBeginDate,
            plannedEndDate = inspection.plannedEndDate,
            beginDate = inspection.beginDate,
            endDate = inspection.endDate,
            allowableDelay = inspection.allowableDelay,
            status = determineStatus(inspection.id, activeId, inspection.beginDate, inspection.endDate),
            controlledObjectIds = controlledObjectIds,
            inspectorId = inspection.inspectorId,
            organizationId = inspection.counterpartyId,
            constructionElementTypeIds = constructionElementTypeIds,
            defectTypeIds = defectTypeIds,
            inspectionTypeId = inspection.inspectionTypeId,
            season = inspection.season,
            comments = inspection.comment,
            updateTs = inspection.updatedTs
        )

    /**
     * Order decides ties: active id 5 with an endDate still gives ACTIVATED; id 6 with begin and
     * end dates gives FINISHED; only a beginDate gives STARTED; neither date gives PLANNED.
     */
    private fun determineStatus(id: Int, activeId: Int, beginDate: Date?, endDate: Date?) = when {
        id == activeId -> InspectionStatus.ACTIVATED
        endDate != null -> InspectionStatus.FINISHED
        beginDate != null -> InspectionStatus.STARTED
        else -> InspectionStatus.PLANNED
    }

    /**
     * Only entity columns are mapped; status, canBeCancelled and the related id lists are not
     * written by update.
     */
    private fun Inspection.domainToDb(): InspectionEntity {
        return InspectionEntity(
            id = dbId,
            externalId = serverId,
            beginDate = beginDate,
            endDate = endDate,
            inspectionTypeId = inspectionTypeId,
            plannedExternalId = plannedServerId,
            season = season,
            counterpartyId = organizationId,
            inspectorId = inspectorId,
            comment = comments,
            updatedTs = updateTs,
            plannedBeginDate = plannedBeginDate,
            plannedEndDate = plannedEndDate,
            allowableDelay = allowableDelay
        )
    }
}
