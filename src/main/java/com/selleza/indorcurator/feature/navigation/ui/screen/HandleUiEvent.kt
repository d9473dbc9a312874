/*
 * Routes each map-screen event to the view model. Most branches rewrite one field of the shared UI
 * state through update. Others forward to view-model helpers, switch location collection on or
 * off, or act directly on the map view.
 */
package com.selleza.indorcurator.feature.navigation.ui.screen

import kotlinx.coroutines.flow.update

internal suspend fun NavigationViewModel.handleUiEvent(event: MapUiEvents) {
    when (event) {
        is MapUiEvents.ControlledSectionChanged -> {
            // Storing the section here also re-fires the combine in LocationTrackingCollector, so
            // objects are recomputed for the new road without waiting for a new location.
            userSelectedRoad.update { oldSection ->
                event.newControlledSection
            }
            _uiState.update { oldState ->
                oldState.copy(controlledSectionString = event.newControlledSection.getPositionAsString())
            }
        }

        is MapUiEvents.LayerChecked -> {
            _uiState.update { oldState ->
                oldState.copy(checkedLayers = event.newLayersState)
            }
        }

        is MapUiEvents.ChangeListState -> {
            _uiState.update { oldState ->
                oldState.copy(listState = event.newState)
            }
        }

        is MapUiEvents.SaveMapProperties -> {
            // Nothing is saved until a location has arrived, because location stays null until
            // then.
            uiState.value.location?.let {
                val lat = it.latitude
                val lng = it.longitude
                savePrefsToStore(
                    lat,
                    lng,
                    zoomLevel.value,
                )
            }
        }

        is MapUiEvents.ShowConstructionElementsUnderClick -> {
            getNearestConstructionElementsFromClick(
                geoPoint = event.coordinates,
                clickTolerance = event.searchRadius,
            )
        }

        is MapUiEvents.ViewHidden -> {
            shouldCollectLocation.update { false }
            // Zoom is kept both in zoomLevel, which SaveMapProperties persists, and in the UI
            // state.
            zoomLevel.update { event.zoom }
            _uiState.update {
                it.copy(zoom = event.zoom)
            }
        }

        MapUiEvents.ViewAppeared -> {
            shouldCollectLocation.update { true }
        }

        is MapUiEvents.OnConstructionElementDoubleTapClick -> {
            startElementAnimation(event.constructionElement)
        }

        is MapUiEvents.OnRotationButtonClick -> {
            // An orientation of 0 degrees turns the map back to north-up.
            event.mapView.setMapOrientation(0f)
        }
    }
}
