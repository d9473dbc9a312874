/*
 * Returns a callback that reads the fixation state's current position anew on every call, not
 * once.
 */
package com.selleza.indorcurator.ui.defects

import androidx.compose.runtime.State
import com.selleza.indorcurator.feature.defect.ui.fixation.DefectFixationState

fun CurrentPositionProvider(
    stateDelegate: State<DefectFixationState>
): () -> Long = { stateDelegate.value.currentPosition }
