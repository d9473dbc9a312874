/*
 * Extension helpers that rebuild AuthorizationPreferences through its builder, returning a new
 * value with the remember flag, both tokens or the user id replaced and the other fields kept.
 */
package com.selleza.indorcurator.synchronization.worker

import com.selleza.indorcurator.AuthorizationPreferences

fun AuthorizationPreferences.setRemember(isRemember: Boolean) = toBuilder()
    .setIsRemember(isRemember)
    .build()

fun AuthorizationPreferences.setTokens(accessToken: String, refreshToken: String) = toBuilder()
    .setAccessToken(accessToken)
    .setRefreshToken(refreshToken)
    .build()

fun AuthorizationPreferences.setUserInfo(userUuid: String) = toBuilder()
    .setUserUuid(userUuid)
    .build()
