/*
 * Room type converters that store each curator enum as its integer id and rebuild it through that
 * enum's fromId when a row is read. Each enum has one writer and one reader, and Room picks
 * between them by parameter and return type. Null passes through unchanged in both directions for
 * every enum except Season, which reads back a default.
 */
package com.selleza.indorcurator.database.utility

import androidx.room.TypeConverter
import com.selleza.indorcurator.model.enums.DefectPresence
import com.selleza.indorcurator.model.enums.DirectiveStatus
import com.selleza.indorcurator.model.enums.DrivingDirection
import com.selleza.indorcurator.model.enums.GeometryType
import com.selleza.indorcurator.model.enums.PositionOnDriveway
import com.selleza.indorcurator.model.enums.Season
import com.selleza.indorcurator.model.enums.TimeUnit

object DbCuratorConverters {
    @TypeConverter
    @JvmStatic
    fun seasonToInt(season: Season?): Int? {
        // The column holds the enum's id property, so ids already written to the database must
        // still be accepted by Season.fromId.
        return season?.id
    }

    @TypeConverter
    @JvmStatic
    fun intToSeason(id: Int?): Season {
        // A NULL column becomes SEASON_ALL, so a null Season written by seasonToInt loads back as
        // SEASON_ALL rather than null.
        return id?.let { Season.fromId(it) } ?: Season.SEASON_ALL
    }

    @TypeConverter
    @JvmStatic
    fun timeUnitsToInt(time: TimeUnit?): Int? {
        return time?.id
    }

    @TypeConverter
    @JvmStatic
    fun intToTimeUnits(id: Int?): TimeUnit? {
        // Unlike intToSeason, a NULL column gives null here, and the same holds for every reader
        // below.
        return id?.let { TimeUnit.fromId(it) }
    }

    @TypeConverter
    @JvmStatic
    fun drivingDirectionToInt(drivingDirection: DrivingDirection?): Int? {
        return drivingDirection?.id
    }

    @TypeConverter
    @JvmStatic
    fun intToDrivingDirection(id: Int?): DrivingDirection? {
        return id?.let { DrivingDirection.fromId(it) }
    }

    @TypeConverter
    @JvmStatic
    fun positionOnDrivewayToInt(positionOnDriveway: PositionOnDriveway?): Int? {
        return positionOnDriveway?.id
    }

    @TypeConverter
    @JvmStatic
    fun intToPositionOnDriveway(id: Int?): PositionOnDriveway? {
        return id?.let { PositionOnDriveway.fromId(it) }
    }

    @TypeConverter
    @JvmStatic
    fun geometryTypeToInt(geometryType: GeometryType?): Int? {
        return geometryType?.id
    }

    @TypeConverter
    @JvmStatic
    fun intToGeometryType(id: Int?): GeometryType? {
        return id?.let { GeometryType.fromId(it) }
    }

    @TypeConverter
    @JvmStatic
    fun defectPresenceToInt(defectPresence: DefectPresence?): Int? {
        return defectPresence?.id
    }

    @TypeConverter
    @JvmStatic
    fun intToDefectPresence(id: Int?): DefectPresence? {
        return id?.let { DefectPresence.fromId(it) }
    }

    @TypeConverter
    @JvmStatic
    fun directiveStatusToInt(directiveStatus: DirectiveStatus?): Int? {
        // Storage is by id as for the other enums, so changing a DirectiveStatus id would change
        // how existing rows decode.
        return directiveStatus?.id
    }

    @TypeConverter
    @JvmStatic
    fun intToDirectiveStatus(id: Int?): DirectiveStatus? {
        return id?.let { DirectiveStatus.fromId(it) }
    }
}
