package com.selleza.indorcurator.database.organization_type.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.selleza.indorcurator.database.SynchronizeEntity
import java.util.Date
import java.util.UUID

/**
 * All three indexes are non-unique, so duplicate codes or abbreviations are accepted.
 */
@Entity(
    tableName = "organization_type",
    indices = [Index("external_id"), Index("code"), Index("abbreviation")]
)
data class OrganizationTypeEntity(
    @PrimaryKey(autoGenerate = true) override val id: Int = 0,
    @ColumnInfo("external_id") override val externalId: UUID,
    val code: String? = null,
    val abbreviation: String? = null,
    @ColumnInfo("full_name") val fullName: String,
    override val updatedTs: Date? = null
) : SynchronizeEntity(id, externalId, updatedTs)
