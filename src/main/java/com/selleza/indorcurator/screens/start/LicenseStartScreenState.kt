/*
 * Screen state: the serial as typed, with no dashes, and whether an activation request is in
 * progress.
 */
package com.selleza.indorcurator.screens.start

data class LicenseStartScreenState(
    val serialNumber: String = "",
    val isActivating: Boolean = false,
)
