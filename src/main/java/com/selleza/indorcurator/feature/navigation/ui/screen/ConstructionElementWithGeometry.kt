/*
 * Joins a ConstructionElementWithType with a JTS Geometry in one value, and equality compares both
 * fields.
 */
package com.selleza.indorcurator.feature.navigation.ui.screen

import com.selleza.indorcurator.database.construction_element.pojo.ConstructionElementWithType
import org.locationtech.jts.geom.Geometry

data class ConstructionElementWithGeometry(
	val constructionElement: ConstructionElementWithType,
	val geometry: Geometry,
)
