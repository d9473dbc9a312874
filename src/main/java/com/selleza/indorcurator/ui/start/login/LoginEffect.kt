/*
 * Sealed set of three login outcomes: navigate to sync, navigate to license, or an error message.
 */
package com.selleza.indorcurator.ui.start.login

sealed class LoginEffect {

    data object NavigateToSync : LoginEffect()

    data object NavigateToLicense : LoginEffect()

    data class LoginError(val message: String) : LoginEffect()
}
