package com.selleza.indorcurator.database.normative_document.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.selleza.indorcurator.database.SynchronizeEntity
import java.util.Date
import java.util.UUID

/**
 * id 0 lets Room assign the key on insert. The sync fields are also passed up to
 * SynchronizeEntity.
 */
@Entity(tableName = "normative_documents")
data class NormativeDocumentEntity(
    @PrimaryKey(autoGenerate = true)
    override val id: Int = 0,
    override val externalId: UUID,
    val shortName: String,
    val fullName: String? = null,
    val url: String? = null,
    val priority: Int? = null,
    val isArchive: Boolean = false,
    override val updatedTs: Date? = null,
) : SynchronizeEntity(id, externalId, updatedTs)
