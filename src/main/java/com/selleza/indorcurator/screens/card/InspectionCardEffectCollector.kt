/*
 * Turns inspection card effects into UI actions when a flow of effects is collected into this
 * collector.
 */
package com.selleza.indorcurator.screens.card

import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.flow.FlowCollector

internal class InspectionCardEffectCollector(
    private val snackBarHostState: SnackbarHostState,
    private val onBackClicked: () -> Unit,
) : FlowCollector<InspectionCardEffect> {

    override suspend fun emit(value: InspectionCardEffect) {
        when (value) {
            is InspectionCardEffect.ShowSnackbar -> snackBarHostState.showSnackbar(value.message)
            InspectionCardEffect.NavigateBack -> onBackClicked()
        }
    }
}
