/*
 * Room DAO for defect_type_similar_ref, the table of defect type pairs marked as similar. It
 * supports insert, delete, clearing the table and listing links.
 */
package com.selleza.indorcurator.database.defect_type.daos

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.selleza.indorcurator.database.defect_type.entities.DefectTypeSimilarRefEntity

@Dao
interface DefectTypeSimilarRefDao {

    @Insert
    suspend fun insert(defectTypeSimilarRefEntity: DefectTypeSimilarRefEntity): Long

    @Delete
    suspend fun delete(defectTypeSimilarRefEntity: DefectTypeSimilarRefEntity)

    @Query("DELETE FROM defect_type_similar_ref")
    suspend fun deleteAll()

    @Query("SELECT * FROM defect_type_similar_ref")
    suspend fun selectAllOnce(): List<DefectTypeSimilarRefEntity>

    /**
     * Matches only defect_type_id, so a link stored as (7,3) is found for 7 but not for 3.
     */
    @Query("SELECT * FROM defect_type_similar_ref WHERE defect_type_id = :forDefectTypeId")
    suspend fun selectSimilar(forDefectTypeId: Int): List<DefectTypeSimilarRefEntity>
}
