/*
 * Room generates the SQL behind these suspend calls for the organization_type table: writes,
 * lookups by external UUID, a list sorted by full_name, and deletes. Organization rows reference
 * this table with cascading deletes, so deleteById, deleteByIds and deleteAll also remove the
 * organizations of each deleted type.
 */
package com.selleza.indorcurator.database.organization_type.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import androidx.room.Upsert
import com.selleza.indorcurator.database.GUIDtoDbId
import com.selleza.indorcurator.database.organization_type.entity.OrganizationTypeEntity
import java.util.UUID

@Dao
interface OrganizationTypeDao {

    @Insert
    suspend fun insert(organizationType: OrganizationTypeEntity): Long

    @Delete
    suspend fun delete(organizationType: OrganizationTypeEntity)

    @Update
    suspend fun update(organizationType: OrganizationTypeEntity)

    @Upsert
    suspend fun upsert(organizationType: OrganizationTypeEntity): Long

    @Upsert
    suspend fun bulkUpsert(it: List<OrganizationTypeEntity>): List<Long>

    /**
     * Aliases external_id to externalId so each row maps into a GUIDtoDbId pairing of the local id
     * and the external UUID.
     */
    @Query("SELECT id, external_id AS externalId FROM organization_type")
    suspend fun selectSyncOnce(): List<GUIDtoDbId>

    @Query("SELECT * FROM organization_type WHERE external_id = :id")
    suspend fun selectByExternalId(id: UUID): OrganizationTypeEntity?

    @Query("SELECT id FROM organization_type WHERE external_id = :id")
    suspend fun selectIdByExternalId(id: String): Int?

    @Query("SELECT * FROM organization_type ORDER BY full_name")
    suspend fun selectAllOnce(): List<OrganizationTypeEntity>

    @Query("DELETE FROM organization_type WHERE id = :id")
    suspend fun deleteById(id: Int)


    /**
     * Issues one DELETE per id without a surrounding transaction, so a failure midway leaves the
     * earlier ids deleted; an empty list does nothing.
     */
    suspend fun deleteByIds(typeIds: List<Int>) {
        typeIds.forEach { id ->
            deleteById(id)
        }
    }

    @Query("DELETE FROM organization_type")
    suspend fun deleteAll()
}
