/*
 * Copies a non-null inspection's id and name into the UI state; null leaves the state unchanged.
 */
package com.selleza.indorcurator.feature.navigation.ui.screen

import com.selleza.indorcurator.api.model.ShortInspection

import kotlinx.coroutines.flow.update

internal fun NavigationViewModel.updateActiveInspection(inspection: ShortInspection?) {
    if (inspection != null) {
        _uiState.update { currentState ->
            currentState.copy(activeInspectionId = inspection.id, activeMissionName = inspection.name)
        }
    }
}
