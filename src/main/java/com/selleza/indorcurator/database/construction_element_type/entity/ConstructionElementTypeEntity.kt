/*
 * Room entity for construction_element_type, a named type that must belong to one construction
 * element group and may also belong to one report group. Both links are foreign keys, so Room
 * checks that the referenced parent rows exist.
 */
package com.selleza.indorcurator.database.construction_element_type.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.selleza.indorcurator.database.SynchronizeEntity
import com.selleza.indorcurator.database.construction_element_group.entity.ConstructionElementGroupEntity
import com.selleza.indorcurator.database.construction_element_group_report.entity.ConstructionElementGroupReportEntity
import java.util.Date
import java.util.UUID

/**
 * Deleting a group or a report group deletes its types. Changing the group's id cascades into
 * these columns.
 */
@Entity(
    tableName = "construction_element_type",
    foreignKeys = [
        ForeignKey(
            entity = ConstructionElementGroupEntity::class,
            parentColumns = ["id"],
            childColumns = ["construction_element_group_id"],
            onUpdate = ForeignKey.CASCADE,
            onDelete = ForeignKey.CASCADE
        ),
        ForeignKey(
            entity = ConstructionElementGroupReportEntity::class,
            parentColumns = ["id"],
            childColumns = ["construction_element_group_report_id"],
            onUpdate = ForeignKey.CASCADE,
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [Index("external_id"), Index("priority"), Index("construction_element_group_id"), Index("construction_element_group_report_id")]
)
/**
 * constructionElementGroupId is non-null, so every row needs an existing group, while a null
 * constructionElementGroupReportId skips that foreign-key check. Each foreign-key column has its
 * own index, which Room expects so that cascades and parent lookups don't scan the whole table. An
 * id of 0 gets a generated rowid on insert.
 */
data class ConstructionElementTypeEntity(
    @PrimaryKey(autoGenerate = true)
    override val id: Int = 0,
    @ColumnInfo(name = "external_id")
    override val externalId: UUID,
    @ColumnInfo(name = "construction_element_group_id")
    val constructionElementGroupId: Int,
    @ColumnInfo(name = "construction_element_group_report_id")
    val constructionElementGroupReportId: Int? = null,
    @ColumnInfo(name = "type_name")
    val typeName: String,
    @ColumnInfo(name = "priority")
    val priority: Int? = null,
    override val updatedTs: Date? = null,
) : SynchronizeEntity(id, externalId, updatedTs)
