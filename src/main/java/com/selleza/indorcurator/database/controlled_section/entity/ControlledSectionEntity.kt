/*
 * Room row for a controlled section, tied to its controlled object, road category and maintenance
 * level by cascading foreign keys, with its stretch of road in an embedded position. It implements
 * Parcelable by hand: writeToParcel and the nested Creator must handle the same fields in the same
 * order, with nullable values behind a 0/1 presence flag. The id, external UUID and update time go
 * to the SynchronizeEntity base.
 */
package com.selleza.indorcurator.database.controlled_section.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.selleza.indorcurator.database.SynchronizeEntity
import com.selleza.indorcurator.database.controlled_object.entity.ControlledObjectEntity
import com.selleza.indorcurator.database.embeddable.PositionOnRoad
import com.selleza.indorcurator.database.maintenance_level.entity.MaintenanceLevelEntity
import com.selleza.indorcurator.database.road_category.entity.RoadCategoryEntity
import com.selleza.indorcurator.model.enums.DrivingDirection
import java.util.Date
import java.util.UUID

/**
 * external_id and every foreign key column are indexed, so lookups by UUID and cascades from
 * parent tables avoid full scans.
 */
@Entity(
    tableName = "controlled_section",
    foreignKeys = [
        ForeignKey(
            entity = ControlledObjectEntity::class,
            parentColumns = ["id"],
            childColumns = ["controlled_object_id"],
            onUpdate = ForeignKey.CASCADE,
            onDelete = ForeignKey.CASCADE
        ),
        ForeignKey(
            entity = RoadCategoryEntity::class,
            parentColumns = ["id"],
            childColumns = ["road_category_id"],
            onUpdate = ForeignKey.CASCADE,
            onDelete = ForeignKey.CASCADE
        ),
        ForeignKey(
            entity = MaintenanceLevelEntity::class,
            parentColumns = ["id"],
            childColumns = ["maintenance_level_id"],
            onUpdate = ForeignKey.CASCADE,
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [Index("external_id"), Index("controlled_object_id"), Index("road_category_id"), Index("maintenance_level_id")]
)
/**
 * Leaving id at 0 lets Room generate the key on insert.
 */
data class ControlledSectionEntity(
    @PrimaryKey(autoGenerate = true)
    override val id: Int = 0,

    @ColumnInfo(name = "external_id")
    override val externalId: UUID,

    @ColumnInfo(name = "controlled_object_id")
    val controlledObjectId: Int,

    @ColumnInfo(name = "driving_direction")
    val drivingDirection: DrivingDirection? = null,

    @ColumnInfo(name = "road_category_id")
    val roadCategoryId: Int,

    @ColumnInfo(name = "indor_road_axis_id")
    val indorRoadAxisId: Int? = null,

    @ColumnInfo(name = "is_whole_object")
    val isWholeObject: Boolean = false,

    @ColumnInfo(name = "indor_road_link_id")
    val indorRoadLinkId: Int? = null,

    @ColumnInfo(name = "short_name", defaultValue = "null")
    val shortName: String? = null,

    @Embedded
    val position: PositionOnRoad,

    @ColumnInfo(name = "maintenance_level_id")
    val maintenanceLevelId: Int,

    override val updatedTs: Date
) : SynchronizeEntity(id, externalId, updatedTs), Parcelable {

    // Formats the span as start km + m — finish km + m, with metres cut to whole numbers by toInt;
    // for example, with km values 12 and 13 and metres 350.7 and 0, it returns "12 + 350 — 13 +
    // 0".
    fun getPositionAsString(): String {
        val posStartKm = position.positionStartKm
        val posStartM = position.positionStartM.toInt()
        val posFinishKm = position.positionFinishKm
        val posFinishM = position.positionFinishM.toInt()

        val kmPlusStart = "$posStartKm + $posStartM"
        val kmPlusFinish = "$posFinishKm + $posFinishM"

        return "$kmPlusStart — $kmPlusFinish"
    }

    // createFromParcel reads in exactly this order, so adding, removing or moving a field needs
    // the same change there, or every later field is read from the wrong place.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeSerializable(externalId)
        parcel.writeInt(controlledObjectId)
        // Presence flag: 0 means null and nothing follows, while 1 means the enum name follows as
        // a string.
        if (drivingDirection == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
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
        // writeString carries null by itself, so shortName needs no flag.
        parcel.writeString(shortName)
        // The embedded position writes its own fields inline and is read back at the same point by
        // PositionOnRoad.CREATOR.
        position.writeToParcel(parcel, flags)
        parcel.writeInt(maintenanceLevelId)
        parcel.writeSerializable(updatedTs)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ControlledSectionEntity> {
        override fun createFromParcel(parcel: Parcel): ControlledSectionEntity {
            return ControlledSectionEntity(
                parcel.readInt(),
                parcel.readSerializable() as UUID,
                parcel.readInt(),
                parcel.readInt().let {
                    // valueOf throws if the stored name matches no DrivingDirection constant.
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

/**
 * Column names of the controlled_section table; this top-level CONTROLLED_SECTION_ID is "id",
 * unlike the ref entity's companion constant of the same name.
 */
const val CONTROLLED_SECTION_ID = "id"
const val CONTROLLED_SECTION_EXTERNAL_ID = "external_id"
const val CONTROLLED_SECTION_CONTROLLED_OBJECT_ID = "controlled_object_id"
const val CONTROLLED_SECTION_DRIVING_DIRECTION_ID = "driving_direction"
