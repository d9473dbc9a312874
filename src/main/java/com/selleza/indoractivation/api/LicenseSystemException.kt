package com.selleza.indoractivation.api

sealed class LicenseSystemException(
    message: String?,
    cause: Throwable?
) : Exception(message, cause) {

    /**
     * These validation subtypes require a message and always pass a null cause.
     */
    class InvalidProductName(message: String) : LicenseSystemException(message, null)
    class InvalidSerialNumber(message: String) : LicenseSystemException(message, null)
    class InvalidData(message: String) : LicenseSystemException(message, null)
    class NumberOfLicenseUsersExceeded(message: String) : LicenseSystemException(message, null)
    class LicenseExpired(message: String) : LicenseSystemException(message, null)
    class Unknown(message: String) : LicenseSystemException(message, null)
    /**
     * Operation errors have an optional message and cause, one per LicenseManager call.
     */
    class ActivationError(message: String? = null, cause: Throwable? = null) : LicenseSystemException(message, cause)
    class CheckError(message: String? = null, cause: Throwable? = null) : LicenseSystemException(message, cause)
    class DeactivationError(message: String? = null, cause: Throwable? = null) : LicenseSystemException(message, cause)
    class DeactivationConfirmError(message: String? = null, cause: Throwable? = null) : LicenseSystemException(message, cause)
}
