package com.selleza.indorcurator.database.defect_draft.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.selleza.indorcurator.database.defect_draft.entity.DefectDraftFileEntity

@Dao
interface DefectDraftFileDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(defectDraftFileEntity: DefectDraftFileEntity): Long

    /**
     * The defect_draft_id column holds a draft id. It is indexed, so this lookup avoids a full table
     * scan.
     */
    @Query("SELECT * FROM defect_draft_file WHERE defect_draft_id = :defectDraftId")
    suspend fun selectAllByDraftId(defectDraftId: Int): List<DefectDraftFileEntity>
}
