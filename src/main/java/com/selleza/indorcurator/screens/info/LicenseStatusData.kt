/*
 * Holds the four license status values, built only when none of them is missing.
 */
package com.selleza.indorcurator.screens.info

import com.selleza.indorcurator.internal.model.LicenseStatus

data class LicenseStatusData(
    val status: LicenseStatus,
    val serialNumber: String,
    val productName: String,
    val validTo: String
)
