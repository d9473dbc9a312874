/*
 * Room DAO for the table that links inspections to controlled objects, with suspend calls only.
 * Reads and bulk deletes go by inspection id, while insert and delete take whole rows.
 */
package com.selleza.indorcurator.database.inspection.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.selleza.indorcurator.database.inspection.entity.InspectionControlledObjectRefEntity

@Dao
interface InspectionControlledObjectRefDao {
    @Insert
    suspend fun insert(element: InspectionControlledObjectRefEntity): Long

    @Delete
    suspend fun delete(element: InspectionControlledObjectRefEntity)

    @Query("delete from inspection_controlled_object_ref where inspection_id = :id")
    suspend fun deleteByInspectionId(id: Int)

    /**
     * Each id becomes its own bound parameter; an empty list matches no rows.
     */
    @Query("delete from inspection_controlled_object_ref where inspection_id in (:inspectionIds)")
    suspend fun deleteByInspectionIds(inspectionIds : List<Int>)

    @Query("select controlled_object_id from inspection_controlled_object_ref where inspection_id = :inspectionId")
    suspend fun selectControlledObjectIdsByInspectionId(inspectionId: Int): List<Int>

    @Query("delete from inspection_controlled_object_ref")
    suspend fun deleteAll()

    @Query("select * from inspection_controlled_object_ref")
    suspend fun selectAllOnce(): List<InspectionControlledObjectRefEntity>
}
