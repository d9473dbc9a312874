package com.selleza.indorcurator.database.utility

import com.selleza.indorcurator.model.enums.DefectPresence
import com.selleza.indorcurator.model.enums.DirectiveStatus
import com.selleza.indorcurator.model.enums.DrivingDirection
import com.selleza.indorcurator.model.enums.GeometryType
import com.selleza.indorcurator.model.enums.PositionOnDriveway
import com.selleza.indorcurator.model.enums.Season
import com.selleza.indorcurator.model.enums.TimeUnit

/**
 * Enums are stored by their id. Changing a constant's id changes what existing rows decode to.
 * Null maps to null in both directions, except for Season.
 */
object DbCuratorConverters {
    @JvmStatic
    fun seasonToInt(season: Season?): Int? {
        return season?.id
    }

    @JvmStatic
    fun intToSeason(id: Int?): Season {
        // A null column reads as SEASON_ALL rather than null, so a null Season written by
        // seasonToInt does not read back as null. Callers get a non-null Season.
        return id?.let { Season.fromId(it) } ?: Season.SEASON_ALL
    }

    @JvmStatic
    fun timeUnitsToInt(time: TimeUnit?): Int? {
        return time?.id
    }

    @JvmStatic
    fun intToTimeUnits(id: Int?): TimeUnit? {
        return id?.let { TimeUnit.fromId(it) }
    }

    @JvmStatic
    fun drivingDirectionToInt(drivingDirection: DrivingDirection?): Int? {
        return drivingDirection?.id
    }

    @JvmStatic
    fun intToDrivingDirection(id: Int?): DrivingDirection? {
        return id?.let { DrivingDirection.fromId(it) }
    }

    @JvmStatic
    fun positionOnDrivewayToInt(positionOnDriveway: PositionOnDriveway?): Int? {
        return positionOnDriveway?.id
    }

    @JvmStatic
    fun intToPositionOnDriveway(id: Int?): PositionOnDriveway? {
        return id?.let { PositionOnDriveway.fromId(it) }
    }

    @JvmStatic
    fun geometryTypeToInt(geometryType: GeometryType?): Int? {
        return geometryType?.id
    }

    @JvmStatic
    fun intToGeometryType(id: Int?): GeometryType? {
        return id?.let { GeometryType.fromId(it) }
    }

    @JvmStatic
    fun defectPresenceToInt(defectPresence: DefectPresence?): Int? {
        return defectPresence?.id
    }

    @JvmStatic
    fun intToDefectPresence(id: Int?): DefectPresence? {
        return id?.let { DefectPresence.fromId(it) }
    }

    @JvmStatic
    fun directiveStatusToInt(directiveStatus: DirectiveStatus?): Int? {
        return directiveStatus?.id
    }

    @JvmStatic
    fun intToDirectiveStatus(id: Int?): DirectiveStatus? {
        return id?.let { DirectiveStatus.fromId(it) }
    }
}
