/*
 * Receives on/off flags and restarts location tracking on each one. It first cancels any running
 * job and, only for true, launches a new one in the given scope. That job combines forced location
 * updates with the user-selected road. For each pair, it writes the location into the UI state and
 * asks the view model to refresh objects for that road, location and active inspection.
 */
package com.selleza.indorcurator.feature.navigation.ui.screen

import com.selleza.common.services.location.domain.useCase.GetLocationUseCase

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.update

internal class LocationTrackingCollector<T>(
    private val getLocationUseCase: GetLocationUseCase,
    private val model: NavigationViewModel,
    private val scope: CoroutineScope,
) : FlowCollector<Boolean> {
    private var trackingJob: Job? = null

    override suspend fun emit(shouldCollectLocation: Boolean) {
        // Cancelling first keeps at most one tracking job alive, so a false flag simply stops
        // tracking.
        trackingJob?.cancel()
        trackingJob = null
        if (shouldCollectLocation) {
            trackingJob = combine(
                getLocationUseCase(trackingForced = true),
                model.userSelectedRoad,
            ) { location, road ->
                model._uiState.update { curState ->
                    curState.copy(location = location)
                }
                model.updateObjectsFromLocation(
                    road = road,
                    currentActiveInspection = model._uiState.value.activeInspectionId,
                    location = location,
                )
            }.launchIn(scope)
        }
    }
}
