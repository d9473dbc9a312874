package com.selleza.indorcurator.database.liquidation_term.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.selleza.indorcurator.database.SynchronizeEntity
import com.selleza.indorcurator.database.defect_type.entities.DefectTypeEntity
import com.selleza.indorcurator.database.road_category.entity.RoadCategoryEntity
import java.util.Date
import java.util.UUID

/**
 * The external_id index speeds lookups by server UUID; it is not unique.
 */
@Entity(
    tableName = "liquidation_term",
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
        )
    ],
    indices = [Index("external_id"), Index("defect_type_id"), Index("road_category_id")]
)
/**
 * The column is defect_type_id, not the property name, so raw queries must use that name. Leaving
 * id at 0 lets Room assign the key on insert.
 */
data class LiquidationTermEntity(

    @PrimaryKey(autoGenerate = true)
    override val id: Int = 0,

    /**
     * глобальный уникальный идентификатор
     */
    @ColumnInfo(name = "external_id")
    override val externalId: UUID,

    /**
     * ID из справочника типов дефектов
     */
    @ColumnInfo(name = "defect_type_id")
    val defectTypeId: Int,

    /**
     * Категория автомобильной дороги
     *
     * id из [RoadCategoryEntity]
     */
    @ColumnInfo(name = "road_category_id")
    val roadCategoryId: Int,

    /**
     * Срок устранения дефекта
     */
    val value: Int = 0,

    override val updatedTs: Date? = null,

    ) : SynchronizeEntity(
    id, externalId, updatedTs,
)
