package com.selleza.indorcurator.database.maintenance_criterion.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.selleza.indorcurator.database.SynchronizeEntity
import com.selleza.indorcurator.database.defect_type.entity.DefectTypeEntity
import com.selleza.indorcurator.database.maintenance_level.entity.MaintenanceLevelEntity
import com.selleza.indorcurator.database.road_category.entity.RoadCategoryEntity
import java.util.Date
import java.util.UUID

/**
 * The unique index on externalId allows at most one criterion row per server UUID, so upserts
 * keyed on it cannot create duplicates.
 */
@Entity(
    tableName = "maintenanceCriterion",
    indices = [Index(value = ["externalId"], unique = true)],
    foreignKeys = [
        ForeignKey(
            entity = MaintenanceLevelEntity::class,
            parentColumns = ["id"],
            childColumns = ["maintenanceLevelId"],
            onDelete = ForeignKey.SET_NULL
        ),
        ForeignKey(
            entity = DefectTypeEntity::class,
            parentColumns = ["id"],
            childColumns = ["defectTypeId"],
            onDelete = ForeignKey.SET_NULL
        ),
        ForeignKey(
            entity = RoadCategoryEntity::class,
            parentColumns = ["id"],
            childColumns = ["roadCategoryId"],
            onDelete = ForeignKey.SET_NULL
        )
    ]
)
/**
 * An id of 0 tells Room to generate the key on insert. updatedTs falls back to CURRENT_TIMESTAMP
 * only when an insert omits the column.
 */
data class MaintenanceCriterionEntity (
    @PrimaryKey(autoGenerate = true)
    override val id: Int = 0,
    override val externalId: UUID,
    val defectTypeId: Int,
    val parameterNo: Int,
    val roadCategoryId: Int? = null,
    val maintenanceLevelId: Int? = null,
    val value: Double? = null,

    @ColumnInfo(name = "updatedTs", defaultValue = "CURRENT_TIMESTAMP")
    override val updatedTs: Date? = null
) : SynchronizeEntity(id, externalId, updatedTs)
