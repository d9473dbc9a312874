package com.selleza.indorcurator.database.construction_element_group.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.selleza.indorcurator.database.SynchronizeEntity
import java.util.Date
import java.util.UUID

/**
 * id 0 lets Room assign one.
 */
@Entity(
    tableName = "construction_element_group",
    indices = [Index("external_id"), Index("priority")]
)
data class ConstructionElementGroupEntity(
    @PrimaryKey(autoGenerate = true)
    override val id: Int = 0,
    @ColumnInfo(name = "external_id")
    override val externalId: UUID,
    val name: String,
    val priority: Int? = null,
    override val updatedTs: Date? = null
) : SynchronizeEntity(id, externalId, updatedTs)
