/*
 * Keeps the database and network outcomes of one save apart.
 */
package com.selleza.common.services.location.domain.dto

import kotlin.Result

data class SaveLocationResult(
    val databaseResult: Result<Unit>,
    val networkResult: Result<Unit>,
)
