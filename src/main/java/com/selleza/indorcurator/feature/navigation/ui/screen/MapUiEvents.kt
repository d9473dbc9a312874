/*
 * Defines the closed set of events the map screen can emit, as data objects for payload-free
 * signals and data classes for events that carry values.
 */
package com.selleza.indorcurator.feature.navigation.ui.screen

import com.selleza.indorcurator.database.construction_element.pojo.ConstructionElementWithType
import com.selleza.indorcurator.database.controlled_section.entity.ControlledSectionEntity
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView

sealed class MapUiEvents {

    data object ViewAppeared: MapUiEvents()
    data object SaveMapProperties: MapUiEvents()
    /**
     * Carries the zoom level captured when the view is hidden.
     */
    data class ViewHidden(
        val zoom: Double,
    ): MapUiEvents()
    data class ShowConstructionElementsUnderClick(
        val coordinates: GeoPoint,
        val searchRadius: Double,
    ): MapUiEvents()
    data class OnConstructionElementDoubleTapClick(val constructionElement: ConstructionElementWithType): MapUiEvents()
    /**
     * Carries the whole layer-visibility map rather than a single toggled layer.
     */
    data class LayerChecked(val newLayersState: Map<Layer, Boolean>): MapUiEvents()
    data class ControlledSectionChanged(val newControlledSection: ControlledSectionEntity): MapUiEvents()
    data class ChangeListState(val newState: NearbyObjectsListState): MapUiEvents()
    /**
     * Passes the MapView instance itself with the event.
     */
    data class OnRotationButtonClick(val mapView: MapView): MapUiEvents()
}
