/*
 * Defines the defect_draft table. Each row is a draft defect linked to an optional inspection and
 * an optional controlled section. It also holds position, driving direction, a comment and a start
 * point, whose columns are stored with the point_ prefix.
 */
package com.selleza.indorcurator.database.defect_draft.entity

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.selleza.indorcurator.database.controlled_section.entity.ControlledSectionEntity
import com.selleza.indorcurator.database.embeddable.LocationOnRoad
import com.selleza.indorcurator.database.inspection.entity.InspectionEntity
import com.selleza.indorcurator.model.enums.DrivingDirection
import com.selleza.indorcurator.model.enums.PositionOnDriveway
import java.util.Date

/**
 * Deleting an inspection sets inspection_id to null on its drafts, while deleting a controlled
 * section deletes its drafts. Id changes in either parent cascade to the drafts. Indexing both
 * foreign key columns avoids full scans when parents change, and the detection_date index serves
 * date lookups.
 */
@Entity(
    tableName = "defect_draft",
    foreignKeys = [
        ForeignKey(
            entity = InspectionEntity::class,
            parentColumns = ["id"],
            childColumns = ["inspection_id"],
            onUpdate = ForeignKey.CASCADE,
            onDelete = ForeignKey.SET_NULL
        ),
        ForeignKey(
            entity = ControlledSectionEntity::class,
            parentColumns = ["id"],
            childColumns = ["controlled_section_id"],
            onUpdate = ForeignKey.CASCADE,
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [Index("controlled_section_id"), Index("detection_date"), Index("inspection_id")]
)
/**
 * An id of 0 lets Room generate the key on insert. detectionDate defaults to the moment the object
 * is constructed. inspectionId has no default, so callers must pass it explicitly, even when it is
 * null.
 */
class DefectDraftEntity(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    @ColumnInfo("inspection_id") val inspectionId: Int?,
    @ColumnInfo("detection_date") val detectionDate: Date = Date(),
    @ColumnInfo(name = "controlled_section_id") val controlledSectionId: Int? = null,
    @ColumnInfo(name = "position_on_driveway") val positionOnDriveway: PositionOnDriveway? = null,
    @ColumnInfo(name = "driving_direction") val drivingDirection: DrivingDirection? = null,
    @ColumnInfo(name = "comment") val comment: String? = null,
    @Embedded(prefix = "point_") val pointBegin: LocationOnRoad,
)
