/*
 * Turns road positions, inspections, lateral offsets and defect types into display text. Section
 * positions are kilometre-plus-metre ranges from getPositionAsString, and the
 * getFullPositionAsString variants put the object name and driving direction in front, joined by
 * arrows. Single points become zero-padded km+metre labels, and signed offsets become a side label
 * or an arrow. Missing input gives fixed fallback text, an empty string or null, depending on the
 * function.
 */
package com.selleza.indorcurator.ui.defects.utils

import com.selleza.indorcurator.database.controlled_object.entity.ControlledObjectEntity
import com.selleza.indorcurator.database.controlled_section.entity.ControlledSectionEntity
import com.selleza.indorcurator.database.defect_type.entities.DefectTypeEntity
import com.selleza.indorcurator.database.defect_type_group.entity.DefectTypeGroupEntity
import com.selleza.indorcurator.database.embeddable.LocationOnRoad
import com.selleza.indorcurator.database.embeddable.PositionOnRoad
import com.selleza.indorcurator.database.inspection.pojo.InspectionWithDetails
import com.selleza.indorcurator.database.normative_document.entity.NormativeDocumentEntity
import com.selleza.indorcurator.model.enums.DrivingDirection
import com.selleza.indorcurator.utils.convertToReadable
import kotlin.math.roundToInt

fun PositionOnRoad?.getPositionAsString(): String {
    if (this == null) return "Полностью"

    val posStartKm = this.positionStartKm
    // Metres are rounded, so start 18 km 200.4 m and finish 20 km 400 m give "18 + 200 — 20 + 400
    // ", with a trailing space.
    val posStartM = this.positionStartM.roundToInt()
    val posFinishKm = this.positionFinishKm
    val posFinishM = this.positionFinishM.roundToInt()

    val kmPlusStart = "$posStartKm + $posStartM" // 18 + 200
    val kmPlusFinish = "$posFinishKm + $posFinishM" // 20 + 400
    // When start and finish print the same, only the start is shown, for example "18 + 200".
    if (kmPlusStart == kmPlusFinish) return kmPlusStart

    val kmPlusFinishStr = if (kmPlusFinish.isNotEmpty()) " — $kmPlusFinish " else ""
    return "$kmPlusStart$kmPlusFinishStr"
}

/**
 * With no section, the position part is the full-length fallback text. A positional two-argument
 * call resolves to the overload below, because Kotlin prefers the candidate that needs no default
 * values.
 */
fun getFullPositionAsStringLegacy(
    controlledObject: ControlledObjectEntity?,
    drivingDirection: DrivingDirection? = null,
    controlledSection: ControlledSectionEntity? = null,
): String? {
    if (controlledObject == null) return null

    val sb = StringBuilder()
    val name = controlledObject.name + " → "
    val drivingDirectionStr =
        if (drivingDirection == null) "" else drivingDirection.shortNameRu + " → "

    val position = controlledSection?.position.getPositionAsString()

    sb.append(name).append(drivingDirectionStr).append(position)

    return sb.toString()
}

fun getFullPositionAsString(
    controlledObjectName: String?,
    drivingDirectionShortName: String? = null,
    controlledSectionPosition: PositionOnRoad? = null,
): String? {
    if (controlledObjectName == null) return null

    val sb = StringBuilder()
    val name = controlledObjectName + " → "
    val drivingDirectionStr =
        if (drivingDirectionShortName == null) "" else drivingDirectionShortName + " → "

    val position = controlledSectionPosition.getPositionAsString()

    sb.append(name).append(drivingDirectionStr).append(position)

    return sb.toString()
}

fun getFullPositionAsStringLegacy(
    controlledObject: ControlledObjectEntity?,
    drivingDirection: DrivingDirection?
): String? {
    if (controlledObject == null) return null
    // Unlike the three-argument version, a null direction puts the fallback text in the direction
    // slot, and no position is added.
    val drivingDirectionStr = drivingDirection?.shortNameRu ?: "Полностью"

    return "${controlledObject.name} → $drivingDirectionStr"
}


/**
 * A non-null receiver gives "type, comment date"; with a null beginDate the text ends in the space
 * before the date.
 */
fun InspectionWithDetails?.getInspectionAsString(): String {
    // The fallback covers only a null receiver. A null beginDate is left out of this template.
    return (if (this != null)
        "${inspectionType.name}, ${inspection.comment} ${inspection.beginDate?.convertToReadable() ?: ""}"
    else null) ?: "Вне проверки"
}


fun LocationOnRoad?.getKmPlusAsString(): String {
    if (this == null) return ""

    val km = locationKm?.toString() ?: ""
    val m = locationMeter?.let {
        it.toInt()
    }?.toString() ?: ""


    // Форматирование метра с правильным количеством нулей
    val formattedMeter = when {
        m.length >= 3 -> m // 123, 1234, etc.
        m.isNotEmpty() -> when (m.length) {
            2 -> "0$m" // 12 -> 012
            3 -> m
            else -> {
                // toInt truncates the metres first. A single digit other than 0 is padded to three
                // places, and 0 gives an empty string, which the result step turns into +000.
                if (m[0] != '0') "00$m" else "" // 1 -> 001
            }
        }

        else -> ""
    }


    // Формирование результирующей строки
    return when {
        // For example, km 5 with metre 7.9 gives "5+007", km 5 with metre 0 gives "5+000", no km
        // with metre 45 gives "0+045", and neither gives "".
        km.isNotEmpty() && formattedMeter.isNotEmpty() -> "$km+$formattedMeter"
        formattedMeter.isEmpty() && km.isNotEmpty() -> "$km+000"
        formattedMeter.isNotEmpty() && km.isEmpty() -> "0+$formattedMeter"
        else -> ""
    }
}

fun getKmPlusAsString(km: Int?, meter: Double?): String {
    // Here a missing km or metre gives "" rather than a zero-filled part, and metres are padded
    // the same way: km 12 with metre 3.0 gives "12+003".
    if (km == null || meter == null) return ""

    val kmStr = km.toString()
    val m = meter.toInt()?.toString() ?: ""

    // Форматирование метра с правильным количеством нулей
    val formattedMeter = if (m.isNotEmpty()) when (m.length) {
        2 -> "0$m"
        in 3..Int.MAX_VALUE -> m
        else -> {
            if (m[0] != '0') "00$m" else ""
        }
    } else ""

    // Формирование результирующей строки
    val result = when {
        kmStr.isNotEmpty() && formattedMeter.isNotEmpty() -> "$kmStr+$formattedMeter"
        formattedMeter.isEmpty() && kmStr.isNotEmpty() -> "$kmStr+000"
        formattedMeter.isNotEmpty() && kmStr.isEmpty() -> "0+$formattedMeter"
        else -> ""
    }
    return result
}

fun LocationOnRoad?.getOffsetAsString(): String? {
    if (this == null) return null

    // A null offset counts as 0, and toInt truncates, so offsets strictly between -1 and 1 give
    // "". For example, -2.7 becomes -2 and gives "2 м. (слева)".
    val offset = (locationOffset ?: 0.0).let {
        it.toInt()
    }
    val position = if (offset < 0) "(слева)" else "(справа)"

    val result =
        if (offset != 0) "${kotlin.math.abs(offset)} м. $position" else ""

    return result
}

fun LocationOnRoad?.getOffsetAsStringForCard(): String? {
    if (this == null) return null

    // The zero rule matches getOffsetAsString, but the side is an arrow and the text has a leading
    // space: 3.4 gives " → 3".
    val offset = (locationOffset ?: 0.0).let {
        it.toInt()
    }
    val position = if (offset < 0) "←" else "→"

    val result =
        if (offset != 0) " $position ${kotlin.math.abs(offset)}" else ""

    return result
}

fun getDefectTypeAsString(
    normativeDocument: NormativeDocumentEntity?,
    defectTypeGroup: DefectTypeGroupEntity?,
    defectType: DefectTypeEntity?,
): String? {
    // The type's short name is used, or its full name when that is null. A missing group is
    // skipped, giving "SP → T", and with neither prefix only the type name remains.
    if (defectType == null) return null

    // With all three parts this gives "SP → G → T". Without a document, the text starts with the
    // group: "G → T".
    var result = "${normativeDocument?.let { "${it.shortName} → " } ?: ""}" +
            "${defectTypeGroup?.let { "${it.name} → " } ?: ""}" +
            (defectType.shortName ?: defectType.name)
    return result;
}
