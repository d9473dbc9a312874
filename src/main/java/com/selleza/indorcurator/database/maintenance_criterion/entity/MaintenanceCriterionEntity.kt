package com.selleza.indorcurator.database.maintenance_criterion.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.selleza.indorcurator.database.SynchronizeEntity
import com.selleza.indorcurator.database.defect_type.entities.DefectTypeEntity
import com.selleza.indorcurator.database.maintenance_level.entity.MaintenanceLevelEntity
import com.selleza.indorcurator.database.road_category.entity.RoadCategoryEntity
import java.util.Date
import java.util.UUID

/**
 * The index on external_id speeds lookups by server UUID. It is not unique, so two rows may share
 * one.
 */
@Entity(
    tableName = "maintenance_criterion",
    foreignKeys = [
        ForeignKey(
            entity = DefectTypeEntity::class,
            parentColumns = ["id"],
            childColumns = ["defect_type_id"],
            onUpdate = ForeignKey.CASCADE,
            onDelete = ForeignKey.CASCADE
        ),
        ForeignKey(
            entity = RoadCategoryEntity::class,
            parentColumns = ["id"],
            childColumns = ["road_category_id"],
            onUpdate = ForeignKey.CASCADE,
            onDelete = ForeignKey.CASCADE
        ),
        ForeignKey(
            entity = MaintenanceLevelEntity::class,
            parentColumns = ["id"],
            childColumns = ["maintenance_level_id"],
            onUpdate = ForeignKey.CASCADE,
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [Index("external_id"), Index("defect_type_id"), Index("road_category_id"), Index("maintenance_level_id")]
)
/**
 * An id of 0 tells Room to generate the key on insert.
 */
data class MaintenanceCriterionEntity (
    @PrimaryKey(autoGenerate = true)
    override val id: Int = 0,
    @ColumnInfo(name = "external_id")
    override val externalId: UUID,
    @ColumnInfo(name = "defect_type_id")
    val defectTypeId: Int,
    @ColumnInfo(name = "parameter_no")
    val parameterNo: Int,
    @ColumnInfo(name = "road_category_id")
    val roadCategoryId: Int? = null,
    @ColumnInfo(name = "maintenance_level_id")
    val maintenanceLevelId: Int? = null,
    val value: Double? = null,

    override val updatedTs: Date? = null
) : SynchronizeEntity(id, externalId, updatedTs)
