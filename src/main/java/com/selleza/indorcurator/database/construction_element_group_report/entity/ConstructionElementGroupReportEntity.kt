/*
 * Room entity for the construction_element_group_report table, a named and optionally prioritised
 * group that construction_element_type rows can point to through
 * construction_element_group_report_id.
 */
package com.selleza.indorcurator.database.construction_element_group_report.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.selleza.indorcurator.database.SynchronizeEntity
import java.util.Date
import java.util.UUID

/**
 * The index on external_id speeds lookups by server UUID. It is not unique, so two rows may share
 * one.
 */
@Entity(
    tableName = "construction_element_group_report",
    indices = [Index("external_id")]
)
/**
 * Leaving id at 0 lets Room assign the next rowid on insert. Priority and the three flags are
 * nullable and default to null, so an unset flag stays distinct from false.
 */
data class ConstructionElementGroupReportEntity(
    @PrimaryKey(autoGenerate = true) override val id: Int = 0,
    @ColumnInfo(name = "external_id")
    override val externalId: UUID,
    @ColumnInfo(name = "name")
    val name: String,
    @ColumnInfo(name = "priority")
    val priority: Int? = null,
    @ColumnInfo(name = "is_other_group")
    val isOtherGroup: Boolean? = null,
    @ColumnInfo(name = "is_object_inspection_log_group")
    val isObjectInspectionLogGroup: Boolean? = null,
    @ColumnInfo(name = "is_summary_report_group")
    val isSummaryReportGroup: Boolean? = null,
    override val updatedTs: Date? = null
) : SynchronizeEntity(id, externalId, updatedTs)
