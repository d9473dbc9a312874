/*
 * Reads and writes inspection rows through Room, mixing one-shot suspend reads, Flow reads that
 * emit again after the table changes, and writes. Rows are found by local integer id or by server
 * UUID. end and cancel set end_date, and a row with end_date set and no external_id is returned by
 * selectInspectionsToPost. So ending an inspection queues it for that query until a server id is
 * stored through update or upsert. Deleting an inspection row also removes its join rows, because
 * those tables declare foreign keys on inspection_id with ON DELETE CASCADE.
 */
package com.selleza.indorcurator.database.inspection.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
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
    @Upsert
    suspend fun upsert(inspection: InspectionEntity): Long

    @Insert
    suspend fun insert(inspection: InspectionEntity): Long

    @Delete
    suspend fun delete(inspection: InspectionEntity)

    /**
     * Emits null while no row has this id, and emits again after writes to the inspection table.
     */
    @Query("select * from inspection where id = :id")
    fun selectByIdFlow(id: Int): Flow<InspectionEntity?>

    @Transaction
    @Query("select * from inspection")
    fun selectAllFlow(): Flow<List<InspectionDb>>

    @Query("select * from inspection")
    suspend fun selectAllOnce(): List<InspectionEntity>

    /**
     * The alias renames external_id so Room can map it to the externalId property of the result
     * type.
     */
    @Query("SELECT id, external_id AS externalId FROM inspection")
    suspend fun selectSyncOnce(): List<GUIDtoDbId>

    /**
     * Returns null when the inspection does not exist, when its type row is missing because of the
     * inner join, or when the type has no normative document.
     */
    @Query("select inspection_type.normative_document_id from inspection join inspection_type on inspection.inspection_type_id = inspection_type.id where inspection.id = :inspection")
    suspend fun getNormativeDocumentById(inspection: Int): Int?

    @Transaction
    @Query("select * from inspection")
    suspend fun selectAll(): List<StartedInspectionTransfer>

    /**
     * Returns null when no row has this external_id.
     */
    @Query("select id from inspection where external_id = :id")
    suspend fun selectIdByServerId(id: String): Int?

    @Transaction
    @Query("select * from inspection where id = :id")
    fun selectInspectionById(id: Int): StartedInspectionTransfer?

    @Transaction
    @Query("select * from inspection where external_id = :id")
    suspend fun selectByServerId(id: UUID): StartedInspectionTransfer?

    @Transaction
    @Query("select * from inspection where id = :id")
    suspend fun getById(id: Int): InspectionDb?


    @Transaction
    @Query("select * from inspection where id = :id")
    suspend fun getByIdWithTypeLegacy(id: Int): InspectionWithDetails?

    @Transaction
    @Query("update inspection set end_date = :date where id = :id")
    suspend fun cancel(id: Int, date: Date)

    /**
     * Runs the same statement as cancel. After either call the row has an end_date, so it stays in
     * selectInspectionsToPost while external_id is null.
     */
    @Transaction
    @Query("update inspection set end_date = :date where id = :id")
    suspend fun end(id: Int, date: Date)

    @Transaction
    @Query("select * from inspection where id = :inspectionId")
    fun getFullInspectionByIdFlow(inspectionId: Int): Flow<FullInspectionDb>

    /**
     * Finished inspections that the server has not given an id yet.
     */
    @Transaction
    @Query("select * from inspection where end_date is not null and external_id is null")
    suspend fun selectInspectionsToPost(): List<PostInspectionDb>

    /**
     * Matches the row by primary key. If no row has that id, nothing changes.
     */
    @Update
    suspend fun update(copy: InspectionEntity)

    @Transaction
    @Query("select * from inspection where id = :id")
    fun getByIdFlow(id: Int): Flow<InspectionDb?>

    /**
     * Plain entity read with no joined data; returns null when the id is absent.
     */
    @Query("select * from inspection where id = :id")
    suspend fun getByIdLegacy(id: Int): InspectionEntity?

    @Query("delete from inspection")
    suspend fun deleteAll()

    /**
     * The cascading foreign keys also remove the inspection's links to defect types, construction
     * element types, controlled objects and controlled sections.
     */
    @Query("delete from inspection where id = :id")
    suspend fun deleteById(id: Int)

    // Deletes the inspections one by one through deleteById
    @Transaction
    suspend fun deleteByIds(inspectionIds : List<Int>) {
        // Each id is deleted with its own statement inside the one transaction, so a failure rolls
        // back all of them. An empty list does nothing, and a repeated id finds nothing the second
        // time.
        for (id in inspectionIds) {
            deleteById(id)
        }
    }

    /**
     * In SQL, external_id = NULL is never true. With externalId null, only rows whose
     * planned_external_id matches are deleted.
     */
    @Query("delete from inspection where external_id = :externalId or planned_external_id = :plannedExternalId")
    suspend fun deleteByServerId(externalId: UUID?, plannedExternalId: UUID)

    /**
     * The aliases rename snake_case columns to the property names of the result type. Without an
     * order by clause, SQLite decides the row order.
     */
    @Query("select ins.id, type.name, ins.planned_begin_date plannedBeginDate, ins.planned_end_date plannedEndDate, " +
            "ins.begin_date beginDate, ins.end_date endDate, ins.comments from inspection ins " +
            "inner join inspection_type type on ins.inspection_type_id = type.id")
    /**
     * The inner join drops inspections that have no matching type row.
     * The flow emits again when any joined table changes.
     */
    fun getInspectionsWithTypeFlow() : Flow<List<InspectionWithTypeDb>>

    /**
     * Here comments is aliased to comment. That differs from getInspectionsWithTypeFlow, so the
     * two result types expect different property names.
     */
    @Query("select ins.id, type.name, ins.comments comment, ins.begin_date beginDate, ins.end_date endDate " +
            "from inspection ins inner join inspection_type type on ins.inspection_type_id = type.id " +
            "where ins.id = :inspectionId"
    )
    /**
     * The type is an inner join, so the inspection must have one to be found.
     */
    suspend fun getInspectionShortById(inspectionId: Int): ShortInspectionDb
}
