package com.selleza.indorcurator.network.curator.model.download

/**
 * Base of the downloaded entities: each carries the server's id (a UUID string). The subclasses
 * declare the id themselves; the field here is transient, so Gson sees only theirs.
 */
abstract class ServerResult(@Transient open val id: String)
