/*
 * Embeddable road location stored in location_* columns and passed between Android components as a
 * Parcelable. Each nullable field goes into the parcel as an int flag, 0 for null and 1 for
 * present, and only a present field is followed by its value. createFromParcel reads the same
 * sequence, so the two methods must change together.
 */
package com.selleza.indorcurator.database.embeddable

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import com.selleza.indorcurator.model.enums.LocationType

data class LocationOnRoad(
    @ColumnInfo(name = "location_type")
    val locationType: LocationType = LocationType.KM_PLUS,
    @ColumnInfo(name = "location_km")
    val locationKm: Int? = null,
    @ColumnInfo(name = "location_meter")
    val locationMeter: Double? = null,
    @ColumnInfo(name = "location_lat")
    val locationLat: Double? = null,
    @ColumnInfo(name = "location_lon")
    val locationLon: Double? = null,
    @ColumnInfo(name = "location_accuracy")
    val locationAccuracy: Double? = null,
    @ColumnInfo(name = "location_offset")
    val locationOffset: Double? = null
) : Parcelable {

    /**
     * Kotlin stores a companion named CREATOR in a static CREATOR field, which is where Android
     * looks for the Parcelable factory.
     */
    companion object CREATOR : Parcelable.Creator<LocationOnRoad> {
        override fun createFromParcel(parcel: Parcel): LocationOnRoad {
            // Named arguments are evaluated in the order written, so each flag is read just before
            // its value, matching the write order; a null type string fails the !! and an unknown
            // name makes valueOf throw.
            return LocationOnRoad(
                locationType = LocationType.valueOf(parcel.readString()!!),
                locationKm = if (parcel.readInt() == 0) null else parcel.readInt(),
                locationMeter = if (parcel.readInt() == 0) null else parcel.readDouble(),
                locationLat = if (parcel.readInt() == 0) null else parcel.readDouble(),
                locationLon = if (parcel.readInt() == 0) null else parcel.readDouble(),
                locationAccuracy = if (parcel.readInt() == 0) null else parcel.readDouble(),
                locationOffset = if (parcel.readInt() == 0) null else parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<LocationOnRoad?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Example: KM_PLUS with locationKm 12 and every other field null writes "KM_PLUS", 1, 12, then
     * five 0 flags.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(locationType.name)
        if (locationKm == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(locationKm)
        }
        if (locationMeter == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(locationMeter)
        }
        if (locationLat == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(locationLat)
        }
        if (locationLon == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(locationLon)
        }
        if (locationAccuracy == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(locationAccuracy)
        }
        if (locationOffset == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(locationOffset)
        }
    }
}
