/*
 * Holds a JTS Geometry together with its GeometryType as one immutable value, compared field by
 * field.
 */
package com.selleza.indorcurator.feature.navigation.ui.screen

import com.selleza.indorcurator.model.enums.GeometryType
import org.locationtech.jts.geom.Geometry

data class ActiveConstructionElement(
	val geometryType: GeometryType,
	val geometry: Geometry,
)
