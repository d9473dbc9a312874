/*
 * Holds one immutable snapshot of the map screen: license status, layer toggles, the controlled
 * section and its points, defects, nearby elements and roads, distance marks, device location,
 * zoom and the position split into kilometre, metre and offset. As a data class it gets value
 * equality and copy, so a changed state is a new instance with selected fields replaced.
 */
package com.selleza.indorcurator.feature.navigation.ui.screen

import android.location.Location
import com.selleza.indoractivation.api.LicenseStatus
import com.selleza.indorcurator.database.controlled_object.entity.ControlledObjectEntity
import com.selleza.indorcurator.database.controlled_section.entity.ControlledSectionEntity
import com.selleza.indorcurator.database.distance_mark.entity.DistanceMarkEntity
import com.selleza.indorcurator.model.enums.DrivingDirection
import com.selleza.indorcurator.ui.model.defect.DomainDefect
import org.osmdroid.util.GeoPoint

/**
 * Only licenseStatus, activeMissionName, currentKm, currentM and currentOffset default to null,
 * zoom defaults to 17.0 and distanceMarks to an empty list; every other field must be passed to
 * the constructor.
 */
data class MapUiState(
    val licenseStatus: LicenseStatus? = null,
    val checkedLayers: Map<Layer, Boolean>,
    val controlledSection: ControlledSectionEntity?,
    val allDefectsGeoPoints: List<DefectPointWithStatus>,
    val nearbyDefects: List<DomainDefect>,
    val activeInspectionId: Int?,
    val activeMissionName: String? = null,
    val controlledObject: ControlledObjectEntity?,
    val drivingDirection: DrivingDirection?,
    val currentKm: Int? = null,
    val currentM: Double? = null,
    val currentOffset: Double? = null,
    val location: Location?,
    val zoom: Double = 17.0,
    val listState: NearbyObjectsListState,
    val controlledSectionPoints: List<GeoPoint>,
    val nearConstructionElements: List<ConstructionElementWithGeometry>,
    val nearbyRoadsPositions: Map<ControlledSectionEntity, String>,
    val distanceMarks: List<DistanceMarkEntity> = emptyList(),
    val controlledSectionString: String?,
    val activeConstructionElement: ActiveConstructionElement?
)
