/*
 * Wraps one nullable id, which Gson writes under its field name "id".
 */
package com.selleza.indorcurator.network.curator.model.upload

data class IdResponse(
    val id: String?,
)
