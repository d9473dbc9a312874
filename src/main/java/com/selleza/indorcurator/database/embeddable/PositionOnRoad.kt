/*
 * Embeddable road stretch, a start and a finish each given as whole km plus meters, stored in
 * position_* columns. It is Parcelable with no null flags because every field is non-null, so the
 * parcel holds exactly int, double, int, double.
 */
package com.selleza.indorcurator.database.embeddable

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo

data class PositionOnRoad(
    @ColumnInfo(name = "position_start_km")
    val positionStartKm: Int,
    @ColumnInfo(name = "position_start_m")
    val positionStartM: Double,
    @ColumnInfo(name = "position_finish_km")
    val positionFinishKm: Int,
    @ColumnInfo(name = "position_finish_m")
    val positionFinishM: Double
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<PositionOnRoad> {
        override fun createFromParcel(parcel: Parcel): PositionOnRoad {
            // Reads in the order writeToParcel writes; swapping a pair would read an int as a
            // double.
            return PositionOnRoad(
                positionStartKm = parcel.readInt(),
                positionStartM = parcel.readDouble(),
                positionFinishKm = parcel.readInt(),
                positionFinishM = parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<PositionOnRoad?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here fixes the format createFromParcel depends on.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(positionStartKm)
        parcel.writeDouble(positionStartM)
        parcel.writeInt(positionFinishKm)
        parcel.writeDouble(positionFinishM)
    }

}
