/*
 * Pairs a record's external UUID with its integer database id.
 */
package com.selleza.indorcurator.database

import java.util.UUID

data class GUIDtoDbId(
    val externalId: UUID,
    val id: Int,
)
