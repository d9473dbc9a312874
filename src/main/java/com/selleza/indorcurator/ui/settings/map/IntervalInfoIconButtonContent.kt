/*
 * Composable function object that draws an info icon button. Clicking it sets the shared
 * showIntervalInfoAlertDialog flag to true through ShowIntervalInfoDialogAction.
 */
package com.selleza.indorcurator.ui.settings.map

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class IntervalInfoIconButtonContent(
    private val showIntervalInfoAlertDialog: MutableState<Boolean>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        IconButton(
            onClick = remember {
                ShowIntervalInfoDialogAction(
                    showIntervalInfoAlertDialog
                )
            },
            content = {
                Icon(
                    imageVector = Icons.Filled.Info,
                    contentDescription = null
                )
            }
        )
    }
}
