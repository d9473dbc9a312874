/*
 * Maps one detail record of a defect to the defect_detail table, with the begin point and an
 * optional end point flattened into point1_ and point2_ columns. Both foreign keys cascade, so
 * deleting or renumbering a defect or an employee deletes or rewrites the details that reference
 * it. The indexes match the DAO's lookups by defect_id and external_id and its ordering by
 * update_date.
 */
package com.selleza.indorcurator.database.defect_detail.entity

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.selleza.indorcurator.database.defect.entity.DefectEntity
import com.selleza.indorcurator.database.embeddable.LocationOnRoad
import com.selleza.indorcurator.database.employee.entity.EmployeeEntity
import com.selleza.indorcurator.model.enums.DefectPresence
import java.util.Date
import java.util.UUID

/**
 * With Room's foreign key enforcement, inserting a row fails if its defect_id or inspector_id
 * names no existing defect or employee. The defect_id and inspector_id indexes let the cascades
 * find child rows without scanning the table.
 */
@Entity(
    tableName = "defect_detail",
    foreignKeys = [
        ForeignKey(
            entity = DefectEntity::class,
            parentColumns = ["id"],
            childColumns = ["defect_id"],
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
    indices = [Index("external_id"), Index("defect_id"), Index("inspector_id"), Index("update_date")]
)
/**
 * An id of 0 makes Room generate the key on insert. Room reads pointEnd as null only when every
 * point2_ column is null.
 */
data class DefectDetailEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,

    @ColumnInfo(name = "external_id")
    val externalId: UUID,

    @ColumnInfo(name = "defect_id")
    val defectId: Int,

    @ColumnInfo(name = "update_date")
    val updateDate: Date,

    @ColumnInfo(name = "inspector_id")
    val inspectorId: Int,

    @Embedded(prefix = "point1_")
    val pointBegin: LocationOnRoad,

    @Embedded(prefix = "point2_")
    val pointEnd: LocationOnRoad? = null,

    @ColumnInfo(name = "defect_value")
    val defectValue: Double? = null,

    @ColumnInfo(name = "liquidation_date")
    val liquidationDate: Date,

    @ColumnInfo(name = "comments")
    val comments: String? = null,

    @ColumnInfo(name = "defect_presence")
    val defectPresence: DefectPresence,

)
