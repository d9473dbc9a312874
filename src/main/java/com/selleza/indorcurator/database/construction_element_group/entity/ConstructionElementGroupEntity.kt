package com.selleza.indorcurator.database.construction_element_group.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.selleza.indorcurator.database.SynchronizeEntity
import java.util.Date
import java.util.UUID

/**
 * Table name defaults to the class name used in the DAO queries; id 0 lets Room assign one.
 */
@Entity
data class ConstructionElementGroupEntity(
    @PrimaryKey(autoGenerate = true)
    override val id: Int = 0,
    override val externalId: UUID,
    val name: String,
    val priority: Int? = null,
    override val updatedTs: Date? = null
) : SynchronizeEntity(id, externalId, updatedTs)
