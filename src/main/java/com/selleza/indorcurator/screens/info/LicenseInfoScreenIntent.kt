/*
 * Sealed set of parameterless singleton actions for the license info screen, so a when over them
 * can cover every case without an else branch.
 */
package com.selleza.indorcurator.screens.info

sealed class LicenseInfoScreenIntent {
    data object Deactivate : LicenseInfoScreenIntent()

    data object ConfirmDeactivation : LicenseInfoScreenIntent()

    data object ResetScreenState : LicenseInfoScreenIntent()

    data object HideDialog : LicenseInfoScreenIntent()
}
