/*
 * Location settings screen state: Initial before data exists, or Content holding the sending
 * switch, interval, time window and last send outcome.
 */
package com.selleza.indorcurator.ui.settings.map

import com.selleza.common.services.location.domain.dto.SendingIntervals

sealed class LocationVMState {
    /**
     * sendingIntervals defaults to the text of each SendingIntervals entry, kept in enum order.
     */
    data class Content(
        val locationSendingEnabled: Boolean,
        val currentInterval: String,
        val nextLocationTime: String?,
        val isLoading: Boolean,
        val previousLocationTime: String?,
        val previousSendResult: Result<Unit>?,
        val isTimeIntervalSelected: Boolean = false,
        val currentStartDiapasonTime: String,
        val currentEndDiapasonTime: String,
        val sendingIntervals: List<String> = SendingIntervals.entries.map { it.text }
    ) : LocationVMState()
    object Initial : LocationVMState()
}
