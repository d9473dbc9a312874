/*
 * Maps one defect type group row in the Room table defect_type_group, tying each group to a
 * required normative document and optionally to a construction element group report. Both links
 * are cascading foreign keys, so deleting or re-keying a parent row deletes or re-keys its groups.
 */
package com.selleza.indorcurator.database.defect_type_group.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.selleza.indorcurator.database.SynchronizeEntity
import com.selleza.indorcurator.database.construction_element_group_report.entity.ConstructionElementGroupReportEntity
import com.selleza.indorcurator.database.normative_document.entity.NormativeDocumentEntity
import com.selleza.indorcurator.model.enums.Season
import java.util.Date
import java.util.UUID

/**
 * Every foreign key column is indexed as well, so cascades and lookups by parent do not scan the
 * whole table.
 */
@Entity(
    tableName = "defect_type_group",
    foreignKeys = [
        ForeignKey(
            entity = NormativeDocumentEntity::class,
            parentColumns = ["id"],
            childColumns = ["normative_document_id"],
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
    indices = [Index("external_id"), Index("normative_document_id"), Index("name"), Index("season"), Index("construction_element_group_report_id")]
)
/**
 * The default id of 0 lets Room assign a new key on insert, and a null report id is not checked by
 * SQLite against its parent, so a group may exist without any report.
 */
data class DefectTypeGroupEntity(
    @PrimaryKey(autoGenerate = true)
    override val id: Int = 0,

    @ColumnInfo(name = "external_id")
    override val externalId: UUID,

    @ColumnInfo(name = "normative_document_id")
    val normativeDocumentId: Int,

    val name: String,

    val season: Season? = null,

    @ColumnInfo(name = "construction_element_group_report_id")
    val constructionElementGroupReportId: Int? = null,

    override val updatedTs: Date? = null,
) : SynchronizeEntity(id, externalId, updatedTs)
