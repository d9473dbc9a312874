/*
 * Holds a section's id, its required axis line and optional shape polygon.
 */
package com.selleza.indorcurator.network.curator.model.download.geometry

data class GeometryControlledSectionResult(
    val id: String,
    val axisLine: String,
    val shapePolygon: String?,
)
