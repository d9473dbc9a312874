/*
 * Reports a license operation as either plain success or an error carrying its LicenseException.
 */
package com.selleza.indorcurator.internal.model

sealed class LicenseResult {

    data object Success : LicenseResult()

    data class Error(val exception: LicenseException) : LicenseResult()
}
