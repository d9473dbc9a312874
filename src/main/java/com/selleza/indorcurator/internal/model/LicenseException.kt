/*
 * Defines the closed set of license failures as a sealed Throwable hierarchy of singleton objects
 * that can be thrown or returned.
 */
package com.selleza.indorcurator.internal.model

sealed class LicenseException : Throwable() {

    data object Unknown : LicenseException()

    data object InvalidSerialNumber : LicenseException()

    data object NumberOfLicenseUsersExceeded : LicenseException()
}
