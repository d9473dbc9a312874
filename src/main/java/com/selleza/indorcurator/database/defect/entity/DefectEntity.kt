/*
 * Stores one road defect as a row in the defect table and lets it pass between Android components
 * as a Parcelable. The row links to an inspection, a directive, a controlled section and a defect
 * type, and embeds a start location and an optional end location. writeToParcel and
 * Creator.createFromParcel must handle the fields in the same sequence, so a change to either has
 * to be made in the other too.
 */
package com.selleza.indorcurator.database.defect.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.selleza.indorcurator.database.controlled_section.entity.ControlledSectionEntity
import com.selleza.indorcurator.database.defect_type.entities.DefectTypeEntity
import com.selleza.indorcurator.database.directive.entity.DirectiveEntity
import com.selleza.indorcurator.database.embeddable.LocationOnRoad
import com.selleza.indorcurator.database.inspection.entity.InspectionEntity
import com.selleza.indorcurator.model.enums.DrivingDirection
import com.selleza.indorcurator.model.enums.GeometryType
import com.selleza.indorcurator.model.enums.PositionOnDriveway
import java.util.Date
import java.util.UUID

/**
 * Deleting an inspection or a directive only clears this defect's reference to it, while deleting
 * its controlled section or defect type deletes the defect itself; an id change in any parent is
 * copied into this row. Each foreign key column is indexed, as are external_id and detection_date.
 */
@Entity(
    tableName = "defect",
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
        ),
        ForeignKey(
            entity = DefectTypeEntity::class,
            parentColumns = ["id"],
            childColumns = ["defect_type_id"],
            onUpdate = ForeignKey.CASCADE,
            onDelete = ForeignKey.CASCADE
        ),
        ForeignKey(
            entity = DirectiveEntity::class,
            parentColumns = ["id"],
            childColumns = ["directive_id"],
            onUpdate = ForeignKey.CASCADE,
            onDelete = ForeignKey.SET_NULL
        )
    ],
    indices = [Index("external_id"), Index("detection_date"), Index("inspection_id"), Index("controlled_section_id"), Index("defect_type_id"), Index("directive_id")]
)
/**
 * An id of 0 lets Room generate the key on insert. updatedTs defaults to Date(0) in Kotlin, and
 * the column's defaultValue "0" gives the same epoch value to rows inserted without it.
 */
data class DefectEntity(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    @ColumnInfo(name = "external_id")
    val externalId: UUID,
    @ColumnInfo(name = "detection_date")
    val detectionDate: Date = Date(),
    @ColumnInfo(name = "inspection_id")
    val inspectionId: Int? = null,
    @ColumnInfo(name = "directive_id")
    val directiveId: Int? = null,
    @ColumnInfo(name = "controlled_section_id")
    val controlledSectionId: Int,
    @ColumnInfo(name = "driving_direction")
    val drivingDirection: DrivingDirection,
    @ColumnInfo(name = "position_on_driveway")
    val positionOnDriveway: PositionOnDriveway? = null,
    @ColumnInfo(name = "defect_type_id")
    val defectTypeId: Int,
    @ColumnInfo(name = "geometry_type")
    val geometryType: GeometryType,
    @Embedded(prefix = "point1_") val pointBegin: LocationOnRoad,
    @Embedded(prefix = "point2_") val pointEnd: LocationOnRoad? = null,
    @ColumnInfo(name = "updatedTs", defaultValue = "0")
    val updatedTs: Date = Date(0),
) : Parcelable {
    companion object {
        /**
         * JvmField exposes CREATOR as a static field on the class, which is where the Parcelable
         * machinery looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<DefectEntity> = Creator()
    }

    class Creator : Parcelable.Creator<DefectEntity> {
        override fun createFromParcel(parcel: Parcel): DefectEntity {
            // Reads values in exactly the order writeToParcel writes them. For each nullable
            // field, a leading int of 0 means null and any other value means the field follows, so
            // one missing or extra read shifts every later field.
            return DefectEntity(
                parcel.readInt(),
                parcel.readSerializable() as UUID,
                parcel.readSerializable() as Date,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readInt(),
                DrivingDirection.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else PositionOnDriveway.valueOf(parcel.readString()!!),
                parcel.readInt(),
                GeometryType.valueOf(parcel.readString()!!),
                LocationOnRoad.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else LocationOnRoad.CREATOR.createFromParcel(parcel),
                parcel.readSerializable() as Date,
            )
        }

        override fun newArray(size: Int): Array<DefectEntity?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeSerializable(externalId)
        parcel.writeSerializable(detectionDate)
        // Each nullable field is preceded by a presence flag: an inspectionId of 5 writes 1 then
        // 5, while null writes only 0.
        if (inspectionId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(inspectionId)
        }
        if (directiveId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(directiveId)
        }
        parcel.writeInt(controlledSectionId)
        // Enums are written by name rather than by ordinal, so reordering the constants keeps
        // parcels readable but renaming one does not.
        parcel.writeString(drivingDirection.name)
        if (positionOnDriveway == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(positionOnDriveway.name)
        }
        parcel.writeInt(defectTypeId)
        parcel.writeString(geometryType.name)
        // pointBegin is non-null, so it is written with no presence flag, unlike pointEnd below.
        pointBegin.writeToParcel(parcel, flags)
        if (pointEnd == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            pointEnd.writeToParcel(parcel, flags)
        }
        parcel.writeSerializable(updatedTs)
    }
}
