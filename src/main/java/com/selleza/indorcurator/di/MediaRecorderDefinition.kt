/*
 * Creates a MediaRecorder, picking the constructor that the device's API level supports.
 */
package com.selleza.indorcurator.di

import android.media.MediaRecorder
import android.os.Build
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MediaRecorderDefinition : Function2<Scope, ParametersHolder, MediaRecorder> {
    override fun invoke(p1: Scope, p2: ParametersHolder): MediaRecorder {
        return when {
            // The context-taking constructor exists only from Android 12 (API 31); older devices
            // fall back to the no-argument constructor.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> MediaRecorder(p1.androidContext())
            else -> MediaRecorder()
        }
    }
}
