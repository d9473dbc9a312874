/*
 * The fixed set of activation failures the screen can report. Each one carries the string resource
 * id of its message, and Unknown covers every cause that has no mapping.
 */
package com.selleza.indorcurator.screens.start

import com.selleza.indorcurator.license.screens.R

sealed class ActivationError(val errorMessageRes: Int) {
    data object InvalidSerialNumber : ActivationError(R.string.err_msg_activation_failed_invalid_serial_number)
    data object NumberOfLicenseUsersExceeded : ActivationError(R.string.err_msg_activation_failed_number_of_license_users_exceeded)
    data object Unknown : ActivationError(R.string.err_msg_activation_failed)
}
