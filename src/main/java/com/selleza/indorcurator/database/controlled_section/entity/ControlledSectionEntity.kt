package com.selleza.indorcurator.database.controlled_section.entity

import android.os.Parcel
import android.os.Parcelable
import com.selleza.indorcurator.database.SynchronizeEntity
import com.selleza.indorcurator.database.embeddable.PositionOnRoad
import com.selleza.indorcurator.model.enums.DrivingDirection
import java.util.Date
import java.util.UUID

data class ControlledSectionEntity(
    override val id: Int = 0,

    override val externalId: UUID,

    val controlledObjectId: Int,

    val drivingDirection: DrivingDirection? = null,

    val roadCategoryId: Int,

    val indorRoadAxisId: Int? = null,

    val isWholeObject: Boolean = false,

    val indorRoadLinkId: Int? = null,

    val shortName: String? = null,

    val position: PositionOnRoad,

    val maintenanceLevelId: Int,

    override val updatedTs: Date
) : SynchronizeEntity(id, externalId, updatedTs), Parcelable {

    fun getPositionAsString(): String {
        val posStartKm = position.positionStartKm
        // toInt drops any fractional metres, so 250.9 m shows as 250.
        val posStartM = position.positionStartM.toInt()
        val posFinishKm = position.positionFinishKm
        val posFinishM = position.positionFinishM.toInt()

        val kmPlusStart = "$posStartKm + $posStartM"
        val kmPlusFinish = "$posFinishKm + $posFinishM"

        // With integer kilometres, this gives e.g. "12 + 250 — 13 + 40" using an em dash.
        return "$kmPlusStart — $kmPlusFinish"
    }

    /**
     * Write order must match the Creator's read order exactly; reordering either side misreads
     * every later field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeSerializable(externalId)
        parcel.writeInt(controlledObjectId)
        // Nullable fields are written as a 0/1 flag, with the value only after a 1.
        if (drivingDirection == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            // Stored by enum name, so renaming a DrivingDirection constant makes valueOf throw
            // when reading.
            parcel.writeString(drivingDirection.name)
        }
        parcel.writeInt(roadCategoryId)
        if (indorRoadAxisId == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(indorRoadAxisId)
        }
        parcel.writeInt(if (isWholeObject) 1 else 0)
        if (indorRoadLinkId == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(indorRoadLinkId)
        }
        // writeString accepts null, so shortName needs no presence flag.
        parcel.writeString(shortName)
        // PositionOnRoad.CREATOR reads this block between shortName and maintenanceLevelId.
        position.writeToParcel(parcel, flags)
        parcel.writeInt(maintenanceLevelId)
        parcel.writeSerializable(updatedTs)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ControlledSectionEntity> {
        override fun createFromParcel(parcel: Parcel): ControlledSectionEntity {
            // Positional arguments follow the constructor order and the writeToParcel sequence.
            return ControlledSectionEntity(
                parcel.readInt(),
                parcel.readSerializable() as UUID,
                parcel.readInt(),
                parcel.readInt().let {
                    if (it == 0) null
                    else DrivingDirection.valueOf(parcel.readString()!!)
                },
                parcel.readInt(),
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readInt() != 0,
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readString(),
                PositionOnRoad.CREATOR.createFromParcel(parcel),
                parcel.readInt(),
                parcel.readSerializable() as Date,
            )
        }

        override fun newArray(size: Int): Array<ControlledSectionEntity?> {
            return Array(size) { null }
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ControlledSectionEntity> = Creator()
    }
}
