/*
 * Collects location fixes until a timeout, keeping the most accurate fix in bestLocation and
 * pushing a loading GNSS state into the view model's UI state after each one. When the time runs
 * out, withTimeout throws TimeoutCancellationException. The best fix stays in bestLocation, which
 * the caller owns, so it can still be read after the timeout.
 */
package com.selleza.indorcurator.feature.defect.ui.fixation

import android.location.Location
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.withTimeout

internal suspend fun collectBestLocation(
    locationFlow: Flow<Location>,
    bestLocation: MutableStateFlow<Location?>,
    viewModel: DefectFixationViewModel,
) {
    withTimeout(ACCURATE_LOCATION_TIMEOUT) {
        locationFlow
            .cancellable()
            .collect { loc ->
                // The most accurate received location is kept as the best one
                val best = bestLocation.updateAndGet { current ->
                    if (current == null || loc.accuracy < current.accuracy) loc else current
                }
                val gnssState = best?.let { bestLocation ->
                    viewModel.getGnssResultFromLatLong(
                        latitude = bestLocation.latitude,
                        longitude = bestLocation.longitude,
                        accuracy = bestLocation.accuracy,
                    )
                }

                // Loading carries the interim result, so each fix updates the state while
                // collection goes on.
                viewModel._uiState.update { state ->
                    state.copy(
                        gnssState = GnssState.Loading(gnssState)
                    )
                }
            }
    }
}
