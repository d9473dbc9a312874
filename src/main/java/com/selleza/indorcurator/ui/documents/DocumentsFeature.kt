/*
 * Registers five Compose destinations for browsing normative documents, their defect type groups,
 * the defect types in a group, a single defect type card and a filter screen. Each list route
 * carries a Scenario segment that decides what a click does. In VIEW a click drills down one
 * level. In a select scenario the screen either writes the chosen id into the previous back stack
 * entry's SavedStateHandle and pops, or swaps itself for the next list level. The filter screen
 * opens the document and group lists in select mode and reads back the ids they store under the
 * same parameter names that appear in the route masks.
 */
package com.selleza.indorcurator.ui.documents

import android.util.Log
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.selleza.common.utils.safePopBackStack
import com.selleza.indorcurator.database.defect_type.entities.DefectTypeEntity
import com.selleza.indorcurator.feature.document.ui.typeCard.DefectTypeCardScreen
import com.selleza.indorcurator.navigation.api.FeatureApi
import com.selleza.indorcurator.ui.documents.filter.DefectTypeFilterScreen
import com.selleza.indorcurator.ui.documents.group.ListDefectTypeGroupScreen
import com.selleza.indorcurator.ui.documents.group.defecttype.list.ListDefectTypeScreen
import com.selleza.indorcurator.ui.documents.list.ListNormativeDocumentScreen

/**
 * Route masks, their argument lists and the route builders must stay in step: each builder fills
 * the same segments, in the same order, as the mask that the destination is registered under.
 */
@Suppress("LocalVariableName", "PropertyName")
class DocumentsFeature : FeatureApi {

    /**
     * The path is the exact text placed in the scenario route segment, so renaming a path changes
     * every route built from it.
     */
    enum class Scenario(val path: String) {
        VIEW("view"),
        SELECT_DOC("selectDoc"),
        SELECT_GROUP("selectGroup"),
        SELECT_DEFECT_TYPE("selectDefectType");
        companion object {
            /**
             * A linear search over entries: "selectGroup" gives SELECT_GROUP, and any unknown text
             * gives null, which every caller here maps to VIEW.
             */
            fun fromPath(path: String): Scenario? = entries.firstOrNull { it.path == path }
        }
    }

    /**
     * These names serve as placeholders inside the masks and, except for the scenario, as
     * SavedStateHandle keys under which select screens return the chosen id.
     */
    private val routeParamScenario = "scenario"
    private val routeParamNormativeDocumentId = "normativeDocumentId"
    private val routeParamDefectTypeGroupId = "defectTypeGroupId"
    private val routeParamDefectTypeId = "defectTypeId"

    private val routePathForScreenNormativeDocuments = "normative/docs"
    /**
     * The mask "normative/docs/{scenario}" matches what routeToScreenNormativeDocuments builds,
     * e.g. "normative/docs/selectDoc" for SELECT_DOC.
     */
    private val routeMaskForScreenNormativeDocuments = "$routePathForScreenNormativeDocuments/{$routeParamScenario}"
    private val routeArgumentsForScreenNormativeDocuments = listOf(
        navArgument(routeParamScenario) { type = NavType.StringType },
    )

    private val routePathForScreenDefectTypeGroups = "normative/groups"
    /**
     * The document id comes before the scenario, so routeToScreenDefectTypeGroups(SELECT_GROUP,
     * 12) yields "normative/groups/12/selectGroup", which fits this mask.
     */
    private val routeMaskForScreenDefectTypeGroups = "$routePathForScreenDefectTypeGroups/{$routeParamNormativeDocumentId}/{$routeParamScenario}"
    /**
     * IntType means a non-numeric id segment does not match this destination, and the composable
     * receives a parsed Int.
     */
    private val routeArgumentsForScreenDefectTypeGroups = listOf(
        navArgument(routeParamNormativeDocumentId) { type = NavType.IntType },
        navArgument(routeParamScenario) { type = NavType.StringType },
    )

    private val routePathForScreenDefectTypes = "normative/defecttypes"
    /**
     * Same two-segment layout as the group list: group id first, then the scenario path.
     */
    private val routeMaskForScreenDefectTypes = "$routePathForScreenDefectTypes/{$routeParamDefectTypeGroupId}/{$routeParamScenario}"
    private val routeArgumentsForScreenDefectTypes = listOf(
        navArgument(routeParamDefectTypeGroupId) { type = NavType.IntType },
        navArgument(routeParamScenario) { type = NavType.StringType },
    )

    private val routePathForScreenDefectType = "normative/defecttype"
    /**
     * The card route has no scenario segment, so the card is only ever opened for viewing.
     */
    private val routeMaskForScreenDefectType = "$routePathForScreenDefectType/{$routeParamDefectTypeId}"
    private val routeArgumentsForScreenDefectType = listOf(
        navArgument(routeParamDefectTypeId) { type = NavType.IntType },
    )

    private val routePathForScreenFilter = "normative/filter"
    /**
     * The filter screen carries a scenario so that, on accept, it knows which list level to open
     * and in which mode.
     */
    private val routeMaskForScreenFilter = "$routePathForScreenFilter/{$routeParamScenario}"
    private val routeArgumentsForScreenFilter = listOf(
        navArgument(routeParamScenario) { type = NavType.StringType },
    )

    fun routeToScreenNormativeDocuments(scenario: Scenario = Scenario.VIEW): String =
        "$routePathForScreenNormativeDocuments/${scenario.path}"

    /**
     * The scenario comes first with a default, so callers pass the id by name, as every call site
     * in this class does.
     */
    fun routeToScreenDefectTypeGroups(scenario: Scenario = Scenario.VIEW, normativeDocumentId: Int): String =
        "$routePathForScreenDefectTypeGroups/${normativeDocumentId}/${scenario.path}"

    fun routeToScreenDefectTypes(scenario: Scenario = Scenario.VIEW, defectTypeGroupId: Int): String =
        "$routePathForScreenDefectTypes/${defectTypeGroupId}/${scenario.path}"

    /**
     * Private because only the defect type list and the card itself open the card.
     */
    private fun routeToScreenDefectType(defectTypeId: Int): String =
        "$routePathForScreenDefectType/${defectTypeId}"

    fun routeToScreenFilter(scenario: Scenario = Scenario.VIEW): String =
        "$routePathForScreenFilter/${scenario.path}"

    /**
     * Returns the bare path prefix rather than a mask or a built route.
     */
    override fun route(): String = routePathForScreenNormativeDocuments

    /**
     * The destinations are wired through navController callbacks only. Results pass between them
     * through SavedStateHandle entries keyed by the route parameter names.
     */
    override fun registerGraph(navGraphBuilder: NavGraphBuilder, navController: NavHostController) {
        navGraphBuilder.composable(
            route = routeMaskForScreenNormativeDocuments,
            arguments = routeArgumentsForScreenNormativeDocuments
        ) { backStackEntry ->
            val scenarioPath = requireNotNull(backStackEntry.arguments).getString(routeParamScenario, Scenario.VIEW.path)
            // getString's default covers a missing key, and the fromPath fallback covers unknown
            // text; both end in VIEW.
            val scenario = Scenario.fromPath(scenarioPath) ?: Scenario.VIEW
            Log.i("IndorCurator", "Compose( ${backStackEntry.id} -> ListNormativeDocumentScreen}")
            Log.i("IndorCurator", "keys.size = ${backStackEntry.savedStateHandle.keys().size}")
            Log.i("IndorCurator", "keys      = ${backStackEntry.savedStateHandle.keys()}")
            // Select mode is on for every non-VIEW scenario, including group and defect type
            // selection, because a document must be picked first in those flows too.
            ListNormativeDocumentScreen(
                isSelectMode = scenario != Scenario.VIEW,
                onBackClicked = { navController.safePopBackStack() },
                onFilterClicked = { navController.navigate(route = routeToScreenFilter()) },
                onNormativeDocumentClick = { normativeDocumentId ->
                    Log.i(
                        "IndorCurator",
                        "onNormativeDocumentClick { normativeDocumentId = $normativeDocumentId, scenario = $scenarioPath -> ... }"
                    )
                    when (scenario) {
                        // VIEW drills into the groups of the clicked document, with the builder's
                        // default VIEW scenario.
                        Scenario.VIEW -> {
                            navController.navigate(
                                routeToScreenDefectTypeGroups(
                                    normativeDocumentId = normativeDocumentId,
                                ),
                            )
                        }

                        // The document itself is the requested result, so it is handed back to the
                        // screen that asked for it.
                        Scenario.SELECT_DOC -> {
                            Log.i(
                                "IndorCurator",
                                "onNormativeDocumentClick ... Scenarios.SELECT_DOC: save & exit"
                            )
                            // This must run before the pop: afterwards, previousBackStackEntry
                            // refers to a different entry. If there is no previous entry, the safe
                            // calls skip storing.
                            navController.previousBackStackEntry
                                ?.savedStateHandle
                                ?.set(
                                    /* key = */ routeParamNormativeDocumentId,
                                    /* value = */ normativeDocumentId,
                                )
                            navController.safePopBackStack()
                        }

                        else -> {
                            Log.i(
                                "IndorCurator",
                                "onDefectTypeGroupClick ... Scenarios.SELECT_GROUP / DEFECT_TYPE: move to G list"
                            )
                            // Popping before navigating swaps the document list for the group
                            // list. The entry that started the selection therefore stays directly
                            // below, as previousBackStackEntry of the next list, and later
                            // receives the result.
                            navController.safePopBackStack()
                            navController.navigate(
                                route = routeToScreenDefectTypeGroups(
                                    scenario = scenario,
                                    normativeDocumentId = normativeDocumentId,
                                ),
                            )
                        }
                    }
                },
            )
        }

        navGraphBuilder.composable(
            route = routeMaskForScreenDefectTypeGroups,
            arguments = routeArgumentsForScreenDefectTypeGroups,
        ) { backStackEntry ->
            val arguments = requireNotNull(backStackEntry.arguments)
            // The mask makes the id segment required, so getInt reads the value parsed by the
            // IntType argument.
            val normativeDocumentId = arguments.getInt(routeParamNormativeDocumentId)
            val scenarioPath = arguments.getString(routeParamScenario, Scenario.VIEW.path)
            val scenario = Scenario.fromPath(scenarioPath) ?: Scenario.VIEW

            Log.i("IndorCurator", "Compose: ListDefectTypeGroupScreen (scenario = $scenarioPath")
            Log.i("IndorCurator", "keys.size = ${backStackEntry.savedStateHandle.keys().size}")
            Log.i("IndorCurator", "keys      = ${backStackEntry.savedStateHandle.keys()}")
            // As with documents, select mode is on for any scenario other than VIEW.
            ListDefectTypeGroupScreen(
                isSelectMode = scenario != Scenario.VIEW,
                normativeDocumentId = normativeDocumentId,
                onBackClicked = { navController.safePopBackStack() },
                onDefectTypeGroupClick = { defectTypeGroupId ->
                    Log.i(
                        "IndorCurator",
                        "onDefectTypeGroupClick { defectTypeGroupId = $defectTypeGroupId, scenario = $scenarioPath -> ... }"
                    )
                    when (scenario) {
                        // VIEW opens the defect types of the clicked group in VIEW mode.
                        Scenario.VIEW -> {
                            navController.navigate(
                                routeToScreenDefectTypes(
                                    defectTypeGroupId = defectTypeGroupId,
                                ),
                            )
                        }

                        Scenario.SELECT_GROUP -> {
                            Log.i(
                                "IndorCurator",
                                "onDefectTypeGroupClick ... Scenarios.SELECT_GROUP: save & exit"
                            )
                            // The group id is written into the caller's handle under
                            // routeParamDefectTypeGroupId before popping, which is the key the
                            // filter screen reads.
                            navController.previousBackStackEntry
                                ?.savedStateHandle
                                ?.set(
                                    /* key = */ routeParamDefectTypeGroupId,
                                    /* value = */ defectTypeGroupId,
                                )
                            navController.safePopBackStack()
                        }

                        else -> {
                            Log.i(
                                "IndorCurator",
                                "onDefectTypeGroupClick ... Scenarios.SELECT_DEFECT_TYPE: move to DT list"
                            )
                            // The remaining scenarios replace the group list with the defect type
                            // list and keep the scenario. For SELECT_DEFECT_TYPE, the eventual
                            // result therefore still lands in the entry that started the
                            // selection.
                            navController.safePopBackStack()
                            navController.navigate(
                                route = routeToScreenDefectTypes(
                                    scenario = scenario,
                                    defectTypeGroupId = defectTypeGroupId,
                                ),
                            )
                        }
                    }
                },
                onFilterClicked = { navController.navigate(route = routeToScreenFilter()) },
            )
        }

        navGraphBuilder.composable(
            route = routeMaskForScreenDefectTypes,
            arguments = routeArgumentsForScreenDefectTypes
        ) { backStackEntry ->
            val arguments = requireNotNull(backStackEntry.arguments)
            // Parsed from the route, like the document id on the group screen.
            val defectTypeGroupId = arguments.getInt(routeParamDefectTypeGroupId)

            val scenarioPath = arguments.getString(routeParamScenario, Scenario.VIEW.path)
            // Defect types not yet synced are handed over by the previous screen
            val defectTypes = navController.previousBackStackEntry?.savedStateHandle?.get<List<DefectTypeEntity>>("defectTypesKey") ?: emptyList()
            // Resolved exactly as on the other list screens: a missing or unknown scenario means
            // VIEW.
            val scenario = Scenario.fromPath(scenarioPath) ?: Scenario.VIEW
            // defectTypesResult is an empty list when there is no previous entry or no
            // "defectTypesKey" value in its handle.
            ListDefectTypeScreen(
                isSelectMode = scenario != Scenario.VIEW,
                defectTypeGroupId = defectTypeGroupId,
                defectTypesResult = defectTypes,
                onBackClicked = { navController.safePopBackStack() },
                onFilterClicked = { navController.navigate(route = routeToScreenFilter()) },
                onDefectTypeClick = { defectTypeId ->
                    when (scenario) {
                        // In VIEW a click opens the card of that defect type.
                        Scenario.VIEW -> {
                            navController.navigate(
                                route = routeToScreenDefectType(
                                    defectTypeId = defectTypeId,
                                ),
                            )
                        }

                        else /* Scenario.SELECT_DEFECT_TYPE */ -> {
                            Log.i(
                                "IndorCurator",
                                "onDefectTypeClick ... Scenarios.SELECT_DEFECT_TYPE: save & exit"
                            )
                            // Every non-VIEW scenario is treated as a selection: the id is written
                            // into the caller's handle under routeParamDefectTypeId, then the list
                            // pops.
                            navController.previousBackStackEntry
                                ?.savedStateHandle
                                ?.set(
                                    /* key = */ routeParamDefectTypeId,
                                    /* value = */ defectTypeId,
                                )
                            navController.safePopBackStack()
                        }
                    }
                },
            )
        }

        // Each analogue click pushes another card on top, so back steps through the analogues in
        // the order they were viewed.
        navGraphBuilder.composable(
            route = routeMaskForScreenDefectType,
            arguments = routeArgumentsForScreenDefectType
        ) {
            // DefectTypeCardViewModel reads routeParamDefectTypeId from the route itself.
            DefectTypeCardScreen(
                onBackClicked = { navController.safePopBackStack() },
                onAnalogueDefectTypeClick = { analogueDefectId ->
                    navController.navigate(
                        route = routeToScreenDefectType(
                            defectTypeId = analogueDefectId,
                        ),
                    )
                },
            )
        }

        navGraphBuilder.composable(
            route = routeMaskForScreenFilter,
            arguments = routeArgumentsForScreenFilter,
        ) { backStackEntry ->
            val scenarioPath = requireNotNull(backStackEntry.arguments).getString(routeParamScenario, Scenario.VIEW.path)
            // This scenario is not passed to the filter screen. It is only used in
            // onFilterAccepted to choose the list level to open.
            val scenario = Scenario.fromPath(scenarioPath) ?: Scenario.VIEW
            Log.i("IndorCurator", "Compose( ${backStackEntry.id} -> DefectTypeFilterScreen}")
            Log.i("IndorCurator", "keys.size = ${backStackEntry.savedStateHandle.keys().size}")
            Log.i("IndorCurator", "keys      = ${backStackEntry.savedStateHandle.keys()}")

            // Selections returned by the document and group screens
            val normativeDocumentId = backStackEntry.savedStateHandle.get<Int>(routeParamNormativeDocumentId)
            // Both values are null until a select screen has popped back to this entry after
            // writing into its handle. They are read on each composition of this destination.
            val defectTypeGroupId = backStackEntry.savedStateHandle.get<Int>(routeParamDefectTypeGroupId)
            Log.i("IndorCurator", "normativeDocumentId = $normativeDocumentId")
            Log.i("IndorCurator", "defectTypeGroupId   = $defectTypeGroupId")
            // The returned ids prefill the filter. Null means nothing was selected yet.
            DefectTypeFilterScreen(
                predefinedNormativeDocumentId = normativeDocumentId,
                predefinedDefectTypeGroupId = defectTypeGroupId,
                onBackClicked = { navController.safePopBackStack() },
                onNormativeDocumentSelectClicked = {
                    Log.i(
                        "IndorCurator",
                        "onNormativeDocumentSelectClicked"
                    )
                    navController.navigate(
                        route = routeToScreenNormativeDocuments(
                            scenario = Scenario.SELECT_DOC,
                        ),
                    )
                },
                onDefectTypeGroupSelectClicked = { forNormativeDocumentId ->
                    Log.i(
                        "IndorCurator",
                        "onDefectTypeGroupSelectClicked { forNormativeDocumentId = $forNormativeDocumentId \u2026 }"
                    )
                    navController.navigate(
                        route = routeToScreenDefectTypeGroups(
                            scenario = Scenario.SELECT_GROUP,
                            normativeDocumentId = forNormativeDocumentId,
                        ),
                    )
                },
                onFilterAccepted = { selectedNormativeDocumentId, selectedDefectTypeGroupId ->
                    when (scenario) {
                        // Both scenarios open the document list with the filter's own scenario,
                        // pushed on top of the filter rather than replacing it.
                        Scenario.SELECT_DOC,
                        Scenario.VIEW -> {
                            navController.navigate(routeToScreenNormativeDocuments(scenario))
                        }

                        Scenario.SELECT_GROUP -> {
                            // The group route needs an integer id, so with no document selected
                            // the accept does nothing.
                            if (selectedNormativeDocumentId != null) {
                                navController.navigate(routeToScreenDefectTypeGroups(scenario, selectedNormativeDocumentId))
                            }
                        }

                        Scenario.SELECT_DEFECT_TYPE -> {
                            // Likewise, the defect type list is opened only when a group was
                            // selected. With a null group id, accepting leaves the filter on
                            // screen.
                            if (selectedDefectTypeGroupId != null) {
                                navController.navigate(routeToScreenDefectTypes(scenario, selectedDefectTypeGroupId))
                            }
                        }
                    }
                },
            )
        }
    }

}
