package com.selleza.indorcurator.database.organization.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.selleza.indorcurator.database.SynchronizeEntity
import java.util.Date
import java.util.UUID

/**
 * The unique index on external_id allows at most one local row per external UUID, so inserting a
 * second row with the same externalId fails.
 */
@Entity(
    tableName = "v_organizations",
    indices = [
        Index("organization_type_id"),
        Index(value = ["external_id"], unique = true),
    ]
)
/**
 * An id of 0 lets Room assign the key on insert. id, externalId and updatedTs are also passed to
 * SynchronizeEntity, so both copies hold the same values.
 */
data class OrganizationEntity(

    @PrimaryKey(autoGenerate = true) override val id: Int = 0,

    override val externalId: UUID,

    @ColumnInfo(name = "internal_name") val internalName: String,

    @ColumnInfo(name = "full_name") val fullName: String,

    @ColumnInfo(name = "organization_type_id") val organizationTypeId: Int? = null,

    val address: String? = null,

    @ColumnInfo(name = "registered_address") val registeredAddress: String? = null,

    @ColumnInfo(name = "director_name") val directorName: String? = null,

    @ColumnInfo(name = "contact_name") val contactName: String? = null,

    val phone: String? = null,

    val fax: String? = null,

    val email: String? = null,

    @ColumnInfo("updated_ts", index = true) override val updatedTs: Date? = null,

) : SynchronizeEntity(id, externalId, updatedTs)
