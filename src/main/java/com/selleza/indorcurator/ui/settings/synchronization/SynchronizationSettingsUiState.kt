/*
 * Holds the values shown on the synchronization settings screen; settingsSet starts false until a
 * save completes.
 */
package com.selleza.indorcurator.ui.settings.synchronization

import com.selleza.indorcurator.store.preferences.sync.AvailablePeriod

data class SynchronizationSettingsUiState(
    val isAllowedToSyncAtLowBattery: Boolean = true,
    val period: AvailablePeriod = AvailablePeriod.FIFTEEN_MINUTES,
    val settingsSet: Boolean = false,
)
