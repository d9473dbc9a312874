/*
 * Composable function object whose shape matches an AnimatedVisibilityScope content lambda, and
 * which shows the sending-interval dropdown. It lists sendingIntervals, marks currentInterval as
 * selected, and routes a picked item through SendingIntervalChangeHandler to reduce.
 */
package com.selleza.indorcurator.ui.settings.map

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.selleza.indorcurator.R
import com.selleza.indorcurator.ui.components.menus.ButtonWithExposedDropDownMenu
import com.selleza.indorcurator.ui.theme.PADDING_BIG

internal class LocationSettingsVisibleContent(
    private val sendingIntervals: List<String>,
    private val currentInterval: String,
    private val isEditMode: Boolean,
    private val reduce: (LocationScreenIntent) -> Unit,
) : @Composable (AnimatedVisibilityScope) -> Unit {
    /**
     * The menu can be used only in edit mode.
     */
    @Composable
    override fun invoke(scope: AnimatedVisibilityScope) {
        // The handler is remembered with reduce as its key. Recompositions reuse one instance, and
        // a new one is built only when a different reduce arrives.
        ButtonWithExposedDropDownMenu(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = PADDING_BIG),
            listOfParameters = sendingIntervals,
            label = stringResource(R.string.sending_frequency),
            selectedParameter = currentInterval,
            enabled = isEditMode,
            onItemClick = remember(reduce) { SendingIntervalChangeHandler(reduce) }
        )
    }
}
