/*
 * Immutable holder for license details; every field is a nullable string defaulting to null, so
 * any subset may be filled.
 */
package com.selleza.indoractivation.api

data class LicenseData(
    val serialNumber: String? = null,
    val hardwareId: String? = null,
    val user: String? = null,
    val company: String? = null,
    val server: String? = null,
    val bundle: String? = null,
    val licenseType: String? = null,
    val lastUpdateDate: String? = null,
    val updateTo: String? = null,
    val validTo: String? = null,
    val documentNumber: String? = null
)
