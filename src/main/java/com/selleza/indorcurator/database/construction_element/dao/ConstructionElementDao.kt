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
 * controlled_section_construction_element table.
 */
@Dao
interface ConstructionElementDao {
    /**
     * With REPLACE, a row whose key clashes is deleted and the new one is inserted in its place.
     * An entity with id 0 gets a newly generated id.
     */
    @Insert(onConflict = OnConflictStrategy.Companion.REPLACE)
    suspend fun insert(constructionElement: ConstructionElementEntity): Long

    @Upsert
    suspend fun bulkUpsert(entities: List<ConstructionElementEntity>): List<Long>

    @Upsert
    suspend fun upsert(constructionElement: ConstructionElementEntity): Long

    @Query("DELETE FROM ConstructionElementEntity")
    suspend fun deleteAll()

    @Delete
    suspend fun delete(constructionElement: ConstructionElementEntity)

    /**
     * Both joins are INNER, so only elements that are linked to the section and have a matching
     * type row are returned.
     */
    @Transaction
    @Query("""
        SELECT *
        FROM controlled_section_construction_element as csce
        INNER JOIN ConstructionElementEntity as ce
        ON csce.construction_element_id = ce.id
        INNER JOIN construction_element_types as cet
        ON ce.constructionElementTypeId = cet.id
        WHERE csce.controlled_section_id = :controlledSectionId
    """)
    suspend fun selectAllFromControlledSectionWithType(controlledSectionId: Int): List<ConstructionElementWithType>

    /**
     * An element linked to several of the given sections comes back once per link. An empty id
     * list returns no rows.
     */
    @Transaction
    @Query("""
        SELECT *
        FROM controlled_section_construction_element as csce
        INNER JOIN ConstructionElementEntity as ce
        ON csce.construction_element_id = ce.id
        INNER JOIN construction_element_types as cet
        ON ce.constructionElementTypeId = cet.id
        WHERE csce.controlled_section_id IN (:controlledSectionIds)
    """)
    suspend fun selectAllFromControlledSections(controlledSectionIds: List<Int>): List<ConstructionElementWithType>

    @Query("SELECT * FROM ConstructionElementEntity")
    fun selectAllFlow(): Flow<List<ConstructionElementEntity>>

    @Query("SELECT * FROM ConstructionElementEntity")
    suspend fun selectAllOnce(): List<ConstructionElementEntity>

    /**
     * The INNER JOIN leaves out elements without a matching type row. The flow emits again
     * whenever the queried tables change.
     */
    @Transaction
    @Query("""
    SELECT *
    FROM ConstructionElementEntity as ce
    INNER JOIN construction_element_types as cet
    ON ce.constructionElementTypeId = cet.id
    """)
    fun selectAllWithTypeFlow(): Flow<List<ConstructionElementWithType>>

    @Query("SELECT id FROM ConstructionElementEntity WHERE external_id = :id")
    suspend fun selectDbIdByServerId(id: String): Int?

    @Query("""
        SELECT id, external_id AS externalId, updated_ts AS updatedTs
        FROM ConstructionElementEntity
    """)
    /**
     * The aliases map the snake_case columns onto the GUIDtoDbId property names. Each row pairs a
     * local id with its external id and update timestamp.
     */
    suspend fun selectSyncOnce(): List<GUIDtoDbId>

    @Transaction
    @Query("""
        SELECT id, external_id, constructionElementTypeId, placement, positionStartKm, positionStartM, positionFinishKm, positionFinishM
        FROM ConstructionElementEntity
    """)
    suspend fun getForSelectSorted(): List<ConstructionElementInSelect>

    @Query("""
        SELECT id
        FROM ConstructionElementEntity
        WHERE positionStartKm / 100000 < :km OR (positionStartKm / 100000 = :km AND positionStartM <= :meter)
        ORDER BY positionStartKm, positionStartM
    """)
    suspend fun getIdOfClosestElementToKmMeterInSortedList(km: Int, meter: Double): Int

    @Update
    suspend fun update(constructionElement: ConstructionElementEntity)

    @Query("DELETE FROM ConstructionElementEntity WHERE id = :id")
    suspend fun deleteById(id: Int)
    /**
     * Runs one DELETE per id. Ids with no matching row are skipped without error, and an empty
     * list does nothing.
     */
    suspend fun deleteByIds(constructionElementIds: List<Int>) {
        return constructionElementIds.forEach { deleteById(it) }
    }

    @Query("SELECT * FROM ConstructionElementEntity WHERE id = :localId")
    suspend fun getById(localId: Int): ConstructionElementTransfer?

    @Transaction
    @Query("""
        SELECT * FROM ConstructionElementEntity WHERE id = :constructionElementId
    """)
    suspend fun getConstructionElementWithTypeById(constructionElementId: Int): ConstructionElementWithType

    @Transaction
    @Query("""
        SELECT * FROM ConstructionElementEntity WHERE id IN (:constructionElementIds)
    """)
    suspend fun selectByIdsWithTypeOnce(constructionElementIds: List<Int>): List<ConstructionElementWithType>

    /**
     * Looks up a row by its external UUID and returns null when no row has it.
     */
    @Query("SELECT * FROM ConstructionElementEntity WHERE external_id = :id")
    suspend fun selectByExternalId(id: UUID): ConstructionElementTransfer?
}
