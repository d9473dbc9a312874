/*
 * Declares Room queries for construction elements: writes, deletes, one-shot reads, Flow reads
 * that re-run when the queried tables change, and reads joined to controlled sections or to
 * element types. Sync code can map external UUIDs to local ids through selectSyncOnce or
 * selectDbIdByServerId before writing. @Transaction methods return relation objects, so Room runs
 * the main query and the relation queries in one transaction and they see the same data.
 */
package com.selleza.indorcurator.database.construction_element.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import androidx.room.Upsert
import com.selleza.indorcurator.database.GUIDtoDbId
import com.selleza.indorcurator.database.construction_element.entity.ConstructionElementEntity
import com.selleza.indorcurator.database.construction_element.pojo.ConstructionElementInSelect
import com.selleza.indorcurator.database.construction_element.pojo.ConstructionElementTransfer
import com.selleza.indorcurator.database.construction_element.pojo.ConstructionElementWithType
import java.util.UUID
import kotlinx.coroutines.flow.Flow

/**
 * Room DAO for ConstructionElementEntity. Elements are linked to controlled sections through the
 * controlled_section_construction_element_ref table.
 */
@Dao
interface ConstructionElementDao {
    /**
     * REPLACE deletes any row that clashes on the primary key and inserts the new one; an entity
     * with id 0 gets a generated id, which is returned as the rowid.
     */
    @Insert(onConflict = OnConflictStrategy.Companion.REPLACE)
    suspend fun insert(constructionElement: ConstructionElementEntity): Long

    /**
     * Returns ids in input order, with -1 for each entity that was updated rather than inserted.
     */
    @Upsert
    suspend fun bulkUpsert(entities: List<ConstructionElementEntity>): List<Long>

    /**
     * A conflicting row is updated in place rather than deleted and re-inserted.
     */
    @Upsert
    suspend fun upsert(constructionElement: ConstructionElementEntity): Long

    /**
     * There is no WHERE clause, so every element row is removed.
     */
    @Query("DELETE FROM construction_element")
    suspend fun deleteAll()

    @Delete
    suspend fun delete(constructionElement: ConstructionElementEntity)

    /**
     * The join is INNER, so only elements that are linked to the section are returned.
     */
    @Transaction
    @Query("""
        SELECT * FROM construction_element
            INNER JOIN controlled_section_construction_element_ref cscer
                ON cscer.construction_element_id = construction_element.id
            WHERE cscer.controlled_section_id = :controlledSectionId
    """)
    suspend fun selectAllFromControlledSectionWithType(controlledSectionId: Int): List<ConstructionElementWithType>

    /**
     * An element linked to several of the given sections appears once per link: with ids [1, 2],
     * an element in both sections comes back twice.
     */
    @Transaction
    @Query("""
        SELECT * FROM construction_element
            INNER JOIN controlled_section_construction_element_ref cscer
                ON cscer.construction_element_id = construction_element.id
            WHERE cscer.controlled_section_id IN (:controlledSectionIds)
    """)
    suspend fun selectAllFromControlledSections(controlledSectionIds: List<Int>): List<ConstructionElementWithType>

    /**
     * The query runs when the flow is collected and again after each write to
     * construction_element.
     */
    @Query("SELECT * FROM construction_element")
    fun selectAllFlow(): Flow<List<ConstructionElementEntity>>

    @Query("SELECT * FROM construction_element")
    suspend fun selectAllOnce(): List<ConstructionElementEntity>

    /**
     * The flow emits again whenever the queried tables change.
     */
    @Transaction
    @Query("SELECT * FROM construction_element")
    fun selectAllWithTypeFlow(): Flow<List<ConstructionElementWithType>>

    /**
     * Returns null when nothing matches; external_id is indexed but not unique, so if there are
     * duplicates the first row found is returned.
     */
    @Query("SELECT id FROM construction_element WHERE external_id = :id")
    suspend fun selectDbIdByServerId(id: String): Int?

    @Query("""
        SELECT id, external_id AS externalId
        FROM construction_element
    """)
    /**
     * The aliases map the snake_case columns onto the GUIDtoDbId property names. Each row pairs a
     * local id with its external id.
     */
    suspend fun selectSyncOnce(): List<GUIDtoDbId>

    /**
     * The inner join drops elements that have no type row, and the aliases keep the snake_case
     * names that ConstructionElementInSelect is mapped from. Sorting by km and then by metres puts
     * 3 km 900 m before 4 km 10 m.
     */
    @Transaction
    @Query("""
        SELECT ce.id as id,
            ce.construction_element_type_id as construction_element_type_id,
            ce.geometry_type as geometry_type,
            ct.type_name as type_name,
            ce.extended_info as extended_info,
            ce.driving_direction as driving_direction,
            ce.position_start_km as position_start_km,
            ce.position_start_m as position_start_m,
            ce.position_finish_km as position_finish_km,
            ce.position_finish_m as position_finish_m,
            ce.distance as distance,
            ce.placement as placement
            FROM construction_element as ce JOIN construction_element_type as ct ON
        ce.construction_element_type_id=ct.id
        ORDER BY position_start_km ASC,position_start_m ASC
    """)
    suspend fun getForSelectSorted(): List<ConstructionElementInSelect>

    /**
     * Each element is scored |(start km − km)·1000 + start m − meter|, using only start positions.
     * For km 5 and meter 200, an element at 4 km 950 m scores 250 and one at 5 km 300 m scores
     * 100, so the second one wins. An empty table gives null.
     */
    @Query("""
        SELECT id FROM construction_element ORDER BY ABS((position_start_km-:km)*1000+position_start_m-:meter) LIMIT 1
    """)
    suspend fun getIdOfClosestElementToKmMeterInSortedList(km: Int, meter: Double): Int?

    @Update
    suspend fun update(constructionElement: ConstructionElementEntity)

    @Query("DELETE FROM construction_element WHERE id = :id")
    suspend fun deleteById(id: Int)
    /**
     * Runs one DELETE per id in list order; an empty list does nothing, and ids with no row are
     * skipped.
     */
    suspend fun deleteByIds(constructionElementIds: List<Int>) {
        return constructionElementIds.forEach { deleteById(it) }
    }

    @Query("SELECT * FROM construction_element WHERE id = :localId")
    suspend fun getById(localId: Int): ConstructionElementTransfer?

    @Transaction
    @Query("""
        SELECT * FROM construction_element WHERE id = :constructionElementId
    """)
    suspend fun getConstructionElementWithTypeById(constructionElementId: Int): ConstructionElementWithType

    /**
     * The result order follows the database, not the order of the given ids, and ids without a row
     * are absent.
     */
    @Transaction
    @Query("""
        SELECT * FROM construction_element WHERE id IN (:constructionElementIds)
    """)
    suspend fun selectByIdsWithTypeOnce(constructionElementIds: List<Int>): List<ConstructionElementWithType>

    @Query("SELECT * FROM construction_element WHERE external_id = :id")
    suspend fun selectByExternalId(id: UUID): ConstructionElementTransfer?
}
