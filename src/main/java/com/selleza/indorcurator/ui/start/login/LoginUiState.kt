/*
 * Immutable login form state, starting with empty fields, a hidden password, remember on and
 * status Awaiting.
 */
package com.selleza.indorcurator.ui.start.login

data class LoginUiState(
    val login: String = "",
    val password: String = "",
    val passwordVisibility: Boolean = false,
    val isRemember: Boolean = true,
    val uiState: UiState = UiState.Awaiting
)
