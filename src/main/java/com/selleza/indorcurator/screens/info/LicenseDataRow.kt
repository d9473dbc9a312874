/*
 * Holds one license detail row, an integer label reference paired with its text.
 */
package com.selleza.indorcurator.screens.info

data class LicenseDataRow(
    val labelRes: Int,
    val text: String,
)
