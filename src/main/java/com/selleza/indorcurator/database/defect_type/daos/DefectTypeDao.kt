/*
 * Room DAO for the defect_type table. Writes are inserts, updates, upserts and deletes by entity
 * or id. Reads return plain DefectTypeEntity rows, DefectTypeDb results loaded inside a
 * transaction, single columns, or a Flow that re-emits on table changes. The filters are name
 * search, group, normative document, construction element type and inspection. selectSyncOnce and
 * getIdByServerId map between local ids and external_id values.
 */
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

    @Query("DELETE FROM defect_type WHERE id = :id")
    suspend fun deleteById(id: Int)

    /**
     * Runs one DELETE per id in list order. An empty list does nothing, and an id with no row
     * deletes nothing.
     */
    suspend fun deleteByIds(typeIds: List<Int>) = typeIds.forEach {
        deleteById(it)
    }

    @Delete
    suspend fun delete(defectType: DefectTypeEntity)

    @Update
    suspend fun update(defectType: DefectTypeEntity)

    @Query("SELECT * FROM defect_type")
    suspend fun selectAll(): List<DefectTypeEntity>

    /**
     * Returns the flat row, or null when the id is absent. getById reads the same row as
     * DefectTypeDb inside a transaction.
     */
    @Query("SELECT * FROM defect_type WHERE id = :id")
    suspend fun getByIdLegacy(id: Int): DefectTypeEntity?

    @Transaction
    @Query("SELECT * FROM defect_type WHERE id = :id")
    suspend fun getById(id: Int): DefectTypeDb?

    @Query("SELECT defect_type.name FROM defect_type WHERE id = :id")
    suspend fun getNameById(id: Int): String?

    @Query("SELECT defect_type.external_id FROM defect_type WHERE id = :defectTypeId")
    suspend fun getServerIdById(defectTypeId: Int): UUID

    /**
     * The CASCADE foreign keys on both ref tables also remove every construction element type link
     * and every similar-type link.
     */
    @Query("DELETE FROM defect_type")
    suspend fun deleteAll()

    @Query("SELECT * FROM defect_type")
    fun selectAllFlow(): Flow<List<DefectTypeEntity>>

    @Transaction
    @Query("SELECT * FROM defect_type")
    suspend fun selectAllOnce(): List<DefectTypeDb>

    /**
     * Substring match on name, description or short name. An empty word matches every row with a
     * non-null field, and % or _ inside the word act as wildcards. SQLite LIKE ignores case only
     * for ASCII letters.
     */
    @Query(
        "SELECT * FROM defect_type"
                + " WHERE name LIKE '%' || :searchWord || '%'"
                + " OR description LIKE '%' || :searchWord || '%'"
                + " OR short_name LIKE '%' || :searchWord || '%'"
                + " ORDER BY name ASC"
    )
    suspend fun selectBySearchWord(searchWord: String): List<DefectTypeEntity>

    /**
     * A null groupId makes the filter defect_type_group_id = NULL, which SQL never treats as true.
     * So it returns an empty list, not the ungrouped types.
     */
    @Query("SELECT * FROM defect_type WHERE defect_type_group_id = :groupId")
    suspend fun selectByGroupId(groupId: Int?): List<DefectTypeEntity>

    /**
     * The WHERE on normative_document.id drops rows with no document link, so only defect types
     * referenced by that document are returned.
     */
    @Query(
        "SELECT defect_type.* FROM defect_type"
                + " LEFT JOIN normative_document ON normative_document.id = defect_type.normative_document_id"
                + " WHERE normative_document.id = :normativeDocumentId"
    )
    suspend fun selectByNormativeDocumentId(normativeDocumentId: Int): List<DefectTypeEntity>

    /**
     * The parameter is compared with construction_element_type_id in the link table. Each pair is
     * stored only once, so each defect type appears at most once.
     */
    @Transaction
    @Query("SELECT dt.* FROM defect_type dt JOIN defect_type_construction_element_type_ref dtcet ON dt.id = dtcet.defect_type_id WHERE dtcet.construction_element_type_id = :constructionElementGroupReportId")
    fun selectAllByConstructionElementGroupReportIdFlow(constructionElementGroupReportId: Int): Flow<List<DefectTypeEntity>>

    /**
     * Inserts a new row or updates the row with the same primary key. The returned row id is -1
     * when an update happened.
     */
    @Upsert
    suspend fun upsert(type: DefectTypeEntity): Long

    @Upsert
    suspend fun bulkUpsert(it: List<DefectTypeEntity>): List<Long>

    /**
     * The alias maps external_id onto the externalId field of GUIDtoDbId.
     */
    @Query("SELECT id, external_id AS externalId FROM defect_type")
    suspend fun selectSyncOnce(): List<GUIDtoDbId>

    @Query("SELECT id FROM defect_type WHERE external_id = :id")
    suspend fun getIdByServerId(id: String): Int

    /**
     * Returns only defect types whose normative document is not archived.
     */
    @Query("SELECT defect_type.* FROM defect_type WHERE defect_type.normative_document_id NOT IN (SELECT id FROM normative_document WHERE archive = 1)")
    suspend fun selectAllNotRelatedWithArchiveDocument(): List<DefectTypeEntity>

    /**
     * The subquery collects the defect type ids linked to the inspection. The outer query returns
     * one external_id per matching defect type, in no fixed order.
     */
    @Query("SELECT external_id FROM defect_type WHERE id IN (" + "SELECT defect_type_id FROM inspection_defect_types_ref WHERE inspection_id = :inspectionId)")
    suspend fun getDefectTypeServerIdsByInspectionId(inspectionId: Int): List<UUID>
}
