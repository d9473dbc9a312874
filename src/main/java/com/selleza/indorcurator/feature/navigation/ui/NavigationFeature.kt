/*
 * Adds one screen under the route "navigation" to the navigation graph, showing MapWrapper and
 * turning each of its callbacks into a navController call. Defect callbacks open the view,
 * fixation or quick-add destinations, with arguments packed into a Bundle after nullable values
 * are swapped for defaults. The inspection and directive callbacks open their lists in the
 * SET_ACTIVE scenario, and back pops the stack. Both feature objects come from Koin.
 */
package com.selleza.indorcurator.feature.navigation.ui

import androidx.compose.runtime.remember
import androidx.core.os.bundleOf
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable

import com.selleza.common.utils.navigateToDestWithArgs
import com.selleza.common.utils.safePopBackStack
import com.selleza.indorcurator.feature.directive.ui.DirectiveFeature
import com.selleza.indorcurator.feature.inspections.InspectionFeature
import com.selleza.indorcurator.feature.navigation.ui.screen.MapWrapper
import com.selleza.indorcurator.navigation.api.FeatureApi
import com.selleza.indorcurator.screens.list.InspectionListScenario
import com.selleza.indorcurator.ui.components.media.photos.PhotoFile
import com.selleza.indorcurator.ui.defects.DefectFeature

import org.koin.java.KoinJavaComponent

class NavigationFeature : FeatureApi {

    /**
     * KoinJavaComponent.inject returns a Lazy, so each feature is resolved on first use, when its
     * change callback first fires, and not when this class is built.
     */
    private val inspectionFeature: InspectionFeature by KoinJavaComponent.inject(InspectionFeature::class.java)
    private val directiveFeature: DirectiveFeature by KoinJavaComponent.inject(DirectiveFeature::class.java)
    /**
     * Used both by route() and by the composable registration, so navigating to route() reaches
     * this destination.
     */
    private val routePathForMapScreen = "navigation"

    override fun route(): String = routePathForMapScreen

    /**
     * Returns whatever composable returns; the callbacks below capture navController, so every
     * navigation they start goes through the host that registered this graph.
     */
    override fun registerGraph(
        navGraphBuilder: NavGraphBuilder,
        navController: NavHostController
    ) = navGraphBuilder.composable(routePathForMapScreen) {
        // Nulls become fixed defaults before bundling: onAddDefectClick(null, 5, 12, null, ...)
        // sends inspectionId -1, controlledSectionId 5, km 12, meter "0.0", accuracy "" and an
        // empty photo array. Quick add uses the same defaults plus controlledObjectId 0 and
        // drivingDirectionId -1, and its lambda is wrapped in remember so one instance survives
        // recomposition. onConstructionElementClick defaults only latitude and longitude, passes
        // km, meters and walk unchanged, and sends the single element id as a one-item IntArray
        // under constructionElementIds.
        MapWrapper(
            onDefectItemClick = { id ->
                navController.navigate(
                    DefectFeature.DefectNavigation.ViewDefectScreen.routeTo(id)
                )
            },
            onAddDefectClick = { inspectionId, controlledSectionId, km, meter, offset, accuracy, latitude, longitude ->
                navController.navigateToDestWithArgs(
                    mask = "defect_fixation",
                    bundle = bundleOf(
                        "inspectionId" to (inspectionId ?: -1),
                        "km" to (km ?: 0),
                        "meter" to (meter ?: "0.0"),
                        "offset" to (offset ?: "0.0"),
                        "accuracy" to (accuracy ?: ""),
                        "controlledSectionId" to (controlledSectionId
                            ?: 0),
                        "latitude" to (latitude ?: "0.0"),
                        "longitude" to (longitude ?: "0.0"),
                        "defectGalleryPhotos" to emptyList<PhotoFile>().toTypedArray()
                    )
                )
            },
            onQuickAddDefectClick = remember {
                { controlledObjectId: Int?, controlledSectionId: Int?, drivingDirectionId: Int?, inspectionId: Int?, km: Int?, meter: String?, offset: String?, latitude: String?, longitude: String? ->
                    navController.navigateToDestWithArgs(
                        mask = "quickAdd",
                        bundle = bundleOf(
                            "controlledObjectId" to (controlledObjectId
                                ?: 0),
                            "controlledSectionId" to (controlledSectionId
                                ?: 0),
                            "drivingDirectionId" to (drivingDirectionId
                                ?: -1),
                            "inspectionId" to (inspectionId
                                ?: -1),
                            "km" to (km
                                ?: 0),
                            "meter" to (meter
                                ?: "0.0"),
                            "offset" to (offset
                                ?: "0.0"),
                            "latitude" to (latitude
                                ?: "0.0"),
                            "longitude" to (longitude
                                ?: "0.0"),
                            "defectGalleryPhotos" to
                                    emptyList<PhotoFile>().toTypedArray()
                        )
                    )
                }
            },
            onChangeInspectionClick = {
                navController.navigate(
                    inspectionFeature.routeToInspectionList(
                        scenario = InspectionListScenario.SET_ACTIVE
                    )
                )
            },
            onChangeDirectiveClick = {
                navController.navigate(
                    directiveFeature.routeToDirectiveList(
                        scenario = DirectiveFeature.Companion.DirectiveListScenario.SET_ACTIVE
                    )
                )
            },
            onConstructionElementClick = { id, sectionId, km, meters, walk, lat, lon ->
                navController.navigateToDestWithArgs(
                    "defect_fixation",
                    bundleOf(
                        "km" to km,
                        "meter" to meters,
                        "offset" to walk,
                        "constructionElementIds" to intArrayOf(id),
                        "controlledSectionId" to sectionId,
                        "latitude" to (lat ?: "0.0"),
                        "longitude" to (lon ?: "0.0")
                    )
                )
            },
            onBackClick = navController::safePopBackStack
        )
    }

    companion object {

        /**
         * Kotlin's KClass.simpleName is nullable, so TAG is a String?.
         */
        private val TAG = NavigationFeature::class.simpleName
    }
}
