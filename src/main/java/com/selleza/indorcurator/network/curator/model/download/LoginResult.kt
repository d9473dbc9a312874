/*
 * Holds a downloaded login record: a required id plus optional name parts.
 */
package com.selleza.indorcurator.network.curator.model.download

data class LoginResult(
    val id: String,
    val lastName: String? = null,
    val firstName: String? = null,
    val middleName: String? = null,
    val name: String? = null
)
