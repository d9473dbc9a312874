package com.selleza.indorcurator.network.curator.model.download

/**
 * Base of the downloaded entities: each carries the server's id (a UUID string).
 */
abstract class ServerResult(open val id: String)
