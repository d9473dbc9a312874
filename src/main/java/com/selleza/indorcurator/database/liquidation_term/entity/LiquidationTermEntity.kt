package com.selleza.indorcurator.database.liquidation_term.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.selleza.indorcurator.database.SynchronizeEntity
import java.util.Date
import java.util.UUID

/**
 * The unique external_id index makes an IGNORE insert of an already stored UUID a no-op.
 */
@Entity(
    tableName = "liquidation_terms",
    indices = [
        Index(value = ["id"], unique = true),
        Index(value = ["external_id"], unique = true)
    ],
)
/**
 * The column is declaration_defect_type_id, not the property name, so raw queries must use that
 * name. Leaving id at 0 lets Room assign the key on insert.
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
    @ColumnInfo(name = "declaration_defect_type_id")
    val defectTypeId: Int,

    /**
     * Категория автомобильной дороги
     *
     * id из [RoadCategoryEntity]
     */
    val roadCategoryId: Int,

    /**
     * Срок устранения дефекта
     */
    @ColumnInfo(defaultValue = "0")
    val value: Int = 0,

    @ColumnInfo(name = "updated_ts")
    override val updatedTs: Date? = null,

    ) : SynchronizeEntity(
    id, externalId, updatedTs,
)
