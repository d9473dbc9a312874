/*
 * Room DAO for the defect_type_group table. It inserts, updates, upserts and deletes groups, and
 * deletes by id or clears the table. It reads by id, by normative document with an optional season
 * or name filter, or only groups of documents that are not archived. selectAllFlow gives a live
 * list sorted by name, and selectSyncOnce maps local ids to external_id values.
 */
package com.selleza.indorcurator.database.defect_type_group.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import androidx.room.Upsert
import com.selleza.indorcurator.database.GUIDtoDbId
import com.selleza.indorcurator.database.defect_type_group.entity.DefectTypeGroupEntity
import com.selleza.indorcurator.model.enums.Season
import kotlinx.coroutines.flow.Flow

@Dao
interface DefectTypeGroupDao {

    @Insert
    suspend fun insert(defectTypeGroup: DefectTypeGroupEntity): Long

    @Update
    suspend fun update(defectTypeGroup: DefectTypeGroupEntity)

    @Delete
    suspend fun delete(defectTypeGroup: DefectTypeGroupEntity)

    @Query("DELETE FROM defect_type_group WHERE id = :id")
    suspend fun deleteById(id: Int)

    /**
     * Issues one DELETE per id in list order. Ids without a row change nothing, and an empty list
     * does nothing.
     */
    suspend fun deleteByIds(groupIds: List<Int>) = groupIds.forEach {
        deleteById(it)
    }

    @Query("SELECT * FROM defect_type_group")
    suspend fun selectAll(): List<DefectTypeGroupEntity>

    @Query("SELECT * FROM defect_type_group WHERE id = :id")
    suspend fun getById(id: Int): DefectTypeGroupEntity?

    @Query("DELETE FROM defect_type_group")
    suspend fun deleteAll()

    /**
     * Sorted by name. selectAll, selectByNormativeDocumentId and the season query return rows in
     * no fixed order.
     */
    @Query("SELECT * FROM defect_type_group ORDER BY name ASC")
    fun selectAllFlow(): Flow<List<DefectTypeGroupEntity>>

    /**
     * The parentheses keep the name match and the document filter apart. An empty string matches
     * every name.
     */
    @Query(
        "SELECT * FROM defect_type_group"
                + " WHERE (name LIKE '%' || :searchString || '%')"
                + " AND normative_document_id = :normativeDocumentId"
                + " ORDER BY name ASC"
    )
    suspend fun selectByNormativeDocumentIdAndSearchString(
        normativeDocumentId: Int,
        searchString: String
    ): List<DefectTypeGroupEntity>

    @Query("SELECT * FROM defect_type_group WHERE normative_document_id = :normativeDocumentId")
    suspend fun selectByNormativeDocumentId(normativeDocumentId: Int): List<DefectTypeGroupEntity>

    /**
     * Both conditions must hold, so a group of the right document but another season is left out.
     */
    @Query("SELECT * FROM defect_type_group WHERE normative_document_id = :normativeDocumentId AND season = :season")
    suspend fun selectByNormativeDocumentIdAndSeason(
        normativeDocumentId: Int,
        season: Season
    ): List<DefectTypeGroupEntity>

    /**
     * Returns null when no group has this id.
     */
    @Query("SELECT defect_type_group.name FROM defect_type_group WHERE id = :groupId")
    suspend fun getNameById(groupId: Int): String?

    @Query("SELECT id FROM defect_type_group WHERE external_id = :id")
    suspend fun selectIdByExternalId(id: String): Int?

    @Query("SELECT id, external_id AS externalId FROM defect_type_group")
    suspend fun selectSyncOnce(): List<GUIDtoDbId>

    /**
     * Inserts a new group or updates the one with the same primary key. The returned row id is -1
     * for an update.
     */
    @Upsert
    suspend fun upsert(defectTypeGroup: DefectTypeGroupEntity): Long

    @Upsert
    suspend fun bulkUpsert(it: List<DefectTypeGroupEntity>): List<Long>

    /**
     * Returns only groups whose normative document is not archived.
     */
    @Query("SELECT * FROM defect_type_group WHERE normative_document_id NOT IN (SELECT id FROM normative_document WHERE archive = 1)")
    suspend fun selectAllNotRelatedWithArchiveDocument(): List<DefectTypeGroupEntity>
}
