/*
 * Defines the Room row of normative_document, with sync fields id, externalId and updatedTs that
 * it also passes to SynchronizeEntity.
 */
package com.selleza.indorcurator.database.normative_document.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.selleza.indorcurator.database.SynchronizeEntity
import java.util.Date
import java.util.UUID

/**
 * The external_id index serves lookups by external id, and the priority index serves the
 * priority-sorted query.
 */
@Entity(
    tableName = "normative_document",
    indices = [Index("external_id"), Index("priority")]
)
/**
 * id defaults to 0 so Room assigns the key on insert.
 */
data class NormativeDocumentEntity(
    @PrimaryKey(autoGenerate = true)
    override val id: Int = 0,
    @ColumnInfo(name = "external_id")
    override val externalId: UUID,
    @ColumnInfo(name = "short_name")
    val shortName: String,
    @ColumnInfo(name = "full_name")
    val fullName: String? = null,
    val url: String? = null,
    val priority: Int? = null,
    @ColumnInfo(name = "archive", defaultValue = "false")
    val isArchive: Boolean = false,
    override val updatedTs: Date? = null,
) : SynchronizeEntity(id, externalId, updatedTs)
