package com.selleza.indorcurator.database.road_category.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.selleza.indorcurator.database.SynchronizeEntity
import java.util.Date
import java.util.UUID

/**
 * The unique index on name forbids two categories with the same name; priority is indexed but may
 * be null.
 */
@Entity(
    tableName = "road_category",
    indices = [Index("external_id"), Index(value = ["name"], unique = true), Index("priority")]
)
data class RoadCategoryEntity(
    @PrimaryKey(autoGenerate = true)
    override val id: Int = 0,
    @ColumnInfo(name = "external_id")
    override val externalId: UUID,
    val name: String,
    val description: String? = null,
    val priority: Int? = null,
    override val updatedTs: Date? = null,
) : SynchronizeEntity(id, externalId, updatedTs)
