/*
 * Wraps an unexpected Exception as the cause of a CuratorException.
 */
package com.selleza.indorcurator.database

import com.selleza.indorcurator.model.CuratorException

class UnexpectedDb(exception: Exception) : CuratorException(exception)
