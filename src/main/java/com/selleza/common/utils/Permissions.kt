/*
 * Returns the runtime permission names to request for recording audio, using the camera and saving
 * media. Below API 29 (Q), READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE are requested. From Q
 * onward, ACCESS_MEDIA_LOCATION takes their place. The camera helper returns a single string
 * rather than an array.
 */
package com.selleza.common.utils

import android.Manifest
import android.os.Build

fun getPermissionsForTakeAudio(): Array<String> {
    return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
        arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO
        )
    } else {
        arrayOf(
            Manifest.permission.ACCESS_MEDIA_LOCATION,
            Manifest.permission.RECORD_AUDIO
        )
    }
}

fun getCameraPermissions(): String {
    return Manifest.permission.CAMERA
}

fun getPermissionsForSaveMedia(): Array<String> {
    return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
        arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
        )
    } else {
        arrayOf(
            Manifest.permission.ACCESS_MEDIA_LOCATION
        )
    }
}
