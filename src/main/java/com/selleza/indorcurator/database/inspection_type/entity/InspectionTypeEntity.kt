/*
 * Defines the Room table for inspection types, each optionally tied to a normative document and
 * carrying the id, external_id and updatedTs fields that SynchronizeEntity takes.
 */
package com.selleza.indorcurator.database.inspection_type.entity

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
 * Deleting a normative document removes its inspection types, and changing its id rewrites
 * normative_document_id; a null normative_document_id is not checked. The external_id index is not
 * unique, so it speeds lookups without rejecting duplicates.
 */
@Entity(
    tableName = "inspection_type",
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
 * Leaving id at 0 lets SQLite generate it on insert.
 */
data class InspectionTypeEntity(
    @PrimaryKey(autoGenerate = true) public override val id: Int = 0,
    @ColumnInfo(name = "external_id") public override val externalId: UUID,
    @ColumnInfo(name = "name") val name: String,
    @ColumnInfo(name = "code") val code: String,
    @ColumnInfo(name = "inspection_kind_name") val inspectionKindName: String,
    @ColumnInfo(name = "participants") val participants: String? = null,
    @ColumnInfo(name = "purpose") val purpose: String? = null,
    @ColumnInfo(name = "regularity") val regularity: String? = null,
    @ColumnInfo(name = "normative_document_id") val normativeDocumentId: Int? = null,
    @ColumnInfo(name = "parameters") val parameters: String? = null,
    @ColumnInfo(name = "results") val results: String? = null,
    @ColumnInfo(name = "priority") val priority: Int? = null,
    override val updatedTs: Date? = null,
) : SynchronizeEntity(id, externalId, updatedTs)
