/*
 * Defines string constants named after fields of the defect fixation form and a location timeout
 * value. JvmName makes these top-level declarations compile into a JVM class called
 * DefectFixationViewModelKt. Each of the private constants can be referenced only inside this
 * file.
 */
@file:JvmName("DefectFixationViewModelKt")

package com.selleza.indorcurator.feature.defect.ui.fixation

/**
 * As private const vals, these strings are fixed at compile time and inlined as literals wherever
 * they are referenced. If two of them held the same text, they would address the same entry in any
 * keyed store they are used with.
 */
private const val DEFECT_FIXATION_SAVED_NORMATIVE_DOCUMENT =
    "defectFixationSaved"

private const val DEFECT_FIXATION_SAVED_DEFECT_TYPE =
    "defectFixationSavedDefectType"

private const val DEFECT_FIXATION_SAVED_DEFECT_TYPE_GROUP =
    "defectFixationSavedDefectTypeGroup"

private const val DEFECT_FIXATION_SAVED_MEASUREMENT_UNIT =
    "defectFixationSavedMeasurementUnit"

private const val DEFECT_FIXATION_SAVED_DEFECT_VALUE =
    "defectFixationSavedDefectValue"

private const val DEFECT_FIXATION_SAVED_LIQUIDATION_DATE =
    "defectFixationSavedLiquidationDate"

private const val DEFECT_FIXATION_SAVED_CAN_CHANGE_LIQUIDATION_DATE =
    "defectFixationSavedCanChangeLiquidationDate"

private const val DEFECT_FIXATION_SAVED_POINT_BEGIN_KM =
    "defectFixationSavedPointBeginKm"

private const val DEFECT_FIXATION_SAVED_POINT_BEGIN_M =
    "defectFixationSavedPointBeginM"

private const val DEFECT_FIXATION_SAVED_POINT_END_KM =
    "defectFixationSavedPointEndKm"

private const val DEFECT_FIXATION_SAVED_POINT_END_M =
    "defectFixationSavedPointEndM"

private const val DEFECT_FIXATION_SAVED_POINT_BEGIN_OFFSET =
    "defectFixationSavedPointBeginOffset"

private const val DEFECT_FIXATION_SAVED_POINT_END_OFFSET =
    "defectFixationSavedPointEndOffset"

private const val DEFECT_FIXATION_SAVED_POSITION_ON_DRIVEWAY =
    "defectFixationSavedPositionOnDriveway"

private const val DEFECT_FIXATION_SAVED_GEOMETRY_TYPE =
    "defectFixationSavedGeometryType"

private const val DEFECT_FIXATION_SAVED_PLACEMENT =
    "defectFixationSavedPlacement"

private const val DEFECT_FIXATION_SAVED_STATE_OF_CONSTRUCTION_ELEMENTS_GROUP_REPORT =
    "defectFixationSavedStateOfConstructionElementsGroupReport"

/**
 * The selected construction elements, inspection and comment values below follow the same
 * defectFixationSaved naming pattern as the keys above.
 */
private const val DEFECT_FIXATION_SAVED_SELECTED_CONSTRUCTION_ELEMENTS =
    "defectFixationSavedSelectedConstructionElements"

private const val DEFECT_FIXATION_SAVED_INSPECTION =
    "defectFixationSavedInspection"

private const val DEFECT_FIXATION_SAVED_COMMENT =
    "defectFixationSavedComment"

private const val DEFECT_FIXATION_SAVED_PERSISTENT_PHOTOS =
    "defectFixationSavedPersistentPhotos"

private const val DEFECT_FIXATION_SAVED_PERSISTENT_AUDIOS =
    "defectFixationSavedPersistentAudios"

private const val DEFECT_FIXATION_SAVED_FROM_DRAFT =
    "defectFixationSavedFromDraft"

/**
 * This is the only public declaration here. Because of the file's JvmName, Java code sees it as
 * DefectFixationViewModelKt.ACCURATE_LOCATION_TIMEOUT. The L suffix makes it a Long rather than an
 * Int.
 */
const val ACCURATE_LOCATION_TIMEOUT = 15000L
