package com.selleza.indorcurator.database.inspection.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.RewriteQueriesToDropUnusedColumns
import androidx.room.Transaction
import androidx.room.Update
import androidx.room.Upsert
import com.selleza.indorcurator.database.GUIDtoDbId
import com.selleza.indorcurator.database.inspection.entity.InspectionEntity
import com.selleza.indorcurator.database.inspection.pojo.FullInspectionDb
import com.selleza.indorcurator.database.inspection.pojo.InspectionDb
import com.selleza.indorcurator.database.inspection.pojo.InspectionWithDetails
import com.selleza.indorcurator.database.inspection.pojo.InspectionWithTypeDb
import com.selleza.indorcurator.database.inspection.pojo.PostInspectionDb
import com.selleza.indorcurator.database.inspection.pojo.ShortInspectionDb
import com.selleza.indorcurator.database.inspection.pojo.StartedInspectionTransfer
import kotlinx.coroutines.flow.Flow
import java.util.Date
import java.util.UUID

@Dao
interface InspectionDao {
    /**
     * Inserts the row, or updates it when the key already exists. The returned row id is -1 when
     * it updated.
     */
    @Upsert
    suspend fun upsert(inspection: InspectionEntity): Long

    @Insert
    suspend fun insert(inspection: InspectionEntity): Long

    @Delete
    suspend fun delete(inspection: InspectionEntity)

    /**
     * This call blocks. Room rejects it on the main thread unless main-thread queries are allowed.
     */
    @Query("select plannedInspectionId from InspectionEntity where id = :id")
    fun selectPlannedInspectionIdById(id: Int): Int?

    @Query("select * from InspectionEntity where id = :id")
    fun selectByIdFlow(id: Int): Flow<InspectionEntity?>

    @Transaction
    @Query("select * from InspectionEntity")
    fun selectAllFlow(): Flow<List<InspectionDb>>

    @Query("select * from InspectionEntity")
    suspend fun selectAllOnce(): List<InspectionEntity>

    @Query("select id, externalId from InspectionEntity")
    suspend fun selectSyncOnce(): List<GUIDtoDbId>

    @Query("select normativeDocumentId from InspectionEntity where id = :inspection")
    suspend fun getNormativeDocumentById(inspection: Int): Int?

    @Query("select * from InspectionEntity")
    suspend fun selectAll(): List<StartedInspectionTransfer>

    @Query("select id from InspectionEntity where externalId = :id")
    suspend fun selectIdByServerId(id: String): Int?

    @Query("select * from InspectionEntity where id = :id")
    fun selectInspectionById(id: Int): StartedInspectionTransfer?

    @Query("select * from InspectionEntity where externalId = :id")
    suspend fun selectByServerId(id: UUID): StartedInspectionTransfer?

    @Transaction
    @Query("select * from InspectionEntity where id = :id")
    suspend fun getById(id: Int): InspectionDb?

    @RewriteQueriesToDropUnusedColumns
    @Transaction
    @Query(
        """
        select 
            ins.id, ins.startDate, ins.endDate, ins.documentId, ins.inspectionStatusId, pl.constructionTypeName, pl.plannedInspectionTypeName, pl.initiatorEmail
            from InspectionEntity as ins
        left join PlannedInspectionEntity as pl on ins.plannedInspectionId = pl.id
            where ins.id = :id
    """
    )
    /**
     * The left join leaves the planned-inspection columns null when no plan matches. The return
     * type is non-null, so the id must exist.
     */
    suspend fun getByIdWithType(id: Int): StartedInspectionTransfer


    @RewriteQueriesToDropUnusedColumns
    @Transaction
    @Query(
        """
        select 
            ins.id, ins.startDate, ins.endDate, ins.documentId, ins.inspectionStatusId, pl.constructionTypeName, pl.plannedInspectionTypeName, pl.initiatorEmail
            from InspectionEntity as ins
        left join PlannedInspectionEntity as pl on ins.plannedInspectionId = pl.id
            where inspectionStatusId = 3
    """
    )
    /**
     * Only status 3 is listed. cancel writes 2 and end writes 1, so those rows leave this flow.
     */
    fun selectActualWithTypeFlow(): Flow<List<StartedInspectionTransfer>>

    @Transaction
    @Query("select * from InspectionEntity where id = :id")
    suspend fun getByIdWithTypeLegacy(id: Int): InspectionWithDetails?

    @Transaction
    @Query("update InspectionEntity set inspectionStatusId = 2, endDate = :date where id = :id")
    suspend fun cancel(id: Int, date: Date)

    @Transaction
    @Query("update InspectionEntity set inspectionStatusId = 1, endDate = :date where id = :id")
    suspend fun end(id: Int, date: Date)

    @Query(
        """select ins.*, pl.documentNumber constructionElementTypeName, normativeDocumentdescription from InspectionEntity as ins
        left join PlannedInspectionEntity as pl on ins.plannedInspectionId = pl.id
        left join DefectEntity as defect on ins.id = defect.inspectionId
        left join InspectionDefectTypeRefEntity as rDef on ins.id = rDef.inspectionId
        where ins.id = :inspectionId"""
    )
    fun getFullInspectionByIdFlow(inspectionId: Int): Flow<FullInspectionDb>

    /**
     * Status 2 is the value cancel writes, so cancelled inspections are the ones returned here.
     */
    @Transaction
    @Query("select * from InspectionEntity where inspectionStatusId = 2")
    suspend fun selectInspectionsToPost(): List<PostInspectionDb>

    @Update
    suspend fun update(copy: InspectionEntity)

    /**
     * When several rows share one plan, only the first row is returned.
     */
    @Query("select * from InspectionEntity where plannedInspectionId = :plannedInspectionId")
    suspend fun getByPlannedId(plannedInspectionId: Int): InspectionEntity?

    @Transaction
    @Query("select * from InspectionEntity where id = :id")
    fun getByIdFlow(id: Int): Flow<InspectionDb?>

    /**
     * Returns null when no row has this id.
     */
    @Query("select * from InspectionEntity where id = :id")
    suspend fun getByIdLegacy(id: Int): InspectionEntity?

    @Query("delete from InspectionEntity")
    suspend fun deleteAll()

    /**
     * An id that is not stored deletes nothing.
     */
    @Query("delete from InspectionEntity where id = :id")
    suspend fun deleteById(id: Int)

    // Deletes the inspections one by one through deleteById
    @Transaction
    suspend fun deleteByIds(inspectionIds : List<Int>) {
        // If one delete fails, the earlier ones are rolled back too. An empty list does nothing.
        for (id in inspectionIds) {
            deleteById(id)
        }
    }

    /**
     * In SQL a null externalId matches no row, so then only plannedExternalId picks rows.
     */
    @Query("delete from InspectionEntity where externalId = :externalId or externalId = :plannedExternalId")
    suspend fun deleteByServerId(externalId: UUID?, plannedExternalId: UUID)

    @Query("select inspection_status.description inspectionStatus, plan.startDate, plan.initiatorEmail, ins.* from InspectionEntity ins " +
            "inner join PlannedInspectionEntity " +
            "plan on ins.plannedInspectionId = plan.id " +
            "inner join InspectionStatusEntity inspection_status on ins.inspectionStatusId = inspection_status.id")
    /**
     * The inner joins drop inspections that have no planned inspection or no matching status row.
     * The flow emits again when any joined table changes.
     */
    fun getInspectionsWithTypeFlow() : Flow<List<InspectionWithTypeDb>>

    @Query("select inspection_status.description inspectionStatus, " +
            "plan.startDate, plan.initiatorEmail, plan.commissionHead, " +
            "document_plnrd.documentNumber, document_plnrd.requisites documentNumberLine, " +
            "plan.officialsIds, normative_document.documentNumber normativeDocumentNumber, " +
            "normative_document.requisites normativeDocumentNumberLine, " +
            "ins.* from " +
            "InspectionEntity ins inner join PlannedInspectionEntity " +
            "plan on ins.plannedInspectionId = plan.id " +
            "inner join InspectionStatusEntity inspection_status " +
            "on ins.inspectionStatusId = inspection_status.id " +
            "left join DocumentEntity document_plnrd " +
            "on plan.documentId = document_plnrd.id " +
            "left join NormativeDocumentEntity normative_document " +
            "on plan.normativeDocumentId = normative_document.id " +
            "where ins.id = :inspectionId"
    )
    /**
     * Plan and status are inner joins, so the inspection must have both to be found. The document
     * columns are null when no document matches.
     */
    suspend fun getInspectionShortById(inspectionId: Int): ShortInspectionDb
}
