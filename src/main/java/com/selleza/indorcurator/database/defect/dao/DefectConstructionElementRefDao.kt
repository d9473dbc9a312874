/*
 * Reads and writes rows of the defect–element link table. Lookups by defect return just the
 * element ids, without the link entities.
 */
package com.selleza.indorcurator.database.defect.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.selleza.indorcurator.database.defect.entity.DefectConstructionElementRefEntity

@Dao
interface DefectConstructionElementRefDao {
    /**
     * The default conflict strategy aborts, so inserting a defect–element pair that already exists
     * throws instead of adding a duplicate row.
     */
    @Insert
    suspend fun insert(defectConstructionElementRefEntity: DefectConstructionElementRefEntity): Long

    @Query("SELECT * FROM defect_construction_element_ref")
    suspend fun selectAllOnce(): List<DefectConstructionElementRefEntity>


    @Query(
        """
            SELECT construction_element_id 
            FROM defect_construction_element_ref 
            WHERE defect_id = :defectId 
        """
    )
    /**
     * Each id appears at most once, because the pair is the table's primary key; a defect with no
     * links gives an empty list.
     */
    suspend fun selectConstructionElementIdsByDefectId(defectId: Int): List<Int>

    /**
     * Room matches the row to delete by both primary key columns.
     */
    @Delete
    suspend fun delete(defectConstructionElementRefEntity: DefectConstructionElementRefEntity)

    @Query("DELETE FROM defect_construction_element_ref")
    suspend fun deleteAll()
}
