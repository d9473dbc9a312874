/*
 * Hosts the defect fixation screen as a navigation destination. It picks a DefectFixationViewModel
 * tied to the parent graph's back-stack entry when the destination sits in a nested graph, and
 * otherwise to the default owner. It applies an inspection choice left in saved state once, then
 * renders DefectFixationScreen. Each screen callback becomes a navigation call:
 * construction-element list, defect type, controlled section, inspection list in SELECT mode,
 * gallery, preview or back.
 */
package com.selleza.indorcurator.ui.defects

import android.util.Log
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.core.os.bundleOf
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.selleza.common.utils.navigateToDestWithArgs
import com.selleza.common.utils.safePopBackStack
import com.selleza.indorcurator.feature.defect.ui.fixation.DefectFixationIntent
import com.selleza.indorcurator.feature.defect.ui.fixation.DefectFixationScreen
import com.selleza.indorcurator.feature.defect.ui.fixation.DefectFixationViewModel
import com.selleza.indorcurator.screens.list.InspectionListScenario
import com.selleza.indorcurator.ui.components.media.photos.PhotoFile
import org.koin.androidx.compose.koinViewModel

/**
 * The AnimatedContentScope receiver lets this be called from a navigation composable destination,
 * whose content lambda runs in that scope.
 */
@Composable
internal fun AnimatedContentScope.DefectFixationDestination(
    navController: NavHostController,
    feature: DefectFeature,
    navBackStackEntry: NavBackStackEntry,
) {
    // Null when the destination is on the root graph, which sends the view model lookup to the
    // plain koinViewModel() fallback.
    val parentRoute = navBackStackEntry.destination.parent?.route

    // The view model is shared with the parent graph when there is one
    val vm: DefectFixationViewModel =
        parentRoute?.let { parentRoute ->
            val parentEntry = remember(navBackStackEntry) {
                // Keyed on navBackStackEntry, so the parent lookup runs once per entry rather than
                // on every recomposition.
                navController.getBackStackEntry(parentRoute)
            }
            // The parent entry outlives its child destinations, so form state survives trips to
            // sibling screens of the same graph and back.
            koinViewModel(viewModelStoreOwner = parentEntry)
        } ?: koinViewModel()

    // This is the handle of this destination's own entry, not the parent's, so results must be
    // written here by the returning screen.
    val savedStateHandle = navBackStackEntry.savedStateHandle

    // Runs on every recomposition, logging whatever keys are currently pending.
    Log.i("AddDefect", "registerGraph:${savedStateHandle.keys()}")

    // The inspection list (SELECT) leaves its choice under "inspectionId" in this entry's saved
    // state, where the route's own argument stands first.
    LaunchedEffect(Unit) {
        // Removing the key consumes the result, so a later run of the effect does not apply it
        // twice; values of 0 or less are ignored, matching the 0 this file sends for a missing
        // inspection.
        savedStateHandle.remove<Int>("inspectionId")?.takeIf { it > 0 }?.let {
            vm.reduce(DefectFixationIntent.InspectionChanged(it))
        }
    }

    // Missing ids and km are sent as 0, meter as its text (12.5 becomes "12.5") or "0.0", and id
    // lists as IntArray. The gallery receives the photos as an array with editing allowed.
    DefectFixationScreen(
        viewModel = vm,
        onSelectConstrucionElementsClicked = {
                                    controlledSectionId,
                                    inspectionId,
                                    selectedConstructionElementGroupReportIds,
                                    constructionElementIds,
                                    km,
                                    meter,
                                    defectTypeId,
            ->
            navController.navigateToDestWithArgs(
                DefectFeature.DefectNavigation.ConstructionElementList.mask, bundleOf(
                    "controlledSectionId" to controlledSectionId,
                    "inspectionId" to (inspectionId ?: 0),
                    "constructionElementGroupReportIds"
                            to selectedConstructionElementGroupReportIds.toIntArray(),
                    "constructionElementIds"
                            to constructionElementIds.toIntArray(),
                    "km" to (km ?: 0),
                    "meter" to (meter?.toString() ?: "0.0"),
                    "defectTypeId" to (defectTypeId ?: 0),
            )) },

        onInspectionClick = {
            navController.navigate(feature.inspectionFeature.routeToInspectionList(
                InspectionListScenario.SELECT))
        },
        onDefectTypeClick = {
                inspection,
                selectedConstructionElementGroupReportId,
                constructionElementIds,
            ->
            navController.navigateToDestWithArgs(
                DefectFeature.DefectNavigation.SelectDefectTypeScreen.mask,
                bundleOf(
                    "inspectionId" to (inspection ?: 0),
                    "constructionElementGroupReportIds" to selectedConstructionElementGroupReportId.toIntArray(),
                    "constructionElementIds" to constructionElementIds.toIntArray()
                )
            )
        },
        onControlledSectionClick = {
            navController.navigate(DefectFeature.DefectNavigation.ControlledObjectListScreen.routeTo(
                it ?: 0, DefectFeatureScenario.FROM_FIXATION))
        },
        onBackClicked = { navController.safePopBackStack() },
        onOpenGallery = { photosInGallery: List<PhotoFile> ->
            navController.navigateToDestWithArgs(
                "gallery", bundleOf(
                    "defectGalleryPhotos" to photosInGallery.toTypedArray(),
                    "canChangeGalleryPhotos" to true

                )
            )
        }, onPreviewDefectClick = {
            navController.navigate(DefectFeature.DefectNavigation.FinishDefectFixationScreen.route)
        }
    )
}
