/*
 * Room DAO for the organization table covering single and bulk writes, deletes, and two-way
 * translation between local ids and external UUIDs for sync. deleteByIds, its only method with a
 * body, calls deleteById once per id; Room generates every other method from its annotation.
 */
package com.selleza.indorcurator.database.organization.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import androidx.room.Upsert
import com.selleza.indorcurator.database.GUIDtoDbId
import com.selleza.indorcurator.database.organization.entity.OrganizationEntity
import java.util.UUID

@Dao
interface OrganizationDao {
    @Insert
    suspend fun insert(organization: OrganizationEntity): Long

    /**
     * Inserts if the primary key is new, otherwise updates the existing row.
     */
    @Upsert
    suspend fun upsert(organization: OrganizationEntity): Long

    @Update
    suspend fun update(organization: OrganizationEntity)

    @Delete
    suspend fun delete(organization: OrganizationEntity)

    @Query("DELETE FROM organization WHERE id = :id")
    suspend fun deleteById(id: Int)

    /**
     * Issues one DELETE per id; an empty list runs no query.
     */
    suspend fun deleteByIds(organizationIds: List<Int>) {
        organizationIds.forEach { deleteById(it) }
    }

    @Query("SELECT * FROM organization WHERE id = :id")
    suspend fun getById(id: Int): OrganizationEntity?

    @Query("SELECT * FROM organization")
    suspend fun selectAll(): List<OrganizationEntity>

    @Query("DELETE FROM organization")
    suspend fun deleteAll()

    /**
     * externalId is the alias GUIDtoDbId expects for external_id.
     */
    @Query("SELECT id, external_id AS externalId FROM organization")
    suspend fun selectSyncOnce(): List<GUIDtoDbId>

    /**
     * Returns one row id per entity, in list order.
     */
    @Upsert
    suspend fun bulkUpsert(it: List<OrganizationEntity>): List<Long>

    @Query("SELECT external_id FROM organization WHERE id = :id")
    suspend fun getServerIdById(id: Int): UUID

    /**
     * Runs the same query as getServerIdById but declares a nullable result, so a missing id can
     * come back as null.
     */
    @Query("SELECT external_id FROM organization WHERE id = :id")
    suspend fun selectServerIdById(id: Int): UUID?

    @Query("SELECT id FROM organization WHERE external_id = :id")
    suspend fun getIdByServerId(id: UUID): Int?

    @Query("SELECT internal_name FROM organization WHERE id = :id")
    suspend fun getNameById(id: Int): String
}
