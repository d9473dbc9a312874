package com.selleza.indorcurator.ui.documents

import android.util.Log
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.selleza.common.utils.safePopBackStack
import com.selleza.indorcurator.navigation.api.FeatureApi
import com.selleza.indorcurator.ui.documents.filter.DefectTypeFilterScreen
import com.selleza.indorcurator.ui.documents.group.ListDefectTypeGroupScreen
import com.selleza.indorcurator.ui.documents.group.defecttype.list.ListDefectTypeScreen
import com.selleza.indorcurator.ui.documents.list.ListNormativeDocumentScreen

@Suppress("LocalVariableName", "PropertyName")
class DocumentsFeature : FeatureApi {

    /**
     * Each path is the route segment that fromPath matches, so paths must stay unique.
     */
    enum class Scenario(val path: String) {
        VIEW("view"),
        SELECT_DOC("selectDoc"),
        SELECT_GROUP("selectGroup"),
        SELECT_DEFECT_TYPE("selectDefectType");
        companion object {
            /**
             * Returns null for an unknown path. Every caller falls back to VIEW, so a malformed
             * scenario segment opens a screen in view mode instead of failing.
             */
            fun fromPath(path: String): Scenario? = entries.firstOrNull { it.path == path }
        }
    }

    private val routeParamScenario = "scenario"
    private val routeParamNormativeDocumentId = "normativeDocumentId"
    private val routeParamDefectTypeGroupId = "defectTypeGroupId"
    private val routeParamDefectTypeId = "defectTypeId"

    private val routePathForScreenNormativeDocuments = "normative/docs"
    private val routeMaskForScreenNormativeDocuments = "$routePathForScreenNormativeDocuments/{$routeParamScenario}"
    private val routeArgumentsForScreenNormativeDocuments = listOf(
        navArgument(routeParamScenario) { type = NavType.StringType },
    )

    private val routePathForScreenDefectTypeGroups = "normative/groups"
    /**
     * The placeholder names must match the navArgument names below, and the segment order must
     * match routeToScreenDefectTypeGroups.
     */
    private val routeMaskForScreenDefectTypeGroups = "$routePathForScreenDefectTypeGroups/{$routeParamNormativeDocumentId}/{$routeParamScenario}"
    private val routeArgumentsForScreenDefectTypeGroups = listOf(
        navArgument(routeParamNormativeDocumentId) { type = NavType.IntType },
        navArgument(routeParamScenario) { type = NavType.StringType },
    )

    private val routePathForScreenDefectTypes = "normative/defecttypes"
    private val routeMaskForScreenDefectTypes = "$routePathForScreenDefectTypes/{$routeParamDefectTypeGroupId}/{$routeParamScenario}"
    private val routeArgumentsForScreenDefectTypes = listOf(
        navArgument(routeParamDefectTypeGroupId) { type = NavType.IntType },
        navArgument(routeParamScenario) { type = NavType.StringType },
    )

    private val routePathForScreenDefectType = "normative/defecttype"
    private val routeMaskForScreenDefectType = "$routePathForScreenDefectType/{$routeParamDefectTypeId}"
    private val routeArgumentsForScreenDefectType = listOf(
        navArgument(routeParamDefectTypeId) { type = NavType.IntType },
    )

    private val routePathForScreenFilter = "normative/filter"
    private val routeMaskForScreenFilter = "$routePathForScreenFilter/{$routeParamScenario}"
    private val routeArgumentsForScreenFilter = listOf(
        navArgument(routeParamScenario) { type = NavType.StringType },
    )

    fun routeToScreenNormativeDocuments(scenario: Scenario = Scenario.VIEW): String =
        "$routePathForScreenNormativeDocuments/${scenario.path}"

    /**
     * For example, normativeDocumentId = 5 with SELECT_GROUP gives
     * "normative/groups/5/selectGroup". The id has no default, so callers that rely on the
     * scenario default must pass the id by name.
     */
    fun routeToScreenDefectTypeGroups(scenario: Scenario = Scenario.VIEW, normativeDocumentId: Int): String =
        "$routePathForScreenDefectTypeGroups/${normativeDocumentId}/${scenario.path}"

    fun routeToScreenDefectTypes(scenario: Scenario = Scenario.VIEW, defectTypeGroupId: Int): String =
        "$routePathForScreenDefectTypes/${defectTypeGroupId}/${scenario.path}"

    private fun routeToScreenDefectType(defectTypeId: Int): String =
        "$routePathForScreenDefectType/${defectTypeId}"

    fun routeToScreenFilter(scenario: Scenario = Scenario.VIEW): String =
        "$routePathForScreenFilter/${scenario.path}"

    override fun route(): String = routePathForScreenNormativeDocuments

    /**
     * Selection scenarios hand results back by writing into the previous entry's savedStateHandle
     * and then popping. The VIEW scenario only navigates forward.
     */
    override fun registerGraph(navGraphBuilder: NavGraphBuilder, navController: NavHostController) {
        navGraphBuilder.composable(
            route = routeMaskForScreenNormativeDocuments,
            arguments = routeArgumentsForScreenNormativeDocuments
        ) { backStackEntry ->
            val scenarioPath = requireNotNull(backStackEntry.arguments).getString(routeParamScenario, Scenario.VIEW.path)
            val scenario = Scenario.fromPath(scenarioPath) ?: Scenario.VIEW
            Log.i("IndorCurator", "Compose( ${backStackEntry.id} -> ListNormativeDocumentScreen}")
            Log.i("IndorCurator", "keys.size = ${backStackEntry.savedStateHandle.keys().size}")
            Log.i("IndorCurator", "keys      = ${backStackEntry.savedStateHandle.keys()}")
            ListNormativeDocumentScreen(
                isSelectScenario = scenario != Scenario.VIEW,
                onNavigateBack = navController::safePopBackStack,
                onNavigateToFilter = { navController.navigate(routeToScreenFilter()) },
                onNavigateNext = { normativeDocumentId ->
                    @Suppress("NullableToStringCall")
                    when (scenario) {
                        // Both scenarios open the groups and pass the scenario along, so under
                        // SELECT_GROUP the groups screen returns the group instead of opening
                        // defect types.
                        Scenario.VIEW,
                        Scenario.SELECT_GROUP -> {
                            navController.navigate(
                                routeToScreenDefectTypeGroups(
                                    normativeDocumentId = normativeDocumentId,
                                    scenario = scenario
                                )
                            )
                        }
                        // SELECT_DEFECT_TYPE returns the document at once instead of opening its
                        // groups, so the screen below receives it under
                        // routeParamNormativeDocumentId.
                        Scenario.SELECT_DOC,
                        Scenario.SELECT_DEFECT_TYPE-> {
                            // The id is written into the entry below before popping; the order
                            // matters, because after popBackStack that entry becomes the current
                            // one and previousBackStackEntry points elsewhere. With no previous
                            // entry the id is dropped, but the pop still happens.
                            navController.previousBackStackEntry
                                ?.savedStateHandle
                                ?.set(
                                    routeParamNormativeDocumentId,
                                    normativeDocumentId,
                                )
                            navController.popBackStack()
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
            // The argument is declared as IntType; getInt would give 0 if the key were ever
            // absent.
            val normativeDocumentId = arguments.getInt(routeParamNormativeDocumentId)
            val scenarioPath = arguments.getString(routeParamScenario, Scenario.VIEW.path)
            val scenario = Scenario.fromPath(scenarioPath) ?: Scenario.VIEW

            Log.i("IndorCurator", "Compose: ListDefectTypeGroupScreen (scenario = $scenarioPath")
            Log.i("IndorCurator", "keys.size = ${backStackEntry.savedStateHandle.keys().size}")
            Log.i("IndorCurator", "keys      = ${backStackEntry.savedStateHandle.keys()}")
            ListDefectTypeGroupScreen(
                isSelectScenario = scenario != Scenario.VIEW,
                normativeDocumentId = normativeDocumentId,
                onNavigateBack = { navController.safePopBackStack() },
                onNavigateNext = { defectTypeGroupId ->
                    when (scenario) {
                        // Hands the group id back under routeParamDefectTypeGroupId, the key the
                        // filter screen reads, then pops in the same order as the document screen.
                        Scenario.SELECT_GROUP -> {
                            navController.previousBackStackEntry
                                ?.savedStateHandle
                                ?.set(
                                    routeParamDefectTypeGroupId,
                                    defectTypeGroupId,
                                )
                            navController.popBackStack()
                        }

                        // Both keep drilling down; the scenario travels on so the defect-type list
                        // knows whether a tap returns a selection.
                        Scenario.SELECT_DEFECT_TYPE,
                        Scenario.VIEW -> {
                            navController.navigate(
                                routeToScreenDefectTypes(
                                    defectTypeGroupId = defectTypeGroupId,
                                    scenario = scenario,
                                )
                            )
                        }

                        // A document-selection flow ignores a group tap.
                        Scenario.SELECT_DOC -> {
                        }
                    }
                },
                onNavigateToNormativeDocuments = {
                    navController.navigate(routeToScreenNormativeDocuments(Scenario.SELECT_DOC))
                },
            )
        }

        navGraphBuilder.composable(
            route = routeMaskForScreenDefectTypes,
            arguments = routeArgumentsForScreenDefectTypes
        ) { backStackEntry ->
            val arguments = requireNotNull(backStackEntry.arguments)
            val defectTypeGroupId = arguments.getInt(routeParamDefectTypeGroupId)

            val scenarioPath = arguments.getString(routeParamScenario, Scenario.VIEW.path)
            // Defect types not yet synced are handed over by the previous screen
            val defectTypes = navController.previousBackStackEntry?.savedStateHandle?.get<List<DefectType>>("defectTypesKey") ?: emptyList()
            val scenario = Scenario.fromPath(scenarioPath) ?: Scenario.VIEW
            ListDefectTypeScreen(
                isSelectScenario = scenario != Scenario.VIEW,
                defectTypeGroupId = defectTypeGroupId,
                defectTypesNotSynced = defectTypes,
                onNavigateBack = navController::safePopBackStack,
                onNavigateToAddDefectType = {
                    navController.navigate(routeToScreenDefectType(0))
                },
                onNavigateNext = {
                    when (scenario) {
                        // Only this scenario returns a result; in every other scenario a tap on a
                        // defect type does nothing.
                        Scenario.SELECT_DEFECT_TYPE -> {
                            navController.previousBackStackEntry
                                ?.savedStateHandle
                                ?.set(
                                    routeParamDefectTypeId,
                                    it.defectTypeId,
                                )
                            navController.popBackStack()
                        }
                        Scenario.VIEW -> {
                        }
                        Scenario.SELECT_DOC,
                        Scenario.SELECT_GROUP -> {
                        }
                    }
                },
            )
        }

        navGraphBuilder.composable(
            route = routeMaskForScreenDefectType,
            arguments = routeArgumentsForScreenDefectType
        ) { backStackEntry ->
            val defectTypeId = requireNotNull(backStackEntry.arguments).getInt(routeParamDefectTypeId)
            // Reads the same "defectTypesKey" list from the entry below as the list screen does,
            // and gets an empty list when nothing was handed over. On completion it pushes the
            // VIEW list of the defect type's group instead of popping.
            DefectTypeScreen(
                defectTypeId = defectTypeId,
                currentDefectTypes = navController.previousBackStackEntry?.savedStateHandle?.get<List<DefectType>>("defectTypesKey") ?: emptyList(),
                onNavigateBack = navController::safePopBackStack,
                onNavigateToNext = {
                    navController.navigate(routeToScreenDefectTypes(Scenario.VIEW, it.defectGroup))
                },
            )
        }

        navGraphBuilder.composable(
            route = routeMaskForScreenFilter,
            arguments = routeArgumentsForScreenFilter,
        ) { backStackEntry ->
            val scenarioPath = requireNotNull(backStackEntry.arguments).getString(routeParamScenario, Scenario.VIEW.path)
            val scenario = Scenario.fromPath(scenarioPath) ?: Scenario.VIEW
            Log.i("IndorCurator", "Compose( ${backStackEntry.id} -> DefectTypeFilterScreen}")
            Log.i("IndorCurator", "keys.size = ${backStackEntry.savedStateHandle.keys().size}")
            Log.i("IndorCurator", "keys      = ${backStackEntry.savedStateHandle.keys()}")

            // Selections returned by the document and group screens
            val normativeDocumentId = backStackEntry.savedStateHandle.get<Int>(routeParamNormativeDocumentId)
            // Both stay null until a list screen pops back here after writing them, so the keys
            // read here must stay equal to the keys used in those set calls.
            val defectTypeGroupId = backStackEntry.savedStateHandle.get<Int>(routeParamDefectTypeGroupId)
            Log.i("IndorCurator", "normativeDocumentId = $normativeDocumentId")
            Log.i("IndorCurator", "defectTypeGroupId   = $defectTypeGroupId")
            DefectTypeFilterScreen(
                normativeDocumentId = normativeDocumentId,
                defectTypeGroupId = defectTypeGroupId,
                onNavigateBack = { navController.safePopBackStack() },
                onNavigateToNormativeDocuments = { navController.navigate(routeToScreenNormativeDocuments(Scenario.SELECT_DOC)) },
                onNavigateToGroups = { selectedNormativeDocumentId ->
                    navController.navigate(routeToScreenDefectTypeGroups(Scenario.SELECT_GROUP, selectedNormativeDocumentId))
                },
                onNavigateToApplyFiler = { selectedNormativeDocumentId, selectedDefectTypeGroupId ->
                    when (scenario) {
                        Scenario.SELECT_DOC,
                        Scenario.VIEW -> {
                            // Applying the filter pushes a new document list on top of the filter
                            // screen rather than popping back to an earlier one.
                            navController.navigate(routeToScreenNormativeDocuments(scenario))
                        }

                        Scenario.SELECT_GROUP -> {
                            // Without a chosen document there is no groups route to build, so the
                            // apply action does nothing.
                            if (selectedNormativeDocumentId != null) {
                                navController.navigate(routeToScreenDefectTypeGroups(scenario, selectedNormativeDocumentId))
                            }
                        }

                        Scenario.SELECT_DEFECT_TYPE -> {
                            // Without a chosen group there is no defect-type list route to build,
                            // so the apply action does nothing.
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
