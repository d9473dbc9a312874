/*
 * Describes one maintenance_level row: a named level that belongs to a normative document and has
 * an optional priority. It also carries the local id, server UUID and update timestamp that
 * SynchronizeEntity takes.
 */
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
 * external_id is indexed for lookups by server UUID; it is not unique.
 */
@Entity(
    tableName = "maintenance_level",
    foreignKeys = [
        ForeignKey(
            entity = NormativeDocumentEntity::class,
            parentColumns = ["id"],
            childColumns = ["normative_document_id"],
            onUpdate = ForeignKey.CASCADE,
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [Index("external_id"), Index("normative_document_id"), Index("priority")]
)
/**
 * An id of 0 lets Room generate the key on insert. Deleting the parent normative document, or
 * changing its id, cascades to this row, and from here on to the dependent maintenance_criterion
 * rows.
 */
data class MaintenanceLevelEntity (
    @PrimaryKey(autoGenerate = true)
    override val id: Int = 0,
    @ColumnInfo(name = "external_id")
    override val externalId: UUID,
    @ColumnInfo(name = "normative_document_id")
    val normativeDocumentId: Int,
    val name: String,
    val priority: Int? = null,

    override val updatedTs: Date? = null
) : SynchronizeEntity(id, externalId, updatedTs)
