/*
 * Registers two destinations on a navigation graph builder: the add route, with arguments from
 * AddDefectScreen, and the finish-fixation route. Each gets its content from a factory given the
 * nav controller, and the add route's factory also gets the feature.
 */
package com.selleza.indorcurator.ui.defects

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable

fun NavigationGraphBuilderAction(
    navController: NavHostController,
    feature: DefectFeature
): (navigation: NavGraphBuilder) -> Unit = { navigation ->
    navigation.composable(
        route = "add",
        arguments = DefectFeature.DefectNavigation.AddDefectScreen.arguments,
        content = AddDefectGraphContent(navController, feature),
    )
    navigation.composable(
        route = DefectFeature.DefectNavigation.FinishDefectFixationScreen.route,
        content = FinishDefectFixationContent(navController),
    )
}
