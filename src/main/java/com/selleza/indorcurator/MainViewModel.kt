/*
 * Chooses the app's start route and keeps the network host in step with license data. startRoute
 * waits for the license manager to report that its initial check is done, then reads the license
 * state, the stored auth tokens and the last sync info once each to pick a StartFeature route.
 * Meanwhile, init forwards every license data value's server to HostHolder.
 */
package com.selleza.indorcurator

import android.util.Log
import androidx.datastore.core.DataStore
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selleza.indoractivation.api.LicenseManager
import com.selleza.indoractivation.api.LicenseStatus
import com.selleza.indorcurator.data.datastore.role.RolePermissionsPreferenceSerializer
import com.selleza.indorcurator.data.repositories.AuthRepository
import com.selleza.indorcurator.network_utils.HostHolder
import com.selleza.indorcurator.store.RolePermissionsPreferences
import com.selleza.indorcurator.store.preferences.sync.SyncDataStore
import com.selleza.indorcurator.ui.start.StartFeature
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class MainViewModel(
    private val startFeature: StartFeature,
    private val syncDataStore: SyncDataStore,
    private val authRepository: AuthRepository,
    private val licenseManager: LicenseManager,
    private val hostHolder: HostHolder,
    roleStore: DataStore<RolePermissionsPreferences>
) : ViewModel() {


    /**
     * WhileSubscribed(5000) keeps the store flow running for five seconds after the last collector
     * leaves; until the first read, the serializer's default is exposed.
     */
    val rolePermissions: StateFlow<RolePermissionsPreferences> = roleStore.data.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        RolePermissionsPreferenceSerializer.defaultValue
    )


    /**
     * Eagerly starts at construction; the value stays null until isInitCheckFinished emits true,
     * and each later true recomputes the route.
     */
    val startRoute: StateFlow<String?> = licenseManager.isInitCheckFinished
        .filter { it }
        .map {
            getStartRoute()
        }
        .stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            null
        )

    init {
        viewModelScope.launch {
            // With collectLatest, a newer value cancels handling of the previous one; null license
            // data clears the host through a null server.
            licenseManager.licenseData.collectLatest {
                Log.d("licenseData", it.toString())
                updateHostValue(it?.server)
            }
        }
    }


    private suspend fun getStartRoute(): String {
        val licenseStatus = licenseManager.licenseAccessState.firstOrNull()
        // This is true only when both tokens are non-blank; a null or empty auth flow gives false.
        val tokens = authRepository.authFlow.firstOrNull()?.let { tokens ->
            !tokens.accessToken.isNullOrBlank() && !tokens.refreshToken.isNullOrBlank()
        } ?: false
        var hasSynced =
            syncDataStore.lastSyncInfo.filterNotNull().firstOrNull()?.hasPrimarySyncSucceed == true
        // Branch order matters: NOT_ACTIVATED wins regardless of tokens, and a null status falls
        // to auth.
        val routeTo = when {
            licenseStatus == LicenseStatus.NOT_ACTIVATED -> startFeature.routeToLicense()
            licenseStatus == LicenseStatus.ACTIVATED && tokens -> {
                if (!hasSynced) {
                    startFeature.routeToFirstSync()
                } else {
                    startFeature.routeToMenu()
                }
            }

            else -> startFeature.routeToAuth()
        }
        Log.i(TAG, "licenseStatus = $licenseStatus")
        Log.i(TAG, "hasTokens = $tokens")
        Log.i(TAG, "hasSynced = $hasSynced")
        Log.i(TAG, "routeTo = $routeTo")
        return routeTo
    }

    private fun updateHostValue(value: String?) {
        // Keeps only the part after the scheme separator
        val url = value?.split("//")?.last()
        hostHolder.updateHost(url)
    }


    companion object {
        private val TAG = MainViewModel::class.simpleName
    }
}
