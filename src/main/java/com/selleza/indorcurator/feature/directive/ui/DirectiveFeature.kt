/*
 * Adds two destinations to the navigation graph and builds the routes that lead to them. The list
 * route carries a scenario name, which decides what a tap on a directive does. The card route
 * carries the directive id, which this graph code uses to build the route to that directive's
 * defects.
 */
package com.selleza.indorcurator.feature.directive.ui

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.selleza.common.utils.safePopBackStack
import com.selleza.indorcurator.feature.directive.ui.card.ViewDirectiveScreen
import com.selleza.indorcurator.feature.directive.ui.list.DirectiveListScreen
import com.selleza.indorcurator.navigation.api.FeatureApi
import com.selleza.indorcurator.ui.ROUTE_PARAM_DIRECTIVE_ID
import com.selleza.indorcurator.ui.ROUTE_PARAM_SCENARIO

/**
 * The directive list (LIST, or SET_ACTIVE to pick the active directive and go back) and the
 * directive card. routeToDefects gives the route of the defect list of one directive; it belongs
 * to the defect feature.
 */
class DirectiveFeature(
    private val routeToDefects: (directiveId: Int) -> String,
) : FeatureApi {

    companion object {
        /**
         * The route segment is matched against these entry names, so renaming an entry changes the
         * routes that select it.
         */
        enum class DirectiveListScenario { LIST, SET_ACTIVE }
    }

    private val routePathForDirectiveList = "directives"
    /**
     * Holds a placeholder filled with a scenario name: routeToDirectiveList(SET_ACTIVE) gives
     * "directives/SET_ACTIVE".
     */
    private val routeMaskForDirectiveList = "$routePathForDirectiveList/{$ROUTE_PARAM_SCENARIO}"

    private val routePathForDirective = "directive"
    /**
     * A placeholder for an Int id: "directive/42" opens the card of directive 42.
     */
    private val routeMaskForDirective = "$routePathForDirective/{$ROUTE_PARAM_DIRECTIVE_ID}"

    fun routeToDirectiveList(scenario: DirectiveListScenario): String =
        "$routePathForDirectiveList/${scenario.name}"

    /**
     * The mask of the card: callers navigate to it with the "directiveId" argument in a bundle.
     */
    fun routeToDirective(): String = routeMaskForDirective

    /**
     * The feature opens on the plain list.
     */
    override fun route(): String = routeToDirectiveList(DirectiveListScenario.LIST)

    override fun registerGraph(navGraphBuilder: NavGraphBuilder, navController: NavHostController) {
        // An unknown or missing scenario segment falls back to LIST instead of failing.
        navGraphBuilder.composable(
            route = routeMaskForDirectiveList,
            arguments = listOf(navArgument(ROUTE_PARAM_SCENARIO) { type = NavType.StringType }),
        ) { backStackEntry ->
            val scenario = DirectiveListScenario.entries
                .firstOrNull { it.name == backStackEntry.arguments?.getString(ROUTE_PARAM_SCENARIO) }
                ?: DirectiveListScenario.LIST
            DirectiveListScreen(
                scenario = scenario,
                onBackClicked = navController::safePopBackStack,
                onDirectiveClicked = { directiveId ->
                    when (scenario) {
                        // Builds the card route by hand, with the same path as the mask, so the id
                        // fills its placeholder.
                        DirectiveListScenario.LIST ->
                            navController.navigate("$routePathForDirective/$directiveId")
                        // Returns to the screen that opened the list in this scenario.
                        DirectiveListScenario.SET_ACTIVE -> navController.popBackStack()
                    }
                },
            )
        }
        navGraphBuilder.composable(
            route = routeMaskForDirective,
            arguments = listOf(navArgument(ROUTE_PARAM_DIRECTIVE_ID) { type = NavType.IntType }),
        ) { backStackEntry ->
            val directiveId = requireNotNull(backStackEntry.arguments).getInt(ROUTE_PARAM_DIRECTIVE_ID)
            // requireNotNull above throws if the entry has no arguments. The id is read as an Int
            // because the argument is declared IntType.
            ViewDirectiveScreen(
                onBackClicked = navController::safePopBackStack,
                toDefectsClicked = { navController.navigate(routeToDefects(directiveId)) },
            )
        }
    }
}
