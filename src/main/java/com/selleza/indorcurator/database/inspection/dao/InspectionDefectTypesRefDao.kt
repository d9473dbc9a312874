/*
 * Room DAO for the table that links inspections to defect types, with suspend calls only. Rows are
 * added or removed one at a time, or deleted in bulk by inspection id, by a list of ids or all
 * together. Reads return whole rows or only the defect type ids.
 */
package com.selleza.indorcurator.database.inspection.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.selleza.indorcurator.database.inspection.entity.InspectionDefectTypeRefEntity

@Dao
interface InspectionDefectTypesRefDao {
    /**
     * The key is inspection_id plus defect_type_id, so inserting the same pair twice aborts with a
     * constraint error under the default conflict strategy.
     */
    @Insert
    suspend fun insert(element: InspectionDefectTypeRefEntity): Long

    @Delete
    suspend fun delete(element: InspectionDefectTypeRefEntity)

    @Query("delete from inspection_defect_types_ref where inspection_id = :inspectionId")
    suspend fun deleteByInspectionId(inspectionId: Int)

    /**
     * Room binds one parameter per id; an empty list deletes nothing.
     */
    @Query("delete from inspection_defect_types_ref where inspection_id in (:inspectionIds)")
    suspend fun deleteByInspectionIds(inspectionIds : List<Int>)

    @Query("select * from inspection_defect_types_ref where inspection_id = :inspectionId")
    suspend fun selectByInspectionId(inspectionId: Int): List<InspectionDefectTypeRefEntity>

    /**
     * Same filter as selectByInspectionId, but returns only the type ids.
     */
    @Query("select defect_type_id from inspection_defect_types_ref where inspection_id = :inspectionId")
    suspend fun selectDefectTypeIdsByInspectionId(inspectionId: Int): List<Int>

    @Query("delete from inspection_defect_types_ref")
    suspend fun deleteAll()

    @Query("select * from inspection_defect_types_ref")
    suspend fun selectAllOnce(): List<InspectionDefectTypeRefEntity>
}
