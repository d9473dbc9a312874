package com.selleza.indorcurator.database.employee.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.selleza.indorcurator.database.SynchronizeEntity
import com.selleza.indorcurator.database.organization.entity.OrganizationEntity
import java.util.Date
import java.util.UUID

/**
 * Deleting an organization deletes its employees, and changing its id rewrites organization_id; a
 * null organization_id is not checked against any organization. None of the three indices is
 * unique.
 */
@Entity(
    tableName = "employee",
    foreignKeys = [
        ForeignKey(
            entity = OrganizationEntity::class,
            parentColumns = ["id"],
            childColumns = ["organization_id"],
            onUpdate = ForeignKey.CASCADE,
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [Index("external_id"), Index("organization_id"), Index("is_inspector")]
)
/**
 * The default id of 0 lets Room generate the key on insert.
 */
data class EmployeeEntity(
    @PrimaryKey(autoGenerate = true) override val id: Int = 0,
    @ColumnInfo(name = "external_id")
    override val externalId: UUID,
    @ColumnInfo(name = "login_id")
    val loginId: UUID? = null,

    @ColumnInfo(name = "first_name")
    val firstName: String? = null,
    @ColumnInfo(name = "last_name")
    val lastName: String? = null,
    @ColumnInfo(name = "middle_name")
    val middleName: String? = null,
    val name: String? = null,

    @ColumnInfo(name = "is_inspector")
    val isInspector: Boolean? = null,
    val department: String? = null,
    @ColumnInfo(name = "organization_id")
    val organizationId: Int? = null,
    val phone: String? = null,

    override val updatedTs: Date? = null
) : SynchronizeEntity(id, externalId, updatedTs)
