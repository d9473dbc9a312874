package com.selleza.indorcurator.database.defect.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.selleza.indorcurator.database.embeddable.LocationOnRoad
import com.selleza.indorcurator.model.enums.DrivingDirection
import com.selleza.indorcurator.model.enums.GeometryType
import com.selleza.indorcurator.model.enums.PositionOnDriveway
import java.util.Date
import java.util.UUID

/**
 * Room table of defects. An id of 0 lets Room assign the key on insert. The updatedTs default,
 * Date(0), is the epoch start.
 */
@Entity(tableName = "defect_entity")
data class DefectEntity(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val externalId: UUID,
    val detectionDate: Date = Date(),
    val inspectionId: Int? = null,
    val directiveId: Int? = null,
    val controlledSectionId: Int,
    val drivingDirection: DrivingDirection,
    val positionOnDriveway: PositionOnDriveway? = null,
    val defectTypeId: Int,
    val geometryType: GeometryType,
    @Embedded(prefix = "begin") val pointBegin: LocationOnRoad,
    @Embedded(prefix = "end") val pointEnd: LocationOnRoad? = null,
    val updatedTs: Date = Date(0),
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DefectEntity> = Creator()
    }

    class Creator : Parcelable.Creator<DefectEntity> {
        override fun createFromParcel(parcel: Parcel): DefectEntity {
            // Fields are read in exactly the order writeToParcel writes them, so adding or
            // reordering a field means changing both sides.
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

    /**
     * Each nullable field is preceded by a flag int, 0 for null or 1 for present, which
     * createFromParcel checks before reading the value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeSerializable(externalId)
        parcel.writeSerializable(detectionDate)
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
        // Enums travel by name, so valueOf throws if a constant is renamed between writing and
        // reading.
        parcel.writeString(drivingDirection.name)
        if (positionOnDriveway == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(positionOnDriveway.name)
        }
        parcel.writeInt(defectTypeId)
        parcel.writeString(geometryType.name)
        // The begin point is always present, so it is written without a null flag.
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
