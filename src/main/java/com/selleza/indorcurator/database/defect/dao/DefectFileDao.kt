/*
 * Handles the file rows attached to a defect; each row stores a uri string.
 */
package com.selleza.indorcurator.database.defect.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.selleza.indorcurator.database.defect.entity.DefectFileEntity

@Dao
interface DefectFileDao {

    /**
     * Returns an empty list when the defect has no files.
     */
    @Query("SELECT * FROM defect_file WHERE defect_id = :defectId")
    suspend fun selectAllByDefectId(defectId: Int): List<DefectFileEntity>

    @Insert
    suspend fun insert(defectFileEntity: DefectFileEntity): Long

    @Update
    suspend fun update(defectFileEntity: DefectFileEntity)

    @Delete
    suspend fun delete(defectFileEntity: DefectFileEntity)

    @Query(
        """
            DELETE FROM defect_file 
            WHERE defect_id = :defectId 
            AND uri = :fileUri
        """
    )
    /**
     * Removes only the rows that match both the defect and the exact uri string. The same uri
     * attached to another defect stays.
     */
    suspend fun deleteByUri(defectId: Int, fileUri: String)
}
