/*
 * Room DAO for the link table that pairs defect types with construction element types. It inserts
 * and deletes single links, clears the table, reads all links once or as a live Flow, and maps
 * element type ids to defect type ids.
 */
package com.selleza.indorcurator.database.defect_type.daos

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.selleza.indorcurator.database.defect_type.entities.DefectTypeConstructionElementTypeRefEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface DefectTypeConstructionElementTypeRefDao {

    @Insert
    suspend fun insert(defectTypeConstructionElementTypeRefEntity: DefectTypeConstructionElementTypeRefEntity): Long

    @Delete
    suspend fun delete(defectTypeConstructionElementTypeRefEntity: DefectTypeConstructionElementTypeRefEntity)

    @Query("DELETE FROM defect_type_construction_element_type_ref")
    suspend fun deleteAll()

    @Query("SELECT * FROM defect_type_construction_element_type_ref")
    fun selectAllFlow(): Flow<List<DefectTypeConstructionElementTypeRefEntity>>

    @Query("SELECT * FROM defect_type_construction_element_type_ref")
    suspend fun selectAllOnce(): List<DefectTypeConstructionElementTypeRefEntity>

    /**
     * DISTINCT returns a defect type linked to several of the given ids only once. For example,
     * links (5,1) and (5,2) with ids [1,2] return [5].
     */
    @Query("SELECT DISTINCT defect_type_id FROM defect_type_construction_element_type_ref WHERE construction_element_type_id in (:constructionElementTypeIds)")
    suspend fun selectDefectTypeIdsByConstructionElementTypeIds(constructionElementTypeIds: List<Int>): List<Int>
}
