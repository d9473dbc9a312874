/*
 * Holds a controlled object's id, name and optional axis line string.
 */
package com.selleza.indorcurator.network.curator.model.download.geometry

data class GeometryControlledObjectResult(
    val id: String,
    val axisLine: String?,
    val name: String,
)
