/*
 * Wraps one nullable url with no default, so it must be passed explicitly.
 */
package com.selleza.indorcurator.network.curator.model.download

data class TileUrlResult(
    val url: String?
)
