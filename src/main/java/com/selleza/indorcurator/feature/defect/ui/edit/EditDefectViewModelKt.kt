/*
 * Defines private keys, one for each edit-defect form field, together with fixed MediaRecorder
 * settings for recording audio comments.
 */
package com.selleza.indorcurator.feature.defect.ui.edit

import android.media.MediaRecorder

/**
 * Every key string is distinct, so each field is kept under its own entry and no field overwrites
 * another one.
 */
private const val EDIT_DEFECT_SAVED_VALUE = "editDefectSavedValue"
private const val EDIT_DEFECT_SAVED_COMMENT = "editDefectSavedComment"
private const val EDIT_DEFECT_SAVED_POINT_BEGIN_KM = "editDefectSavedPointBeginKm"
private const val EDIT_DEFECT_SAVED_POINT_BEGIN_M = "editDefectSavedPointBeginM"
private const val EDIT_DEFECT_SAVED_POINT_END_KM = "editDefectSavedPointEndKm"
private const val EDIT_DEFECT_SAVED_POINT_END_M = "editDefectSavedPointEndM"
private const val EDIT_DEFECT_SAVED_LIQUIDATION_DATE = "editDefectSavedLiquidationDate"
private const val EDIT_DEFECT_SAVED_POINT_BEGIN_OFFSET = "editDefectSavedPointBeginOffset"
private const val EDIT_DEFECT_SAVED_POINT_END_OFFSET = "editDefectSavedPointEndOffset"
/**
 * The begin and end points are each split into separate kilometre, metre and offset keys rather
 * than stored as a single value.
 */
private const val EDIT_DEFECT_SAVED_PRESENCE = "editDefectSavedDefectPresence"
private const val EDIT_DEFECT_SAVED_PERSISTENT_PHOTOS = "editDefectSavedPersistentPhotos"
private const val EDIT_DEFECT_SAVED_PERSISTENT_AUDIOS = "editDefectSavedCommentPersistentAudios"

/**
 * Audio is taken from the microphone, written into an MPEG-4 container and encoded with AMR-WB.
 */
private const val AUDIO_SOURCE = MediaRecorder.AudioSource.MIC
private const val OUTPUT_FORMAT = MediaRecorder.OutputFormat.MPEG_4
private const val AUDIO_ENCODER = MediaRecorder.AudioEncoder.AMR_WB
private const val AUDIO_SAMPLING_RATE = 44100
