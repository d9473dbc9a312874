/*
 * Builds the app's start flow in a Compose navigation graph: license acceptance, login, a first
 * synchronization and the main menu that links to the other features. The sibling features are
 * resolved lazily through Koin and are asked for their route strings only when a menu callback
 * runs. The license, login and first-sync steps each move forward while popping the back stack
 * down to the graph root, so Back never leads to an earlier start step. Logout leaves the menu and
 * returns to login.
 */
package com.selleza.indorcurator.ui.start

import android.net.Uri
import android.util.Log
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.selleza.indorcurator.R
import com.selleza.indorcurator.feature.directive.ui.DirectiveFeature
import com.selleza.indorcurator.feature.directive.ui.DirectiveFeature.Companion.DirectiveListScenario
import com.selleza.indorcurator.feature.inspections.InspectionFeature
import com.selleza.indorcurator.feature.navigation.ui.NavigationFeature
import com.selleza.indorcurator.feature.synchronization.SyncFeature
import com.selleza.indorcurator.navigation.api.FeatureApi
import com.selleza.indorcurator.screens.start.LicenseStartScreen
import com.selleza.indorcurator.synchronization.ui.SynchronizationScreen
import com.selleza.indorcurator.ui.defects.DefectFeature
import com.selleza.indorcurator.ui.documents.DocumentsFeature
import com.selleza.indorcurator.ui.settings.SettingsFeature
import com.selleza.indorcurator.ui.start.login.LoginScreen
import com.selleza.indorcurator.ui.start.menu.MenuScreen
import org.koin.java.KoinJavaComponent

class StartFeature : FeatureApi {

    /**
     * KoinJavaComponent.inject returns a Lazy delegate, so each feature is looked up only on first
     * access. That first access happens inside a click callback, which means a missing Koin
     * definition fails at click time rather than when StartFeature is built.
     */
    private val inspectionFeature: InspectionFeature by KoinJavaComponent.inject(InspectionFeature::class.java)
    private val navigationFeature: NavigationFeature by KoinJavaComponent.inject(NavigationFeature::class.java)
    private val documentsFeature: DocumentsFeature by KoinJavaComponent.inject(DocumentsFeature::class.java)
    private val syncFeature: SyncFeature by KoinJavaComponent.inject(SyncFeature::class.java)
    private val settingsFeature: SettingsFeature by KoinJavaComponent.inject(SettingsFeature::class.java)
    private val directiveFeature: DirectiveFeature by KoinJavaComponent.inject(DirectiveFeature::class.java)

    /**
     * These strings are the routes registered in registerGraph. The routeTo* accessors below
     * expose them, so callers don't have to repeat the literals and stay in step if a route
     * changes.
     */
    private val routePathForLicense = "start/license"
    private val routePathForAuth = "start/auth"
    private val routePathForFirstSync = "start/sync"
    private val routePathForMenu = "menu"

    companion object {
        private val TAG = StartFeature::class.simpleName
    }

    fun routeToLicense() = routePathForLicense

    fun routeToAuth() = routePathForAuth

    fun routeToFirstSync() = routePathForFirstSync

    fun routeToMenu() = routePathForMenu

    /**
     * The feature's entry destination is the login screen, not the license screen.
     */
    override fun route(): String = routeToAuth()

    /**
     * Registers all four start destinations on the builder in a single pass. The Log calls only
     * mark the start and end of that registration.
     */
    override fun registerGraph(navGraphBuilder: NavGraphBuilder, navController: NavHostController) {
        Log.i(TAG, "registerGraph: started...")
        navGraphBuilder.apply {
            // Every menu callback except logout pushes another feature's route on top of the menu,
            // so pressing Back from those screens returns to the menu.
            composable(route = routePathForMenu) { navBackStackEntry, ->
                MenuScreen(
                    onInspectionsClicked = {
                        navController.navigate(inspectionFeature.routeToInspectionList())
                    },
                    onActivateDirectiveClicked = {
                        navController.navigate(directiveFeature.routeToDirectiveList(DirectiveListScenario.LIST))
                    },
                    onDefectsClicked = {
                        navController.navigate(DefectFeature.DefectNavigation.DefectListScreen.routeTo())
                    },
                    onNavigationClicker = {
                        navController.navigate(navigationFeature.route())
                    },
                    onNavigateToSyncClicked = {
                        navController.navigate(syncFeature.routeToScreenSync())
                    },
                    onNormativeDocumentsClicked = {
                        navController.navigate(documentsFeature.routeToScreenNormativeDocuments())
                    },
                    onPrescriptionsClicked = {
                        navController.navigate(directiveFeature.routeToDirectiveList(DirectiveListScenario.LIST))
                    },
                    onSettingsClicked = {
                        navController.navigate(settingsFeature.routeToScreenSettings())
                    },
                    onLogoutClicked = {
                        // Remove the menu itself from the back stack when returning to login
                        navController.navigate(routeToAuth()) {
                            // The route is read from the entry of this very composable, which was
                            // registered with a non-null route string, so the !! holds here. With
                            // inclusive set to true, the menu entry is removed along with
                            // everything above it.
                            popUpTo(navBackStackEntry.destination.route!!) {
                                inclusive = true
                            }
                        }
                    },
                    onLocationTranslatingClicked = {
                        val intentUri = Uri.parse("curator://translateLocationScreen")
                        navController.navigate(intentUri)
                    },
                )
            }
            composable(
                route = routePathForLicense,
            ) { navBackStackEntry ->
                LicenseStartScreen {
                    // Popping up to the graph's id without inclusive clears every destination
                    // above the graph root before login is pushed, so Back from login cannot
                    // reopen the license screen.
                    navController.navigate(route = routeToAuth()) {
                        popUpTo(navController.graph.id)
                    }
                }
            }
            composable(
                route = routePathForAuth,
            ) { navBackStackEntry ->
                LoginScreen(
                    navigateToLicense = {
                        navController.navigate(route = settingsFeature.routeToLicenseInfoScreen())
                    },
                    navigateToSync = {
                        navController.navigate(route = routeToFirstSync()) {
                            // This clears the back stack in the same way, so once the first sync
                            // starts, Back cannot return to the login form.
                            popUpTo(navController.graph.id)
                        }
                    }
                )
            }
            // The first sync starts on its own because isAutoStart is true. When it finishes, the
            // only way forward is the menu.
            composable(routePathForFirstSync) {  navBackStackEntry ->
                SynchronizationScreen(
                    title = stringResource(R.string.initial_synchronization),
                    isAutoStart = true,
                    onBackClick = null,
                    onSyncDone = {
                        navController.navigate(routeToMenu()) {
                            // Popping to the graph root here leaves the menu as the first screen
                            // of the session, with no start-flow screens beneath it.
                            popUpTo(navController.graph.id)
                        }
                    },
                )
            }
        }
        // This message is logged only after every composable above has been added to the builder.
        Log.i(TAG, "registerGraph: done.")
    }
}
