package com.selleza.indorcurator.database.employee.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.selleza.indorcurator.database.SynchronizeEntity
import java.util.Date
import java.util.UUID

@Entity(
    tableName = "employees",
)
/**
 * An id of 0 lets Room generate the key on insert. externalId is required; id, externalId and
 * updatedTs are also handed to SynchronizeEntity.
 */
data class EmployeeEntity(
    @PrimaryKey(autoGenerate = true) override val id: Int = 0,
    override val externalId: UUID,
    val loginId: UUID? = null,

    val firstName: String? = null,
    val lastName: String? = null,
    val middleName: String? = null,
    val name: String? = null,

    val isInspector: Boolean? = null,
    val department: String? = null,
    val organizationId: Int? = null,
    val phone: String? = null,

    override val updatedTs: Date? = null
) : SynchronizeEntity(id, externalId, updatedTs)
