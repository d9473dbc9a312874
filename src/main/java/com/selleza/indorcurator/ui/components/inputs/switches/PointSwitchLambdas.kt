/*
 * Holds a composable that shows PointSwitch backed by local state, inverting that state on each
 * change callback.
 */
package com.selleza.indorcurator.ui.components.inputs.switches

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

internal val lambda1 =
    @Composable {
        // Starts unchecked; remember keeps the value across recompositions.
        var state by remember {
            mutableStateOf(false)
        }
        PointSwitch(checked = state, onCheckedChange = { state = !state })
    }
