package com.selleza.indorcurator.database.defect_type.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.selleza.indorcurator.database.SynchronizeEntity
import com.selleza.indorcurator.database.construction_element_group_report.entity.ConstructionElementGroupReportEntity
import com.selleza.indorcurator.database.defect_type_group.entity.DefectTypeGroupEntity
import com.selleza.indorcurator.database.measurement_unit.entity.MeasurementUnitEntity
import com.selleza.indorcurator.database.normative_document.entity.NormativeDocumentEntity
import com.selleza.indorcurator.model.enums.Season
import com.selleza.indorcurator.model.enums.TimeUnit
import java.util.Date
import java.util.UUID

/**
 * A defect type of a normative document. defectVolumeName holds a DefectVolumeType id.
 */
@Entity(
    tableName = "defect_type",
    foreignKeys = [
        ForeignKey(
            entity = NormativeDocumentEntity::class,
            parentColumns = ["id"],
            childColumns = ["normative_document_id"],
            onUpdate = ForeignKey.CASCADE,
            onDelete = ForeignKey.CASCADE
        ),
        ForeignKey(
            entity = DefectTypeGroupEntity::class,
            parentColumns = ["id"],
            childColumns = ["defect_type_group_id"],
            onUpdate = ForeignKey.CASCADE,
            onDelete = ForeignKey.CASCADE
        ),
        ForeignKey(
            entity = MeasurementUnitEntity::class,
            parentColumns = ["id"],
            childColumns = ["primary_criterion_unit_id"],
            onUpdate = ForeignKey.CASCADE,
            onDelete = ForeignKey.CASCADE
        ),
        ForeignKey(
            entity = MeasurementUnitEntity::class,
            parentColumns = ["id"],
            childColumns = ["secondary_criterion_unit_id"],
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
    indices = [
        Index("external_id"), Index("normative_document_id"), Index("defect_type_group_id"), Index("season"),
        Index("code"), Index("name"), Index("priority"), Index("primary_criterion_unit_id"),
        Index("secondary_criterion_unit_id"), Index("construction_element_group_report_id")
    ]
)
data class DefectTypeEntity(
    @PrimaryKey(autoGenerate = true)
    override val id: Int = 0,
    @ColumnInfo(name = "external_id")
    override val externalId: UUID,
    @ColumnInfo(name = "normative_document_id")
    val normativeDocumentId: Int,
    @ColumnInfo(name = "defect_type_group_id")
    val defectTypeGroupId: Int? = null,
    val season: Season? = null,
    val code: String,
    val name: String,
    @ColumnInfo(name = "construction_element_group_report_id")
    val constructionElementGroupReportId: Int? = null,
    @ColumnInfo(name = "defect_volume_name")
    val defectVolumeName: Int? = null,
    @ColumnInfo(name = "defect_volume_measurement_unit_id")
    val defectVolumeMeasurementUnitId: Int? = null,
    @ColumnInfo(name = "short_name")
    val shortName: String? = null,
    val description: String? = null,
    val priority: Int? = null,
    @ColumnInfo(name = "withdrawal_ratio12")
    val withdrawalRatio12: Double? = null,
    @ColumnInfo(name = "withdrawal_ratio35")
    val withdrawalRatio35: Double? = null,
    val score: Int? = null,
    @ColumnInfo(name = "common_liquidation_term_value")
    val commonLiquidationTermValue: Int? = null,
    @ColumnInfo(name = "common_liquidation_term_unit")
    val commonLiquidationTermUnit: TimeUnit? = null,
    @ColumnInfo(name = "not_allowed_for_all_categories")
    val notAllowedForAllCategories: Boolean? = null,
    @ColumnInfo(name = "primary_criterion_name")
    val primaryCriterionName: String? = null,
    @ColumnInfo(name = "primary_criterion_unit_id")
    val primaryCriterionUnitId: Int? = null,
    @ColumnInfo(name = "secondary_criterion_name")
    val secondaryCriterionName: String? = null,
    @ColumnInfo(name = "secondary_criterion_unit_id")
    val secondaryCriterionUnitId: Int? = null,
    override val updatedTs: Date? = null,
) : SynchronizeEntity(id, externalId, updatedTs)
