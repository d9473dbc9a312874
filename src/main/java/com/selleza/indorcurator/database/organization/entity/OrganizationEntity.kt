/*
 * Describes how Room stores one row of the organization table and links it to organization_type
 * through organization_type_id, with updates and deletes of a type cascading to its organizations.
 * The id, externalId and updatedTs are overriding properties that are also passed to the
 * SynchronizeEntity constructor, so the base class holds the same values.
 */
package com.selleza.indorcurator.database.organization.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.selleza.indorcurator.database.SynchronizeEntity
import com.selleza.indorcurator.database.organization_type.entity.OrganizationTypeEntity
import java.util.Date
import java.util.UUID

/**
 * The index on external_id speeds lookups by external UUID. It is not unique, so two rows may
 * share one.
 */
@Entity(
    tableName = "organization",
    foreignKeys = [
        ForeignKey(
            entity = OrganizationTypeEntity::class,
            parentColumns = ["id"],
            childColumns = ["organization_type_id"],
            onUpdate = ForeignKey.CASCADE,
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [Index("external_id"), Index("organization_type_id")]
)
/**
 * An id of 0 lets Room generate the key on insert. A null organizationTypeId is allowed, and
 * SQLite skips the foreign key check for such rows, so an organization may have no type.
 */
data class OrganizationEntity(

    @PrimaryKey(autoGenerate = true) override val id: Int = 0,

    @ColumnInfo(name = "external_id")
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

    override val updatedTs: Date? = null,

) : SynchronizeEntity(id, externalId, updatedTs)
