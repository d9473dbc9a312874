/*
 * Registers the settings section's screens in a Compose navigation graph and wires each screen's
 * callbacks to navigation. Route strings come from the default values of a sealed set of data
 * classes. registerGraph adds one destination per route, and the main settings screen navigates to
 * the other four. License deactivation jumps to a route supplied by the injected StartFeature. The
 * synchronization screen leaves only after its view model reports that the settings are saved.
 */
package com.selleza.indorcurator.ui.settings

import android.util.Log
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.navDeepLink
import com.selleza.common.utils.safePopBackStack
import com.selleza.indorcurator.navigation.api.FeatureApi
import com.selleza.indorcurator.screens.info.LicenseInfoScreen
import com.selleza.indorcurator.ui.settings.accuracy.AccuracyScreen
import com.selleza.indorcurator.ui.settings.map.LocationSettingsScreen
import com.selleza.indorcurator.ui.settings.synchronization.SynchronizationSettingsScreen
import com.selleza.indorcurator.ui.settings.synchronization.SynchronizationSettingsViewModel
import com.selleza.indorcurator.ui.start.StartFeature
import org.koin.androidx.compose.koinViewModel
import org.koin.java.KoinJavaComponent

class SettingsFeature : FeatureApi {
    /**
     * Each subclass carries its route as a constructor default, so a route is read by building an
     * instance with no arguments.
     */
    sealed class SettingFeatureNavigation {
        data class Settings(val route: String = "settings") : SettingFeatureNavigation()
        data class LicenseInfo(val route: String = "license") : SettingFeatureNavigation()
        data class Accuracy(val route: String = "accuracy") : SettingFeatureNavigation()
        data class MapSettings(val route: String = "map_settings") : SettingFeatureNavigation()
        data class SynchronizationSettings(val route: String = "synchronization_settings") :
            SettingFeatureNavigation()
    }

    /**
     * Koin resolves this lazily on first access, which happens only inside the license
     * deactivation callback.
     */
    private val startFeature: StartFeature by KoinJavaComponent.inject(StartFeature::class.java)

    fun routeToScreenSettings(): String {
        return SettingFeatureNavigation.Settings().route
    }

    fun routeToLicenseInfoScreen(): String {
        return SettingFeatureNavigation.LicenseInfo().route
    }

    private fun routeToScreenAccuracy(): String {
        return SettingFeatureNavigation.Accuracy().route
    }

    private fun routeToScreenSynchronizationSettings(): String {
        return SettingFeatureNavigation.SynchronizationSettings().route
    }

    private fun routeToMapSettings(): String {
        return SettingFeatureNavigation.MapSettings().route
    }

    /**
     * This returns the same route as routeToScreenSettings, so the feature's entry point is the
     * main settings screen.
     */
    override fun route(): String {
        return SettingFeatureNavigation.Settings().route
    }

    override fun registerGraph(
        navGraphBuilder: NavGraphBuilder,
        navController: NavHostController,
    ) {
        // From the main settings destination, each option navigates forward to a sibling route and
        // back goes through safePopBackStack.
        navGraphBuilder.composable(routeToScreenSettings()) {
            SettingScreen(
                onLicenseClicked = { navController.navigate(routeToLicenseInfoScreen()) },
                onSynchronizationSettingsClicked = { navController.navigate(routeToScreenSynchronizationSettings()) },
                onAccuracyClicked = { navController.navigate(routeToScreenAccuracy()) },
                onMapSettingsClicked = { navController.navigate(routeToMapSettings()) },
                onBackClicked = { navController.safePopBackStack() }
            )
        }
        navGraphBuilder.composable(routeToLicenseInfoScreen()) {
            LicenseInfoScreen(
                onDeactivationSuccess = {
                    navController.navigate(startFeature.routeToLicense()) {
                        // Popping up to the graph's id removes the destinations stacked above the
                        // graph root, so back cannot return to settings after deactivation.
                        popUpTo(navController.graph.id)
                    }
                },
                onBackClicked = { navController.safePopBackStack() }
            )
        }
        navGraphBuilder.composable(routeToMapSettings(),
            deepLinks = listOf(navDeepLink { uriPattern = "curator://translateLocationScreen" })
            ) {
            LocationSettingsScreen(
                onBackClick = { navController.safePopBackStack() }
            )
        }
        navGraphBuilder.composable(routeToScreenAccuracy()) {
            AccuracyScreen(
                onBackClicked = { navController.safePopBackStack() }
            )
        }
        navGraphBuilder.composable(routeToScreenSynchronizationSettings()) {
            val synchronizationSettingsViewModel: SynchronizationSettingsViewModel =
                koinViewModel()
            val uiState by synchronizationSettingsViewModel.uiState.collectAsState()

            // Leaving does not pop directly: it asks the view model to save the current toggle and
            // period, and the pop happens later in the LaunchedEffect once settingsSet becomes
            // true.
            fun onNavUp() {
                synchronizationSettingsViewModel.saveSettings(
                    requiresBatteryNotLow = uiState.isAllowedToSyncAtLowBattery,
                    period = uiState.period
                )
            }
            Log.d("state", uiState.settingsSet.toString())
            // Leave the screen once the settings have been saved
            LaunchedEffect(uiState.settingsSet) {
                // The effect restarts only when settingsSet changes, so a false value does nothing
                // and the pop waits for the save to be reported.
                if (uiState.settingsSet) navController.safePopBackStack()

            }
            // System back is routed through the same save path, so it never leaves without saving.
            BackHandler(onBack = { onNavUp() })
            // Keyed on the value itself, so it is recomputed and matches uiState each time the
            // flag changes.
            val isAllowedToSyncAtLowBattery = remember(uiState.isAllowedToSyncAtLowBattery) {
                uiState.isAllowedToSyncAtLowBattery
            }
            val period = remember(uiState.period) {
                uiState.period
            }
            // The screen holds no state of its own: toggling or picking a period only updates the
            // view model, whose new uiState recomposes this block.
            SynchronizationSettingsScreen(allowSyncAtLowBattery = isAllowedToSyncAtLowBattery,
                period = period,
                onAllowSyncChange = {
                    synchronizationSettingsViewModel.setRequiresBatteryNotLow(it)
                },
                onPeriodSelect = {
                    synchronizationSettingsViewModel.setPeriodBetweenSynchronizations(it)
                },
                onBackClick = { onNavUp() })
        }
    }
}
