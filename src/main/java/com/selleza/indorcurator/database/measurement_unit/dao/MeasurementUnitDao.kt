/*
 * Declares the Room data-access interface for the measurement_unit table. Room generates each
 * annotated method, while deleteByIds is a default method built on deleteById. Rows can be looked
 * up by local integer id or by external UUID, and selectSyncOnce returns id/external-id pairs for
 * matching local rows to external ones.
 */
package com.selleza.indorcurator.database.measurement_unit.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import androidx.room.Upsert
import com.selleza.indorcurator.database.GUIDtoDbId
import com.selleza.indorcurator.database.measurement_unit.entity.MeasurementUnitEntity
import java.util.UUID

@Dao
interface MeasurementUnitDao {

    /**
     * With IGNORE, a row that clashes with an existing id or short_name is skipped, and the
     * returned row id is -1.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(unit: MeasurementUnitEntity): Long

    @Update(onConflict = OnConflictStrategy.IGNORE)
    suspend fun update(vararg unit: MeasurementUnitEntity)

    @Delete
    suspend fun delete(unit: MeasurementUnitEntity)

    @Query("SELECT * FROM measurement_unit")
    suspend fun selectAllOnce(): List<MeasurementUnitEntity>

    @Query("SELECT * FROM measurement_unit WHERE id=:id LIMIT 1")
    suspend fun getById(id: Int): MeasurementUnitEntity

    @Query("SELECT * FROM measurement_unit WHERE external_id=:id LIMIT 1")
    suspend fun selectByExternalId(id: UUID): MeasurementUnitEntity

    @Query("SELECT id FROM measurement_unit WHERE external_id=:id LIMIT 1")
    suspend fun selectIdByExternalId(id: UUID): Int

    /**
     * The alias renames external_id to externalId so the result columns match the properties Room
     * maps into GUIDtoDbId.
     */
    @Query("SELECT id, external_id AS externalId FROM measurement_unit")
    suspend fun selectSyncOnce(): List<GUIDtoDbId>

    /**
     * Rows whose key already exists are updated in place; their slots in the returned list hold
     * -1.
     */
    @Upsert
    suspend fun bulkUpsert(measurementUnits: List<MeasurementUnitEntity>): List<Long>

    /**
     * REPLACE removes the clashing row and inserts the new one, whereas bulkUpsert updates the
     * existing row in place.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(unit: MeasurementUnitEntity): Long

    @Query("DELETE FROM measurement_unit WHERE id= :id")
    suspend fun deleteById(id: Int)

    /**
     * Runs one DELETE per id in list order; an empty list runs no statement.
     */
    suspend fun deleteByIds(unitIds: List<Int>){
        unitIds.forEach{deleteById(it)}
    }

    @Query("DELETE FROM measurement_unit")
    suspend fun deleteAll()
}
