/*
 * Stores a directive as a Room row and also lets it travel between Android components as a
 * Parcelable. writeToParcel flattens the fields in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order, so both must change together.
 */
package com.selleza.indorcurator.database.directive.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.selleza.indorcurator.database.SynchronizeEntity
import com.selleza.indorcurator.model.enums.DirectiveStatus
import java.util.Date
import java.util.UUID

/**
 * Number, external id and creation date are indexed for lookups, and none of these indices is
 * unique.
 */
@Entity(
    tableName = "directive",
    indices = [Index("number"), Index("external_id"), Index("creation_date")]
)
data class DirectiveEntity(
    @PrimaryKey(autoGenerate = true)
    override val id: Int = 0,

    @ColumnInfo(name = "external_id")
    override val externalId: UUID,

    val number: String,
    @ColumnInfo(name = "creation_date")
    val creationDate: Date,
    @ColumnInfo(name = "elimination_date")
    val eliminationDate: Date,
    val status: DirectiveStatus,
    val performer: String,
    val customers: List<String>,

    override val updatedTs: Date? = null,

    ) : SynchronizeEntity(id, externalId, updatedTs), Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readSerializable() as UUID,
        parcel.readString()!!,
        parcel.readSerializable() as Date,
        parcel.readSerializable() as Date,
        DirectiveStatus.valueOf(parcel.readString()!!),
        parcel.readString()!!,
        parcel.createStringArrayList()!!,
        parcel.readSerializable() as Date?,
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeSerializable(externalId)
        parcel.writeString(number)
        parcel.writeSerializable(creationDate)
        parcel.writeSerializable(eliminationDate)
        // The status travels as its enum name and is rebuilt with valueOf, which throws if the
        // receiver has no constant of that name.
        parcel.writeString(status.name)
        parcel.writeString(performer)
        parcel.writeStringList(customers)
        // A null timestamp is written as a null serializable and read back as null, which matches
        // the nullable cast in the constructor.
        parcel.writeSerializable(updatedTs)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<DirectiveEntity> {
        override fun createFromParcel(parcel: Parcel): DirectiveEntity = DirectiveEntity(parcel)

        override fun newArray(size: Int): Array<DirectiveEntity?> = arrayOfNulls(size)
    }
}
