/*
 * Turns a GNSS fix into a road placement and a kilometre location. The point selects the nearest
 * axis, whose id loads a controlled section and then that section's object and sibling sections.
 * The object's serverId axis gives the km-plus offset. Any lookup that yields null ends the call
 * with null.
 */
package com.selleza.indorcurator.feature.defect.domain.common.usecase

import com.selleza.indorcurator.common.domain.KmPlusCalc
import com.selleza.indorcurator.common.domain.controlledObject.ControlledObjectRepository
import com.selleza.indorcurator.common.repositoryimpl.ControlledSectionRepositoryImpl
import com.selleza.indorcurator.feature.defect.domain.common.model.PlacementUi
import com.selleza.indorcurator.feature.defect.domain.fixation.model.GnssResult
import com.selleza.indorcurator.ui.defects.utils.getFullPositionAsString
import org.locationtech.jts.geom.Coordinate

/**
 * This radius is passed to findNearestAxis, and its unit is whatever that method uses.
 */
const val AXIS_SEARCH_RADIUS = 100.0

class GetGnssResultFromLatLongUseCase(
    private val kmPlusCalc: KmPlusCalc,
    private val controlledSectionRepositoryImpl: ControlledSectionRepositoryImpl,
    private val controlledObjectRepository: ControlledObjectRepository,
) {

    suspend operator fun invoke(latitude: Double, longitude: Double, accuracy: Float): GnssResult? {
        // A JTS Coordinate takes x and then y, so longitude comes first.
        val point = Coordinate(longitude, latitude)
        // Only the first id returned is used, and an empty result means there is no placement.
        val controlledSectionId = kmPlusCalc.findNearestAxis(point, AXIS_SEARCH_RADIUS).firstOrNull() ?: return null

        val controlledSection = controlledSectionRepositoryImpl.getByExternalId(controlledSectionId) ?: return null
        val controlledObjectId = controlledSection.controlledObjectId
        // Only the size of this list is read, to choose how the description is built.
        val controlledSectionsFromObject = controlledSectionRepositoryImpl.selectByControlledObjectId(controlledObjectId)
        val controlledObject = controlledObjectRepository.getById(controlledObjectId) ?: return null
        // The offset is computed along the object's serverId axis, not the section's.
        val kmPlusOffset = kmPlusCalc.calcKmPlusFromLocation(axisId = controlledObject.serverId, coordinate = point)
            ?: return null
        val placement: PlacementUi = PlacementUi(
            controlledObjectId = controlledObject.dbId,
            controlledSectionId = controlledSection.id,
            drivingDirection = controlledSection.drivingDirection,
            controlledSectionLacksDrivingDirection = (controlledSection.drivingDirection == null),
            description = if (controlledSectionsFromObject.size == 1) {
                // When the object has exactly one section, the full position string is used.
                getFullPositionAsString(
                    controlledObject.name,
                    controlledSection.drivingDirection?.shortNameRu,
                    controlledSection.position
                )
            } else {
                // With several sections, shortName comes first; a null shortName falls back to the
                // full position string, and a null result becomes empty.
                controlledSection.shortName
                    ?: getFullPositionAsString(
                        controlledObject.name,
                        controlledSection.drivingDirection?.shortNameRu,
                        controlledSection.position
                    )
            }.orEmpty()
        )

        return GnssResult(
            placementUi = placement,
            locationOnRoad = kmPlusOffset.toLocationOnRoad(),
            accuracy = accuracy
        )
    }
}
