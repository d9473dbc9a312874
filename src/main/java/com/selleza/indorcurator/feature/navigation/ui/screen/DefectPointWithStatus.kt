/*
 * Couples an osmdroid GeoPoint with a DefectEliminationStatus so the two move together as one
 * value.
 */
package com.selleza.indorcurator.feature.navigation.ui.screen

import com.selleza.indorcurator.model.enums.DefectEliminationStatus
import org.osmdroid.util.GeoPoint

data class DefectPointWithStatus(
	val status: DefectEliminationStatus,
	val point: GeoPoint,
)
