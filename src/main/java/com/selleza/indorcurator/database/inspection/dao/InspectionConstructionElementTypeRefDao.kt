/*
 * Reads and removes the rows that link inspections to construction element types, through Room,
 * which generates the implementation of these suspend queries. Reads and bulk deletes go by
 * inspection, either one id or a list. Insert and delete take a whole row. deleteAll and
 * selectAllOnce cover the whole table.
 */
package com.selleza.indorcurator.database.inspection.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.selleza.indorcurator.database.inspection.entity.InspectionConstructionElementTypeRefEntity

/**
 * Links are keyed by inspection_id.
 */
@Dao
interface InspectionConstructionElementTypeRefDao {
    /**
     * The key is the pair of ids, so inserting a pair that already exists aborts with a constraint
     * error under Room's default conflict strategy. The result is the new row id.
     */
    @Insert
    suspend fun insert(element: InspectionConstructionElementTypeRefEntity): Long

    @Delete
    suspend fun delete(element: InspectionConstructionElementTypeRefEntity)

    @Query("delete from inspection_construction_element_type_ref where inspection_id = :id")
    suspend fun deleteByInspectionId(id: Int)

    /**
     * Room binds one parameter per list element, so an empty list deletes nothing.
     */
    @Query("delete from inspection_construction_element_type_ref where inspection_id in (:inspectionIds)")
    suspend fun deleteByInspectionIds(inspectionIds : List<Int>)

    /**
     * Returns only the type ids, or an empty list when the inspection has no links.
     */
    @Query("select construction_element_type_id from inspection_construction_element_type_ref where inspection_id = :inspectionId")
    suspend fun selectConstructionElementTypeIdsByInspectionId(inspectionId: Int): List<Int>

    @Query("select * from inspection_construction_element_type_ref where inspection_id = :inspectionId")
    suspend fun selectAllByInspectionId(inspectionId: Int): List<InspectionConstructionElementTypeRefEntity>

    @Query("delete from inspection_construction_element_type_ref")
    suspend fun deleteAll()

    @Query("select * from inspection_construction_element_type_ref")
    suspend fun selectAllOnce(): List<InspectionConstructionElementTypeRefEntity>
}
