/*
 * Maps the many-to-many link between defects and construction elements as a table of id pairs.
 * Both foreign keys cascade: when a defect or element is deleted, its link rows go with it, and
 * when its id changes, the link rows take the new id. Because of this, DefectDao and the element
 * side need no extra link cleanup.
 */
package com.selleza.indorcurator.database.defect.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import com.selleza.indorcurator.database.construction_element.entity.ConstructionElementEntity

/**
 * The composite key keeps each defect–element pair unique and serves lookups by defect; the index
 * on construction_element_id serves lookups from the element side.
 */
@Entity(
    tableName = "defect_construction_element_ref",
    primaryKeys = ["defect_id", "construction_element_id"],
    foreignKeys = [
        ForeignKey(
            entity = DefectEntity::class,
            parentColumns = ["id"],
            childColumns = ["defect_id"],
            onUpdate = ForeignKey.CASCADE,
            onDelete = ForeignKey.CASCADE
        ),
        ForeignKey(
            entity = ConstructionElementEntity::class,
            parentColumns = ["id"],
            childColumns = ["construction_element_id"],
            onUpdate = ForeignKey.CASCADE,
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [Index("construction_element_id")]
)
/**
 * The pair has no id of its own. Inserting (5, 12) a second time breaks the primary key, while (5,
 * 13) adds a second element to defect 5. Both ids must already exist in their parent tables, or
 * the foreign key check fails.
 */
data class DefectConstructionElementRefEntity(

    @ColumnInfo(name = "defect_id")
    val defectId: Int,

    @ColumnInfo(name = "construction_element_id")
    val constructionElementId: Int
)
