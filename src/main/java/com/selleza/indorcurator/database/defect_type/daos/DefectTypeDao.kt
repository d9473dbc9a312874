package com.selleza.indorcurator.database.defect_type.daos

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import androidx.room.Upsert
import com.selleza.indorcurator.database.GUIDtoDbId
import com.selleza.indorcurator.database.defect_type.DefectTypeDb
import com.selleza.indorcurator.database.defect_type.entities.DefectTypeEntity
import kotlinx.coroutines.flow.Flow
import java.util.UUID

@Dao
interface DefectTypeDao {

    @Insert
    suspend fun insert(defectType: DefectTypeEntity): Long

    @Query("DELETE FROM defect_types WHERE id = :id")
    suspend fun deleteById(id: Int)

    /**
     * Issues one DELETE per id. An empty list deletes nothing.
     */
    suspend fun deleteByIds(typeIds: List<Int>) = typeIds.forEach {
        deleteById(it)
    }

    @Delete
    suspend fun delete(defectType: DefectTypeEntity)

    @Update
    suspend fun update(defectType: DefectTypeEntity)

    @Query("SELECT * FROM defect_types")
    suspend fun selectAll(): List<DefectTypeEntity>

    @Query("SELECT * FROM defect_types WHERE id = :id")
    suspend fun getByIdLegacy(id: Int): DefectTypeEntity?

    @Query("SELECT defect_types.id AS id, defect_types.name AS name, defect_type_groups.name as group_name, defect_types.group_id AS group_id FROM defect_types LEFT JOIN defect_type_groups on defect_types.group_id = defect_type_groups.id WHERE defect_types.id = :id")
    suspend fun getById(id: Int): DefectTypeDb?

    @Query("SELECT defect_types.name FROM defect_types WHERE id = :id")
    suspend fun getNameById(id: Int): String?

    @Query("SELECT defect_types.server_id FROM defect_types WHERE id = :defectTypeId")
    suspend fun getServerIdById(defectTypeId: Int): UUID

    @Query("DELETE FROM defect_types")
    suspend fun deleteAll()

    @Query("SELECT * FROM defect_types")
    fun selectAllFlow(): Flow<List<DefectTypeEntity>>

    /**
     * Group columns come from a LEFT JOIN, so group_name is null when group_id matches no group.
     */
    @Query("SELECT defect_types.id AS id, defect_types.name AS name, defect_type_groups.name as group_name, defect_types.group_id AS group_id FROM defect_types LEFT JOIN defect_type_groups on defect_types.group_id = defect_type_groups.id")
    suspend fun selectAllOnce(): List<DefectTypeDb>

    /**
     * Substring match on name, description or cause. An empty word matches every row with a
     * non-null field, and % or _ inside the word act as wildcards. SQLite LIKE ignores case only
     * for ASCII letters.
     */
    @Query(
        "SELECT * FROM defect_types"
                + " WHERE name LIKE '%' || :searchWord || '%'"
                + " OR description LIKE '%' || :searchWord || '%'"
                + " OR cause LIKE '%' || :searchWord || '%'"
                + " ORDER BY name ASC"
    )
    suspend fun selectBySearchWord(searchWord: String): List<DefectTypeEntity>

    @Query("SELECT * FROM defect_types WHERE group_id = :groupId")
    suspend fun selectByGroupId(groupId: Int?): List<DefectTypeEntity>

    /**
     * The WHERE on normative_documents.id drops rows with no document link, so only defect types
     * referenced by that document are returned.
     */
    @Query(
        "SELECT defect_types.* FROM defect_types"
                + " LEFT JOIN defect_type_normative_document_ref ON defect_type_normative_document_ref.defect_type_id = defect_types.id"
                + " LEFT JOIN normative_documents ON normative_documents.id = defect_type_normative_document_ref.normative_document_id"
                + " WHERE normative_documents.id = :normativeDocumentId"
    )
    suspend fun selectByNormativeDocumentId(normativeDocumentId: Int): List<DefectTypeEntity>

    /**
     * Each defect type appears at most once per element type id, because the link table keeps
     * pairs unique.
     */
    @Transaction
    @Query("SELECT dt.* FROM defect_types dt JOIN defect_type_construction_element_type dtcet ON dt.id = dtcet.defect_type_id WHERE dtcet.construction_element_type_id = :constructionElementGroupReportId")
    fun selectAllByConstructionElementGroupReportIdFlow(constructionElementGroupReportId: Int): Flow<List<DefectTypeEntity>>

    @Upsert
    suspend fun upsert(type: DefectTypeEntity): Long

    @Upsert
    suspend fun bulkUpsert(it: List<DefectTypeEntity>): List<Long>

    /**
     * The aliases map id and database_id onto the guid and databaseId fields of GUIDtoDbId.
     */
    @Query("SELECT id as guid, database_id as databaseId FROM defect_types")
    suspend fun selectSyncOnce(): List<GUIDtoDbId>

    @Query("SELECT id FROM defect_types WHERE server_id = :id")
    suspend fun getIdByServerId(id: String): Int

    /**
     * Returns only defect types with no row in archive_defect_types_ref.
     */
    @Query("SELECT defect_types.* FROM defect_types WHERE defect_types.id NOT IN (SELECT defect_type_id FROM archive_defect_types_ref)")
    suspend fun selectAllNotRelatedWithArchiveDocument(): List<DefectTypeEntity>?

    @Query("SELECT server_id FROM defect_types WHERE id IN (" + "SELECT defect_type_id FROM defect_types_in_inspections_ref WHERE inspection_id = :inspectionId)")
    suspend fun getDefectTypeServerIdsByInspectionId(inspectionId: Int): List<UUID>
}
