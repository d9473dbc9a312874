/*
 * Defines the Room table for inspections. Each row holds planned and actual dates, season, comment
 * and update time, plus integer links to an inspection type, an inspector employee and an optional
 * counterparty organization. The foreign keys tie each row to those parent rows. The relation
 * classes in the pojo package embed this row and add the data linked to it.
 */
package com.selleza.indorcurator.database.inspection.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.selleza.indorcurator.database.employee.entity.EmployeeEntity
import com.selleza.indorcurator.database.inspection_type.entity.InspectionTypeEntity
import com.selleza.indorcurator.database.organization.entity.OrganizationEntity
import com.selleza.indorcurator.model.enums.Season
import java.util.Date
import java.util.UUID

/**
 * Every foreign key cascades. Deleting an inspection type, employee or organization deletes its
 * inspections, and changing a parent id rewrites the matching column here. SQLite does not check a
 * null counterparty_id, so an inspection can have no counterparty. Each foreign-key column is
 * indexed, so a parent change does not have to scan this whole table.
 */
@Entity(
    tableName = "inspection",
    foreignKeys = [
        ForeignKey(
            entity = InspectionTypeEntity::class,
            parentColumns = ["id"],
            childColumns = ["inspection_type_id"],
            onUpdate = ForeignKey.CASCADE,
            onDelete = ForeignKey.CASCADE
        ),
        ForeignKey(
            entity = OrganizationEntity::class,
            parentColumns = ["id"],
            childColumns = ["counterparty_id"],
            onUpdate = ForeignKey.CASCADE,
            onDelete = ForeignKey.CASCADE
        ),
        ForeignKey(
            entity = EmployeeEntity::class,
            parentColumns = ["id"],
            childColumns = ["inspector_id"],
            onUpdate = ForeignKey.CASCADE,
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [Index("external_id"), Index("inspector_id"), Index("inspection_type_id"), Index("counterparty_id")]
)
/**
 * Leaving id at 0 lets Room assign the next row id on insert. An update time that was never set is
 * epoch zero. This holds both through the Kotlin default Date(0) and through the column default
 * for inserts that leave updatedTs out.
 */
data class InspectionEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    @ColumnInfo(name = "external_id")
    val externalId: UUID? = null,
    @ColumnInfo(name = "planned_external_id")
    val plannedExternalId: UUID? = null,
    @ColumnInfo(name = "planned_begin_date")
    val plannedBeginDate: Date? = null,
    @ColumnInfo(name = "planned_end_date")
    val plannedEndDate: Date? = null,
    @ColumnInfo(name = "allowable_delay")
    val allowableDelay: Date? = null,
    @ColumnInfo(name = "begin_date")
    val beginDate: Date? = null,
    @ColumnInfo(name = "end_date")
    val endDate: Date? = null,
    @ColumnInfo(name = "inspection_type_id")
    val inspectionTypeId: Int,
    val season: Season,
    @ColumnInfo(name = "counterparty_id")
    val counterpartyId: Int? = null,
    @ColumnInfo(name = "inspector_id")
    val inspectorId: Int,
    @ColumnInfo(name = "comments")
    val comment: String? = null,
    @ColumnInfo(name = "updatedTs", defaultValue = "0")
    val updatedTs: Date = Date(0),
)
