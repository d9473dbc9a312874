/*
 * Bundles an optional license status with its detail rows; by default the status is null and the
 * row list is empty.
 */
package com.selleza.indorcurator.screens.info

data class LicenseDataState(
    val status: LicenseStatusData? = null,
    val data: List<LicenseDataRow> = listOf(),
)
