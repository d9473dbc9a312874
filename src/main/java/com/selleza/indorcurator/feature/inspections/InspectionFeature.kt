/*
 * Adds the inspection list and the inspection card to the navigation graph and builds their
 * routes. The list route carries a scenario path, which decides what a tap does. In SELECT, the
 * chosen id is written into the previous entry's saved state and the list closes. In any other
 * scenario, the card of that inspection opens.
 */
package com.selleza.indorcurator.feature.inspections

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.selleza.common.utils.safePopBackStack
import com.selleza.indorcurator.navigation.api.FeatureApi
import com.selleza.indorcurator.screens.card.InspectionCardScreen
import com.selleza.indorcurator.screens.list.InspectionListScenario
import com.selleza.indorcurator.screens.list.InspectionsListScreen

/**
 * The inspection list (in its three scenarios) and the inspection card. The card reads its
 * inspection from the "id" argument.
 */
class InspectionFeature : FeatureApi {
    private val routeParamScenario = "scenario"
    private val routeParamId = "id"

    private val routePathForInspectionList = "inspections"
    /**
     * Filled with a scenario's path property, not its enum name, and the list destination reads it
     * back by that same property.
     */
    private val routeMaskForInspectionList = "$routePathForInspectionList/{$routeParamScenario}"

    private val routePathForInspectionCard = "inspection"
    /**
     * The id segment is declared IntType, so a non-numeric segment cannot fill this route.
     */
    private val routeMaskForInspectionCard = "$routePathForInspectionCard/{$routeParamId}"

    fun routeToInspectionList(scenario: InspectionListScenario = InspectionListScenario.VIEW): String =
        "$routePathForInspectionList/${scenario.path}"

    fun routeToInspectionCard(id: Int): String = "$routePathForInspectionCard/$id"

    /**
     * Opens on the VIEW scenario, through the default argument.
     */
    override fun route(): String = routeToInspectionList()

    override fun registerGraph(navGraphBuilder: NavGraphBuilder, navController: NavHostController) {
        navGraphBuilder.composable(
            route = routeMaskForInspectionList,
            arguments = listOf(navArgument(routeParamScenario) { type = NavType.StringType }),
        ) { backStackEntry ->
            val path = backStackEntry.arguments?.getString(routeParamScenario)
            // A path that matches no scenario, or a missing one, gives VIEW.
            val scenario = InspectionListScenario.entries.firstOrNull { it.path == path }
                ?: InspectionListScenario.VIEW
            InspectionsListScreen(
                scenario = scenario,
                onBackClicked = navController::safePopBackStack,
                onInspectionClick = { inspectionId, _ ->
                    if (scenario == InspectionListScenario.SELECT) {
                        // The selected inspection goes back to the screen that asked for it.
                        navController.previousBackStackEntry?.savedStateHandle?.set("inspectionId", inspectionId)
                        // The pop comes after the write: once the list is popped,
                        // previousBackStackEntry would point to a different entry.
                        navController.popBackStack()
                    } else {
                        // Any scenario other than SELECT opens the card of the tapped inspection.
                        navController.navigate(routeToInspectionCard(inspectionId))
                    }
                },
            )
        }
        navGraphBuilder.composable(
            route = routeMaskForInspectionCard,
            arguments = listOf(navArgument(routeParamId) { type = NavType.IntType }),
        ) {
            InspectionCardScreen(
                onBackClicked = navController::safePopBackStack,
                onStartInspectionClick = {},
            )
        }
    }
}
