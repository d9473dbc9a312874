package com.selleza.indorcurator.database.inspection.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.selleza.indorcurator.database.inspection.entity.InspectionDefectTypeRefEntity

@Dao
interface InspectionDefectTypesRefDao {
    /**
     * The default abort strategy makes inserting an existing pair throw.
     */
    @Insert
    suspend fun insert(element: InspectionDefectTypeRefEntity): Long

    @Delete
    suspend fun delete(element: InspectionDefectTypeRefEntity)

    @Query("delete from InspectionDefectTypeRefEntity where InspectionId = :inspectionId")
    suspend fun deleteByInspectionId(inspectionId: Int)

    /**
     * SQLite compares column names case-insensitively, so inspectionId here is the InspectionId
     * key column.
     */
    @Query("delete from InspectionDefectTypeRefEntity where inspectionId in (:inspectionIds)")
    suspend fun deleteByInspectionIds(inspectionIds : List<Int>)

    @Query("select * from InspectionDefectTypeRefEntity where InspectionId = :inspectionId")
    suspend fun selectByInspectionId(inspectionId: Int): List<InspectionDefectTypeRefEntity>

    /**
     * Returns an empty list when the inspection has no linked defect types.
     */
    @Query("select defectTypeId from InspectionDefectTypeRefEntity where InspectionId = :inspectionId")
    suspend fun selectDefectTypeIdsByInspectionId(inspectionId: Int): List<Int>

    @Query("delete from InspectionDefectTypeRefEntity")
    suspend fun deleteAll()

    @Query("select * from InspectionDefectTypeRefEntity")
    suspend fun selectAllOnce(): List<InspectionDefectTypeRefEntity>
}
