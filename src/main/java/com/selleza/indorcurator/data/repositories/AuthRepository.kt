/*
 * Keeps the login session in a DataStore of AuthorizationPreferences: access and refresh tokens,
 * the user uuid and a remember flag. authorization first gets OAuth tokens and saves them, then
 * fetches user info and stores its id. logout clears those fields, cancels sync jobs and resets
 * the sync status. getCurrentUser reads the stored uuid once and looks up the matching employee.
 */
package com.selleza.indorcurator.data.repositories

import android.util.Log
import androidx.datastore.core.DataStore
import com.selleza.indorcurator.AuthorizationPreferences
import com.selleza.indorcurator.common.domain.employee.EmployeeRepository
import com.selleza.indorcurator.database.employee.entity.EmployeeEntity
import com.selleza.indorcurator.network.RestException
import com.selleza.indorcurator.network.curator.api.RestForAuth
import com.selleza.indorcurator.network.curator.api.RestUser
import com.selleza.indorcurator.store.preferences.sync.SyncDataStore
import com.selleza.indorcurator.synchronization.data.SyncRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import kotlin.jvm.Throws

class AuthRepository(
    private val authDataStore: DataStore<AuthorizationPreferences>,
    private val syncDataStore: SyncDataStore,
    private val employeeRepository: EmployeeRepository,
    private val syncRepository: SyncRepository,
    private val apiForAuth: RestForAuth,
    private val userApi: RestUser,
) {
    /**
     * Each emission logs only whether the tokens are non-empty, never their values.
     */
    val authFlow = authDataStore.data.onEach {
        Log.i(
            TAG,
            "authFlow = userUuid: ${it.userUuid}, " +
                "hasAccessToken: ${it.accessToken.isNotEmpty()}, " +
                "hasRefreshToken: ${it.refreshToken.isNotEmpty()}",
        )
    }

    /**
     * With no arguments, both tokens are set to empty strings, which is how logout clears them;
     * toBuilder keeps the other fields unchanged.
     */
    private suspend fun setTokens(accessToken: String = "", refreshToken: String = "") {
        authDataStore.updateData {
            it.toBuilder().setAccessToken(accessToken).setRefreshToken(refreshToken).build()
        }
    }

    private suspend fun setUserInfo(userUuid: String) {
        authDataStore.updateData {
            it.toBuilder().setUserUuid(userUuid).build()
        }
    }

    suspend fun setRemember(isRemember: Boolean) {
        authDataStore.updateData {
            it.toBuilder().setIsRemember(isRemember).build()
        }
    }

    /**
     * Each step is its own DataStore update, so if a later step throws, the earlier ones stay
     * applied.
     */
    suspend fun logout() {
        setTokens()
        setUserInfo("")
        syncRepository.cancelJobs()
        setRemember(false)
        syncDataStore.clearSyncStatus()
    }

    @Throws(RestException.BadCredentials::class, RestException.NullBody::class)
    suspend fun authorization(login: String, password: String) {
        Log.i(TAG, "authorization: begin...")
        apiForAuth.getOAuthToken(login, password).run {
            // Only HTTP 400 becomes BadCredentials; other codes reach the body check, where a
            // missing body raises NullBody.
            if (code() == 400) throw RestException.BadCredentials

            body()?.also { authResult ->
                setTokens(accessToken = authResult.accessToken, refreshToken = authResult.refreshToken)
                Log.i(TAG, "authorization: tokens saved")
            } ?: throw RestException.NullBody
        }

        // If this call fails, the new tokens stay saved but the stored user uuid is left
        // unchanged.
        userApi.getUserInfo().body()?.also { userInfo ->
            setUserInfo(userInfo.id!!)
        } ?: throw RestException.NullBody
    }

    /**
     * first() reads one snapshot of the preferences instead of observing later changes.
     */
    suspend fun getCurrentUser(): EmployeeEntity? =
        authDataStore.data.first().userUuid.let { employeeRepository.getByLoginId(it) }

    companion object {
        private val TAG = AuthRepository::class.simpleName
    }
}
