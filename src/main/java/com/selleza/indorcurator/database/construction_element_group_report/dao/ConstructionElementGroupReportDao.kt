/*
 * Reads and writes construction_element_group_report rows through Room in the same shape as the
 * group DAO. Writes take entities or local ids. Reads fetch one row by id, an id by external id,
 * or the whole table as entities or as id/externalId pairs for synchronization.
 */
package com.selleza.indorcurator.database.construction_element_group_report.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import androidx.room.Upsert
import com.selleza.indorcurator.database.GUIDtoDbId
import com.selleza.indorcurator.database.construction_element_group_report.entity.ConstructionElementGroupReportEntity

@Dao
interface ConstructionElementGroupReportDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(constructionElementGroupReport: ConstructionElementGroupReportEntity): Long

    @Upsert
    suspend fun bulkUpsert(it: List<ConstructionElementGroupReportEntity>): List<Long>

    @Update
    suspend fun update(constructionElementGroupReport: ConstructionElementGroupReportEntity)

    @Delete
    suspend fun delete(constructionElementGroupReport: ConstructionElementGroupReportEntity)

    /**
     * Removes at most one row, since id is the primary key. deleteByIds calls this once per id, so
     * an empty list deletes nothing and a failure partway leaves the earlier ids already deleted.
     */
    @Query("DELETE FROM construction_element_group_report where id= :id")
    suspend fun deleteById(id: Int)

    @Query("SELECT * FROM construction_element_group_report where id= :id")
    suspend fun getById(id: Int): ConstructionElementGroupReportEntity

    // deletes the reports one by one
    suspend fun deleteByIds(reportIds: List<Int>): Unit = reportIds.forEach { deleteById(it) }
    @Query("DELETE FROM construction_element_group_report")
    suspend fun deleteAll()

    /**
     * Blocking call that must run off the main thread; null when no report has this external id.
     */
    @Query("SELECT id FROM construction_element_group_report WHERE external_id = :id")
    fun selectIdByExternalId(id: String): Int?

    @Upsert
    suspend fun upsert(report: ConstructionElementGroupReportEntity): Long

    // uncached
    @Query("SELECT * FROM construction_element_group_report")
    suspend fun selectAllOnce(): List<ConstructionElementGroupReportEntity>

    // for synchronization
    @Query("SELECT id, external_id AS externalId FROM construction_element_group_report")
    suspend fun selectSyncOnce(): List<GUIDtoDbId>
}
