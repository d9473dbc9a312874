/*
 * Phases of the sign-in request, held in LoginUiState's uiState field.
 */
package com.selleza.indorcurator.ui.start.login

sealed class UiState {
    data object Success : UiState()
    data object Error : UiState()
    data object Loading : UiState()
    data object Awaiting : UiState()
}
