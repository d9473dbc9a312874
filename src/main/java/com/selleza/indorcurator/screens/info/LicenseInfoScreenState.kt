/*
 * Tracks the license screen's phase, from idle through loading to a deactivation outcome.
 */
package com.selleza.indorcurator.screens.info

enum class LicenseInfoScreenState {
    IDLE,
    LOADING,
    DEACTIVATION_FAILED,
    DEACTIVATION_SUCCEEDED,
}
