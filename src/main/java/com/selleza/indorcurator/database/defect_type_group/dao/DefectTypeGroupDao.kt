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

    @Query("DELETE FROM defect_type_groups WHERE id = :id")
    suspend fun deleteById(id: Int)

    /**
     * Issues one DELETE per id. An empty list deletes nothing.
     */
    suspend fun deleteByIds(groupIds: List<Int>) = groupIds.forEach {
        deleteById(it)
    }

    @Query("SELECT * FROM defect_type_groups")
    suspend fun selectAll(): List<DefectTypeGroupEntity>

    @Query("SELECT * FROM defect_type_groups WHERE id = :id")
    suspend fun getById(id: Int): DefectTypeGroupEntity?

    @Query("DELETE FROM defect_type_groups")
    suspend fun deleteAll()

    /**
     * Emits again on each table change, sorted by name.
     */
    @Query("SELECT * FROM defect_type_groups ORDER BY name ASC")
    fun selectAllFlow(): Flow<List<DefectTypeGroupEntity>>

    /**
     * The parentheses make the document filter apply to both LIKE matches. Without them, a
     * description hit from any document would be returned. An empty string matches every non-null
     * name or description.
     */
    @Query(
        "SELECT * FROM defect_type_groups"
                + " WHERE (name LIKE '%' || :searchString || '%' OR description LIKE '%' || :searchString || '%')"
                + " AND normative_document_id = :normativeDocumentId"
                + " ORDER BY name ASC"
    )
    suspend fun selectByNormativeDocumentIdAndSearchString(
        normativeDocumentId: Int,
        searchString: String
    ): List<DefectTypeGroupEntity>

    @Query("SELECT * FROM defect_type_groups WHERE normative_document_id = :normativeDocumentId")
    suspend fun selectByNormativeDocumentId(normativeDocumentId: Int): List<DefectTypeGroupEntity>

    @Query("SELECT * FROM defect_type_groups WHERE normative_document_id = :normativeDocumentId AND season = :season")
    suspend fun selectByNormativeDocumentIdAndSeason(
        normativeDocumentId: Int,
        season: Season
    ): List<DefectTypeGroupEntity>

    /**
     * Null when no group has this id or its name is null.
     */
    @Query("SELECT defect_type_groups.name FROM defect_type_groups WHERE id = :groupId")
    suspend fun getNameById(groupId: Int): String?

    @Query("SELECT id FROM defect_type_groups WHERE external_id = :id")
    suspend fun selectIdByExternalId(id: String): Int?

    @Query("SELECT id as guid, database_id as databaseId FROM defect_type_groups")
    suspend fun selectSyncOnce(): List<GUIDtoDbId>

    @Upsert
    suspend fun upsert(defectTypeGroup: DefectTypeGroupEntity): Long

    @Upsert
    suspend fun bulkUpsert(it: List<DefectTypeGroupEntity>): List<Long>

    /**
     * Returns only groups with no row in archive_defect_type_groups_ref.
     */
    @Query("SELECT * FROM defect_type_groups WHERE id NOT IN (SELECT defect_type_group_id FROM archive_defect_type_groups_ref)")
    suspend fun selectAllNotRelatedWithArchiveDocument(): List<DefectTypeGroupEntity>
}
