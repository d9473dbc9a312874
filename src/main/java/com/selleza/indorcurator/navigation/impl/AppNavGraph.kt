/*
 * Builds the app's navigation host: the screen features are resolved from Koin, collected, and
 * each one is passed with the shared NavHostController to register inside the NavHost graph
 * builder. The caller supplies startDestination, which NavHost needs to find among the routes
 * those registrations add.
 */
package com.selleza.indorcurator.navigation.impl

import android.util.Log
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import com.selleza.indorcurator.feature.directive.ui.DirectiveFeature
import com.selleza.indorcurator.feature.inspections.InspectionFeature
import com.selleza.indorcurator.feature.navigation.ui.NavigationFeature
import com.selleza.indorcurator.feature.synchronization.SyncFeature
import com.selleza.indorcurator.navigation.api.FeatureApi
import com.selleza.indorcurator.navigation.api.register
import com.selleza.indorcurator.ui.defects.DefectFeature
import com.selleza.indorcurator.ui.documents.DocumentsFeature
import com.selleza.indorcurator.ui.settings.SettingsFeature
import com.selleza.indorcurator.ui.start.StartFeature
import org.koin.compose.koinInject

@Composable
fun AppNavGraph(
    startDestination: String,
    navController: NavHostController,
) {

    // Each koinInject call resolves its feature from Koin during composition, so a feature with no
    // Koin definition fails here, before NavHost runs.
    val startFeature = koinInject<StartFeature>()
    val defectTypesFeature = koinInject<DocumentsFeature>()
    val defectFeature = koinInject<DefectFeature>()
    val directiveFeature = koinInject<DirectiveFeature>()
    val syncFeature = koinInject<SyncFeature>()
    val inspectFeature = koinInject<InspectionFeature>()
    val settingsFeature = koinInject<SettingsFeature>()
    val navigationFeature = koinInject<NavigationFeature>()

    // The inspection feature is left out of this list and registered on its own after it, so it
    // always comes last.
    val commonFeatures = listOf<FeatureApi>(
        startFeature,
        defectTypesFeature,
        defectFeature,
        syncFeature,
        settingsFeature,
        navigationFeature,
        directiveFeature
    )


    NavHost(
        navController = navController,
        startDestination = startDestination,
    ) {
        Log.i("AppNavGraph", "start registration...")
        // Features register in list order, and every call gets the same navController.
        commonFeatures.forEach { register(it, navController) }
        register(inspectFeature, navController)
        Log.i("AppNavGraph", "registration done.")
    }
}
