/*
 * When the draft screen's composition is disposed, unregisters the lifecycle observer and tells
 * the view model to release its audio player and recorder.
 */
package com.selleza.indorcurator.feature.defect.ui.draft

import android.util.Log
import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

internal class DefectDraftDisposeResult(
    private val lifecycle: Lifecycle,
    private val observer: LifecycleEventObserver,
    private val viewModel: DefectDraftFixationViewModel,
) : DisposableEffectResult {
    override fun dispose() {
        // Removing the observer first means no lifecycle events reach it once the player and
        // recorder have been released.
        lifecycle.removeObserver(observer)
        Log.i("DefectDraftScreen", "disposed")
        viewModel.reduce(DefectDraftIntent.ReleasePlayerAndRecorder)
    }
}
