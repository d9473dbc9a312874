/*
 * Error types for license operations. The first six carry only a message and never a cause. The
 * four per-operation errors (activation, check, deactivation, deactivation confirmation) take an
 * optional message and an optional underlying throwable, and they match the error type parameter
 * of the matching LicenseManager call.
 */
package com.selleza.indoractivation.api

sealed class LicenseSystemException(
    message: String?,
    cause: Throwable?
) : Exception(message, cause) {

    class InvalidProductName(message: String) : LicenseSystemException(message, null)
    class InvalidSerialNumber(message: String) : LicenseSystemException(message, null)
    class InvalidData(message: String) : LicenseSystemException(message, null)
    class NumberOfLicenseUsersExceeded(message: String) : LicenseSystemException(message, null)
    class LicenseExpired(message: String) : LicenseSystemException(message, null)
    class Unknown(message: String) : LicenseSystemException(message, null)
    /**
     * originalException becomes the Exception cause, so stack traces show the underlying failure.
     */
    class ActivationError(message: String? = null, originalException: Throwable? = null) : LicenseSystemException(message, originalException)
    class CheckError(message: String? = null, originalException: Throwable? = null) : LicenseSystemException(message, originalException)
    class DeactivationError(message: String? = null, originalException: Throwable? = null) : LicenseSystemException(message, originalException)
    class DeactivationConfirmError(message: String? = null, originalException: Throwable? = null) : LicenseSystemException(message, originalException)
}
