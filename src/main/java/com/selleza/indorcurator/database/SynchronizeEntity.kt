/*
 * Base for entities with a transient local id, an external UUID and an optional update time.
 */
package com.selleza.indorcurator.database

import java.util.Date
import java.util.UUID

abstract class SynchronizeEntity(
    @Transient open val id: Int,
    open val externalId: UUID,
    open val updatedTs: Date?
)
