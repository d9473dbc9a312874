/*
 * Maps a measurement unit to the measurement_unit table, taking its id, external UUID and update
 * timestamp from SynchronizeEntity.
 */
package com.selleza.indorcurator.database.measurement_unit.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.selleza.indorcurator.database.SynchronizeEntity
import java.util.Date
import java.util.UUID

/**
 * The unique index on short_name turns a second unit with the same short name into a conflict,
 * which the DAO's insert skips.
 */
@Entity(
    tableName = "measurement_unit",
    indices = [Index("external_id"), Index(value = ["short_name"], unique = true)]
)
data class MeasurementUnitEntity(
    @PrimaryKey(autoGenerate = true) override val id: Int = 0,

    @ColumnInfo(name = "external_id") override val externalId: UUID,

    @ColumnInfo(name = "short_name") val shortName: String,
    @ColumnInfo(name = "full_name1") val fullName1: String? = null,

    override val updatedTs: Date? = null
) : SynchronizeEntity(id, externalId, updatedTs)
