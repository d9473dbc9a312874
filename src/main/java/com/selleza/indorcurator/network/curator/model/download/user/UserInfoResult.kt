/*
 * Holds a user's profile fields. Each property defaults to null, so a response lacking any key
 * still builds, and callers must null-check every field.
 */
package com.selleza.indorcurator.network.curator.model.download.user

data class UserInfoResult(
    val id: String? = null,
    val login: String? = null,
    val name: String? = null,
    val firstName: String? = null,
    val middleName: String? = null,
    val lastName: String? = null,
    val position: String? = null,
    val email: String? = null,
    val timeZone: String? = null,
    val language: String? = null,
    val locale: String? = null,
)
