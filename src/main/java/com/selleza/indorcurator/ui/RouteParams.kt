/*
 * Holds the string keys for navigation route parameters, one constant per parameter, so the code
 * that builds a route and the code that reads its arguments share one spelling. Changing a value
 * changes the key on both sides at once, as long as both sides use the constant; any hand-written
 * copy of the string would stop matching.
 */
package com.selleza.indorcurator.ui

const val ROUTE_PARAM_SCENARIO = "scenario"
const val ROUTE_PARAM_DEFECT_DRAFT_ID = "defectDraftId"
const val ROUTE_PARAM_KM = "km"
const val ROUTE_PARAM_METER = "meter"
const val ROUTE_PARAM_OFFSET = "offset"
const val ROUTE_PARAM_DEFECT_TYPE_ID = "defectTypeId"
const val ROUTE_PARAM_DRIVING_DIRECTION = "drivingDirection"
const val ROUTE_PARAM_DEFECT_GALLERY_PHOTOS = "defectGalleryPhotos"
const val ROUTE_PARAM_CAN_CHANGE_GALLERY_PHOTOS = "canChangeGalleryPhotos"
const val ROUTE_PARAM_HAS_PHOTOS_CHANGED = "hasPhotosChanged"
const val ROUTE_PARAM_DIRECTIVE_ID = "directiveId"
const val ROUTE_PARAM_PHOTO_FILE_PATH = "defectPhotoFilePath"
const val PARAM_PHOTO_DATE = "defectPhotoDate"
const val ROUTE_PARAM_LATITUDE = "latitude"
const val ROUTE_PARAM_LONGITUDE = "longitude"
const val ROUTE_PARAM_ACCURACY = "accuracy"
const val ROUTE_PARAM_HAS_DEFECT_CHANGED = "hasDefectChanged"
const val ROUTE_PARAM_CONSTRUCTION_ELEMENT_GROUP_REPORT_IDS = "constructionElementGroupReportIds"
const val ROUTE_PARAM_DRIVING_DIRECTION_ID = "drivingDirectionId"
const val ROUTE_PARAM_CONTROLLED_OBJECT_ID = "controlledObjectId"
const val ROUTE_PARAM_CONTROLLED_SECTION_ID = "controlledSectionId"
const val ROUTE_PARAM_INSPECTION_ID = "inspectionId"
const val ROUTE_PARAM_CONSTRUCTION_ELEMENT_IDS = "constructionElementIds"
const val ROUTE_PARAM_DEFECT_ID = "defectId"
