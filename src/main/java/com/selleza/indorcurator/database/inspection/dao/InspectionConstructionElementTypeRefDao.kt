package com.selleza.indorcurator.database.inspection.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.selleza.indorcurator.database.inspection.entity.InspectionConstructionElementTypeRefEntity

/**
 * Links are keyed by plannedInspectionId, so every inspection id passed to these methods must be a
 * planned inspection id.
 */
@Dao
interface InspectionConstructionElementTypeRefDao {
    /**
     * The default conflict strategy aborts, so adding a pair that already exists throws.
     */
    @Insert
    suspend fun insert(element: InspectionConstructionElementTypeRefEntity): Long

    @Delete
    suspend fun delete(element: InspectionConstructionElementTypeRefEntity)

    @Query("delete from InspectionConstructionElementTypeRefEntity where plannedInspectionId = :id")
    suspend fun deleteByInspectionId(id: Int)

    /**
     * Room turns the list into bound parameters, so an empty list deletes nothing.
     */
    @Query("delete from InspectionConstructionElementTypeRefEntity where plannedInspectionId in (:inspectionIds)")
    suspend fun deleteByInspectionIds(inspectionIds : List<Int>)

    @Query("select constructionElementTypeId from InspectionConstructionElementTypeRefEntity where plannedInspectionId = :inspectionId")
    suspend fun selectConstructionElementTypeIdsByInspectionId(inspectionId: Int): List<Int>

    @Query("select * from InspectionConstructionElementTypeRefEntity where plannedInspectionId = :inspectionId")
    suspend fun selectAllByInspectionId(inspectionId: Int): List<InspectionConstructionElementTypeRefEntity>

    @Query("delete from InspectionConstructionElementTypeRefEntity")
    suspend fun deleteAll()

    @Query("select * from InspectionConstructionElementTypeRefEntity")
    suspend fun selectAllOnce(): List<InspectionConstructionElementTypeRefEntity>
}
