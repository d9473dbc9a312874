package com.selleza.indorcurator.database.maintenance_level.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.selleza.indorcurator.database.SynchronizeEntity
import com.selleza.indorcurator.database.normative_document.entity.NormativeDocumentEntity
import java.util.Date
import java.util.UUID

/**
 * externalId is unique, one level per server UUID.
 */
@Entity(
    tableName = "maintenanceLevel",
    indices = [Index(value = ["externalId"], unique = true)],
    foreignKeys = [
        ForeignKey(
            entity = NormativeDocumentEntity::class,
            parentColumns = ["id"],
            childColumns = ["normativeDocumentId"],
            onDelete = ForeignKey.SET_NULL
        )
    ]
)
/**
 * An id of 0 lets Room generate the key on insert.
 */
data class MaintenanceLevelEntity (
    @PrimaryKey(autoGenerate = true)
    override val id: Int = 0,
    override val externalId: UUID,
    val normativeDocumentId: Int,
    val name: String,
    val priority: Int? = null,

    @ColumnInfo(name = "updatedTs", defaultValue = "CURRENT_TIMESTAMP")
    override val updatedTs: Date? = null
) : SynchronizeEntity(id, externalId, updatedTs)
