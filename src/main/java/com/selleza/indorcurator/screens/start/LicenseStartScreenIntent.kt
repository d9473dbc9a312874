/*
 * UI actions for the start screen: a serial text edit, and an activation request that carries
 * callbacks for failure and success.
 */
package com.selleza.indorcurator.screens.start

sealed interface LicenseStartScreenIntent {
    data class OnActivate(
        val onFailure: (ActivationError) -> Any?,
        val onSuccess: () -> Any,
    ) : LicenseStartScreenIntent

    data class OnSerialNumberChange(val newText: String) : LicenseStartScreenIntent
}
