/*
 * Reads and writes defect_detail rows through Room, selecting by row id or by parent defect_id.
 * The "last" queries sort by update_date descending and keep one row, so they yield the newest
 * detail of a defect, or null when it has none. The Flow variant re-emits that row whenever Room
 * reports a change to the table.
 */
package com.selleza.indorcurator.database.defect_detail.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.selleza.indorcurator.database.GUIDtoDbId
import com.selleza.indorcurator.database.defect_detail.entity.DefectDetailEntity
import com.selleza.indorcurator.database.defect_detail.pojo.DefectDetailSyncBack
import kotlinx.coroutines.flow.Flow
import java.util.Date

@Dao
interface DefectDetailDao {
    /**
     * Null when no row has this id.
     */
    @Query("SELECT * FROM defect_detail WHERE id=:id")
    suspend fun getById(id: Int): DefectDetailEntity?

    @Query("SELECT * FROM defect_detail WHERE defect_id=:defectId")
    suspend fun getByDefectId(defectId: Int): List<DefectDetailEntity>

    /**
     * When two details share the same update_date, SQLite decides which one is returned.
     */
    @Query("SELECT * FROM defect_detail WHERE defect_id=:defectId ORDER BY update_date DESC LIMIT 1")
    suspend fun getLastByDefectId(defectId: Int): DefectDetailEntity?

    @Query("SELECT * FROM defect_detail WHERE defect_id=:defectId ORDER BY update_date DESC LIMIT 1")
    fun selectLastByDefectIdAsFlow(defectId: Int): Flow<DefectDetailEntity?>

    @Query("SELECT liquidation_date FROM defect_detail WHERE defect_id=:defectId ORDER BY update_date DESC LIMIT 1")
    suspend fun getLiquidationDateFromDefectId(defectId: Int): Date?

    @Transaction
    @Query("SELECT * FROM defect_detail WHERE id=:id")
    /**
     * Null when no detail has this id.
     */
    suspend fun selectForSyncBack(id: Int): DefectDetailSyncBack?

    @Query("SELECT id, external_id AS externalId FROM defect_detail")
    suspend fun selectSyncOnce(): List<GUIDtoDbId>

    /**
     * Returns the SQLite rowid of the new row, which for this table is the generated id.
     */
    @Insert
    suspend fun insert(defectDetail: DefectDetailEntity): Long

    @Update
    suspend fun update(defectDetail: DefectDetailEntity)

    @Delete
    suspend fun delete(defectDetail: DefectDetailEntity)

    @Query("DELETE FROM defect_detail")
    suspend fun deleteAll()

    @Query("DELETE FROM defect_detail WHERE id=:id")
    suspend fun deleteById(id: Int)

    @Query("DELETE FROM defect_detail WHERE defect_id=:defectId")
    suspend fun deleteByDefectId(defectId: Int)

    /**
     * Issues one DELETE per id, each on its own. Unknown ids delete nothing, and an empty list
     * runs no query.
     */
    suspend fun deleteByIds(defectDetailIds: List<Int>) {
        for (id in defectDetailIds) {
            deleteById(id)
        }
    }
}
