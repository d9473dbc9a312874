package com.selleza.indorcurator.ui.defects

import android.net.Uri
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.navArgument
import com.selleza.indorcurator.feature.defect.ui.fixation.DefectFixationViewModel
import com.selleza.indorcurator.feature.defect.ui.type.SelectDefectTypeViewModel
import com.selleza.indorcurator.feature.directive.ui.DirectiveFeature
import com.selleza.indorcurator.feature.inspections.InspectionFeature
import com.selleza.indorcurator.navigation.api.FeatureApi
import org.koin.java.KoinJavaComponent

/**
 * The defect feature: the defect list, its filter, the defect card and editing, the defect type
 * choice, the photo gallery and the fixation of a new defect. The argument names are the keys the
 * destinations read (ui/RouteParams.kt).
 */
class DefectFeature : FeatureApi {

    /** Lazy Koin lookups, as in StartFeature: the inspection choice and the defect's directive. */
    val inspectionFeature: InspectionFeature by KoinJavaComponent.inject(InspectionFeature::class.java)
    val directiveFeature: DirectiveFeature by KoinJavaComponent.inject(DirectiveFeature::class.java)

    object DefectNavigation {
        object DefectListScreen {
            const val route = "defects/list?directiveId={directiveId}"
            val arguments = listOf(
                navArgument("directiveId") { type = NavType.IntType; defaultValue = 0 },
            )

            fun routeTo(): String = "defects/list"

            /** The list of one directive's defects, from the directive card. */
            fun routeTo(directiveId: Int): String = "defects/list?directiveId=$directiveId"
        }

        object ViewDefectScreen {
            const val mask = "defects/card/{defectId}"
            val arguments = listOf(navArgument("defectId") { type = NavType.IntType })

            fun routeTo(id: Int): String = "defects/card/$id"
        }

        object EditDefectScreen {
            const val mask = "defects/edit/{defectId}"
            val arguments = listOf(navArgument("defectId") { type = NavType.IntType })

            fun routeTo(id: Int): String = "defects/edit/$id"
        }

        object DefectFilterScreen {
            const val route = "defects/filter"
        }

        object ControlledObjectListScreen {
            const val mask = "defects/objects/{scenario}?inspectionId={inspectionId}"
            val arguments = listOf(
                navArgument("scenario") { type = NavType.StringType },
                navArgument("inspectionId") { type = NavType.IntType; defaultValue = 0 },
            )

            fun routeTo(inspectionId: Int? = null, scenario: DefectFeatureScenario): String =
                "defects/objects/${scenario.name}?inspectionId=${inspectionId ?: 0}"
        }

        object ControlledSectionListScreen {
            const val mask = "defects/sections/{controlledObjectId}/{drivingDirectionId}/{scenario}"
            val arguments = listOf(
                navArgument("controlledObjectId") { type = NavType.IntType },
                navArgument("drivingDirectionId") { type = NavType.IntType },
                navArgument("scenario") { type = NavType.StringType },
            )

            fun routeTo(controlledObjectId: Int, drivingDirectionId: Int, scenario: String): String =
                "defects/sections/$controlledObjectId/$drivingDirectionId/$scenario"
        }

        /** Opened with navigateToDestWithArgs: the bundle carries "scenario" and "constructionElementIds". */
        object SelectDefectTypeScreen {
            const val mask = "defects/type"
        }

        /** Opened with navigateToDestWithArgs: the bundle carries the fixation's section, elements and position. */
        object ConstructionElementList {
            const val mask = "defects/construction_elements"
        }

        object DefectPhotoScreen {
            const val mask = "defects/photo?defectPhotoFilePath={defectPhotoFilePath}&defectPhotoDate={defectPhotoDate}"
            val arguments = listOf(
                navArgument("defectPhotoFilePath") { type = NavType.StringType },
                navArgument("defectPhotoDate") { type = NavType.LongType; defaultValue = 0L },
            )

            fun routeTo(uri: String, takenAt: Long): String =
                "defects/photo?defectPhotoFilePath=${Uri.encode(uri)}&defectPhotoDate=$takenAt"
        }

        /** The fixation graph's start screen ("add"); its values come from the map or a draft. */
        object AddDefectScreen {
            val arguments = listOf(
                navArgument("inspectionId") { type = NavType.IntType; defaultValue = -1 },
                navArgument("controlledSectionId") { type = NavType.IntType; defaultValue = 0 },
                navArgument("km") { type = NavType.IntType; defaultValue = 0 },
                navArgument("meter") { type = NavType.StringType; defaultValue = "0.0" },
                navArgument("offset") { type = NavType.StringType; defaultValue = "0.0" },
                navArgument("accuracy") { type = NavType.StringType; defaultValue = "" },
                navArgument("latitude") { type = NavType.StringType; defaultValue = "0.0" },
                navArgument("longitude") { type = NavType.StringType; defaultValue = "0.0" },
                navArgument("defectDraftId") { type = NavType.IntType; defaultValue = 0 },
            )
        }

        object FinishDefectFixationScreen {
            const val route = "defects/fixation/finish"
        }
    }

    /** The defect type choice's callbacks, as SelectDefectTypeDestination hands them to its screen. */
    object SelectDefectType {
        /** Back from the type choice: pops the screen. */
        class SelectDefectTypeBack(navController: NavController) : () -> Unit by PopBackStackAction(navController)

        /** The chosen type: into the filter (FROM_FILTER) or the fixation, then back. */
        internal class SelectDefectTypeSelected(
            scenario: DefectFeatureScenario,
            defectViewModel: SelectDefectTypeViewModel,
            defectFixationViewModel: DefectFixationViewModel?,
            navController: NavHostController,
        ) : (Int) -> Unit by SelectDefectTypeAction(scenario, defectViewModel, defectFixationViewModel, navController)
    }

    override fun route(): String = DefectNavigation.DefectListScreen.route

    override fun registerGraph(navGraphBuilder: NavGraphBuilder, navController: NavHostController) {
        navGraphBuilder.composable(
            route = DefectNavigation.DefectListScreen.route,
            arguments = DefectNavigation.DefectListScreen.arguments,
        ) { DefectListDestination(navController)(it) }
        navGraphBuilder.composable(
            route = DefectNavigation.ControlledObjectListScreen.mask,
            arguments = DefectNavigation.ControlledObjectListScreen.arguments,
        ) { ControlledObjectListDestination(navController)(this, it) }
        navGraphBuilder.composable(
            route = DefectNavigation.ControlledSectionListScreen.mask,
            arguments = DefectNavigation.ControlledSectionListScreen.arguments,
        ) { ControlledSectionListDestination(navController)(this, it) }
        // Fixation of a new defect: "add" and the finish screen share the graph's view model,
        // which the pickers find through the "defect_fixation" route.
        navGraphBuilder.navigation(
            startDestination = "add",
            route = "defect_fixation",
            builder = NavigationGraphBuilderAction(navController, this),
        )
        navGraphBuilder.composable(DefectNavigation.ConstructionElementList.mask) {
            ConstructionElementListDestination(navController)(it)
        }
        // The map's quick draft, finished later through the fixation graph.
        navGraphBuilder.composable(route = "quickAdd") { DefectDraftDestination(navController)(this, it) }
        // The defect card, the photo gallery its callers open as "gallery" and the photo.
        navGraphBuilder.composable(
            route = DefectNavigation.ViewDefectScreen.mask,
            arguments = DefectNavigation.ViewDefectScreen.arguments,
        ) { ViewDefectDestination(navController, this@DefectFeature)(it) }
        navGraphBuilder.composable(route = "gallery", content = GalleryRouteContent(navController))
        navGraphBuilder.composable(
            route = DefectNavigation.DefectPhotoScreen.mask,
            arguments = DefectNavigation.DefectPhotoScreen.arguments,
        ) { PhotoDestination(navController)(this, it) }
        // The list's filter and the defect type choice (from the filter or the fixation).
        navGraphBuilder.composable(route = DefectNavigation.DefectFilterScreen.route) {
            DefectFilterDestination(navController)(it)
        }
        navGraphBuilder.composable(route = DefectNavigation.SelectDefectTypeScreen.mask) {
            SelectDefectTypeDestination(navController)(this, it)
        }
        // Editing a defect, from the card's edit action.
        navGraphBuilder.composable(
            route = DefectNavigation.EditDefectScreen.mask,
            arguments = DefectNavigation.EditDefectScreen.arguments,
        ) { DefectEditDestination(navController)(it) }
    }
}
