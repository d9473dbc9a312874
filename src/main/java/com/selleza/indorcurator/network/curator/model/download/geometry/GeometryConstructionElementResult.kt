/*
 * Holds a downloaded construction element's id, name and optional geometry string.
 */
package com.selleza.indorcurator.network.curator.model.download.geometry

data class GeometryConstructionElementResult(
    val id: String,
    val geometry: String?,
    val name: String,
)
