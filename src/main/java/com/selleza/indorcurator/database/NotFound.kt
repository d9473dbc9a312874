/*
 * CuratorException whose message is required and overrides the base one.
 */
package com.selleza.indorcurator.database

import com.selleza.indorcurator.model.CuratorException

class NotFound(override val message: String) : CuratorException(message)
