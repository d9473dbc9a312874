/*
 * Registers one navigation destination under the "sync" route that shows SynchronizationScreen
 * with the synchronization string resource. When the screen invokes its callback, it calls
 * safePopBackStack on the navController that registerGraph captured. Both route() and
 * registerGraph read the same private route string, so the path callers navigate to always matches
 * the destination that is registered.
 */
package com.selleza.indorcurator.feature.synchronization

import androidx.compose.ui.res.stringResource
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable

import com.selleza.common.utils.safePopBackStack
import com.selleza.indorcurator.R
import com.selleza.indorcurator.navigation.api.FeatureApi
import com.selleza.indorcurator.synchronization.ui.SynchronizationScreen

class SyncFeature : FeatureApi {
    /**
     * Single source of the route string, so editing it changes route() and the registered
     * destination together.
     */
    private val routePathForScreenSync = "sync"

    fun routeToScreenSync(
    ): String {
        return routePathForScreenSync
    }

    override fun route(): String {
        return routeToScreenSync()
    }

    override fun registerGraph(
        navGraphBuilder: NavGraphBuilder,
        navController: NavHostController
    ) {
        navGraphBuilder.composable(
            route = routePathForScreenSync,
        ) {
            SynchronizationScreen(
                stringResource(R.string.synchronization),
                false,
                {
                    // The navController is captured when the graph is built and is used only when
                    // the screen calls this lambda.
                    navController.safePopBackStack()
                }
            )
        }
    }
}
