/*
 * Room data access for the link table that joins controlled sections to construction elements. It
 * supports inserting and deleting single links, reading or clearing the whole table, and resolving
 * which construction element ids a section links to through the full-text index.
 */
package com.selleza.indorcurator.database.controlled_section.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.selleza.indorcurator.database.construction_element.entity.ConstructionElementFts
import com.selleza.indorcurator.database.controlled_section.entity.ControlledSectionConstructionElementRefEntity

@Dao
interface ControlledSectionConstructionElementRefDao {
    /**
     * With ABORT, inserting a link whose key already exists throws a constraint exception instead
     * of replacing it; on success it returns the new rowId.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insert(controlledSectionConstructionElementRefEntity: ControlledSectionConstructionElementRefEntity): Long

    @Delete
    suspend fun delete(controlledSectionConstructionElementRefEntity: ControlledSectionConstructionElementRefEntity)

    @Query("SELECT * FROM controlled_section_construction_element_ref")
    suspend fun selectAllOnce(): List<ControlledSectionConstructionElementRefEntity>

    @Query("DELETE FROM controlled_section_construction_element_ref")
    suspend fun deleteAll()

    /**
     * The subquery collects the element ids linked to the section, and the outer query keeps only
     * those present as FTS rowIds, so links to elements missing from the index are dropped; an
     * unknown section gives an empty list.
     */
    @Query(
        """
        SELECT ${ConstructionElementFts.TABLE_NAME}.rowId
        FROM ${ConstructionElementFts.TABLE_NAME}
        WHERE ${ConstructionElementFts.TABLE_NAME}.rowId IN (
          SELECT
              ${ControlledSectionConstructionElementRefEntity.CONSTRUCTION_ELEMENT_ID}
          FROM ${ControlledSectionConstructionElementRefEntity.TABLE_NAME}
          WHERE ${ControlledSectionConstructionElementRefEntity.CONTROLLED_SECTION_ID} = :controlledSectionId
        )
        """
    )
    suspend fun selectConstructionElementIdsFromControlledSection(controlledSectionId: Int): List<Int>
}
