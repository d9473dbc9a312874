/*
 * Shared constants: a log tag, service action strings, a foreground id, and location request
 * duration and accuracy limits.
 */
package com.selleza.indorcurator.utils

const val TAG = "IndorCurator"
const val ACTION_START = "ACTION START"
const val ACTION_CONTINUE = "ACTION CONTINUE"
const val ACTION_DISABLE = "ACTION DISABLE"
const val ACTION_STOP = "ACTION STOP"
const val FOREGROUND_ID = 1

const val LOCATION_REQUEST_DURATION = 30_000L        // 30 Seconds
const val LOCATION_REQUIRED_ACCURACY = 100f
