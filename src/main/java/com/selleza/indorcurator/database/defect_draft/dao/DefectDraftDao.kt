/*
 * Room DAO for defect_draft rows. It reads all drafts once or as a Flow that re-emits on table
 * changes, fetches one draft by id, upserts, and deletes by id.
 */
package com.selleza.indorcurator.database.defect_draft.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.selleza.indorcurator.database.defect_draft.entity.DefectDraftEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface DefectDraftDao {
    @Query("SELECT * FROM defect_draft")
    fun selectAllFlow(): Flow<List<DefectDraftEntity>>

    @Query("SELECT * FROM defect_draft")
    suspend fun selectAll(): List<DefectDraftEntity>

    @Query("SELECT * FROM defect_draft WHERE id = :id")
    suspend fun getById(id: Int): DefectDraftEntity

    /**
     * With REPLACE, a row with the same id is overwritten instead of failing. The returned Long is
     * the inserted rowid.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(defectDraftEntity: DefectDraftEntity): Long


    /**
     * Related defect_draft_file rows are removed by that table's cascading foreign key.
     */
    @Query("DELETE FROM defect_draft WHERE id = :draftId")
    suspend fun deleteById(draftId: Int)
}
