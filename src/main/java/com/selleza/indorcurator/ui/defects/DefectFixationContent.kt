/*
 * Shows a read-only card of a defect being fixed, built from the UI state of a
 * DefectFixationViewModel. The ViewModel is taken from the parent navigation graph's back stack
 * entry when the destination has one, so every screen in that graph shares one instance. The state
 * is collected as Compose State, and the begin and end road points are rebuilt from its kilometre,
 * metre and offset fields. Formatted text, the media lists and action objects wrapping the
 * ViewModel or NavHostController are passed to ViewDefectScreenStateless. The effect observer
 * starts once, when the content first enters composition.
 */
package com.selleza.indorcurator.ui.defects

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.selleza.indorcurator.database.embeddable.LocationOnRoad
import com.selleza.indorcurator.feature.defect.ui.card.ViewDefectScreenStateless
import com.selleza.indorcurator.feature.defect.ui.fixation.DefectFixationViewModel
import com.selleza.indorcurator.ui.defects.utils.getKmPlusAsString
import com.selleza.indorcurator.ui.defects.utils.getOffsetAsString
import com.selleza.indorcurator.utils.convertToReadableTimeLess

import org.koin.androidx.compose.koinViewModel

@Composable
fun AnimatedContentScope.DefectFixationContent(
    navController: NavHostController,
    navBackStackEntry: NavBackStackEntry,
) {
    // This is null when the destination has no parent graph or the parent has no route; then the
    // ViewModel is tied to the default owner instead of being shared.
    val parentGraphRoute = navBackStackEntry.destination.parent?.route
    
    val viewModel = if (parentGraphRoute != null) {
        // Keyed on the entry so the lookup runs once per entry, not on every recomposition.
        // getBackStackEntry throws if no entry with that route is on the back stack.
        val graphParentEntry = remember(navBackStackEntry) {
            navController.getBackStackEntry(parentGraphRoute)
        }
        koinViewModel<DefectFixationViewModel>(
            // The ViewModel is shared through the parent graph's back stack entry
            viewModelStoreOwner = graphParentEntry,
        )
    } else {
        koinViewModel<DefectFixationViewModel>()
    }
    
    // The State object itself is kept so that CurrentPositionProvider can read the latest value
    // when it is called later, while the delegate below makes reads in this function trigger
    // recomposition.
    val stateDelegate = viewModel.uiState.collectAsState()
    val state by stateDelegate

    // The saved defect pops the fixation graph (ObserveDefectFixationEffects).
    LaunchedEffect(Unit) { ObserveDefectFixationEffects(viewModel, navController) }
    
    // Keyed on the three begin fields, so a change to only the offset still builds a new
    // LocationOnRoad, while changes to unrelated state reuse the old one.
    val pointBegin = remember(
        state.pointBeginKm,
        state.pointBeginM,
        state.pointBeginOffset,
    ) {
        LocationOnRoad(
            locationKm = state.pointBeginKm,
            locationMeter = state.pointBeginM,
            locationOffset = state.pointBeginOffset,
        )
    }
    val pointEnd = remember(
        state.pointEndKm,
        state.pointEndM,
        state.pointEndOffset,
    ) {
        // The end point goes into the same fields as the begin point, so the shared formatters
        // read it the same way.
        LocationOnRoad(
            locationKm = state.pointEndKm,
            locationMeter = state.pointEndM,
            locationOffset = state.pointEndOffset,
        )
    }
    // The presence status is fixed text, and the direction falls back to fixed error text when no
    // placement is known.
    ViewDefectScreenStateless(
        0,
        inspection = state.inspection,
        lastPresenceStatus = "Присутствует",
        controlledObjectSectionDirection = state.placement?.description ?: "Ошибка при определении дороги",
        geometryType = remember(state.geometryType) { state.geometryType },
        kmPlusBegin = pointBegin.getKmPlusAsString(),
        offsetBegin = pointBegin.getOffsetAsString() ?: "",
        kmPlusEnd = pointEnd.getKmPlusAsString(),
        offsetEnd = pointEnd.getOffsetAsString() ?: "",
        positionOnDriveway = remember(state.positionOnDriveway) {
            // Every optional field falls back to an empty string, so the screen always gets
            // non-null text.
            state.positionOnDriveway?.nameRu ?: ""
        },
        normativeDocument = remember(state.normativeDocument) {
            state.normativeDocument?.shortName ?: ""
        },
        season = remember(state.defectType?.season) {
            // Keyed on the season alone, unlike code and name, which are keyed on the whole defect
            // type.
            state.defectType?.season?.nameRu ?: ""
        },
        code = remember(state.defectType) {
            state.defectType?.code ?: ""
        },
        shortName = remember(state.defectType) {
            state.defectType?.name ?: ""
        },
        fullName = remember(state.normativeDocument) {
            // The full name comes from the normative document, not the defect type, so it shares
            // the normative document key.
            state.normativeDocument?.fullName ?: ""
        },
        detectionDate = remember(state.detectionDate) {
            // The detection date is formatted without a null check, while a missing liquidation
            // date below becomes an empty string.
            state.detectionDate.convertToReadableTimeLess()
        },
        liquidationDate = remember(state.liquidationDate) {
            state.liquidationDate?.convertToReadableTimeLess() ?: ""
        },
        defectValue = remember(state.defectValue) { state.defectValue },
        measurementUnit = remember(state.measurementUnitName) { state.measurementUnitName },
        comment = remember(state.comment) { state.comment ?: "" },
        constructionElementWithTypes = remember(state.constructionElements) {
            // Photos, audios and playback fields after this are passed without remember, so each
            // recomposition hands over the current values.
            state.constructionElements
        },
        photos = state.photos,
        onPhotosClicked = NavigateToGalleryAction(navController),
        audios = state.audios,
        isPlaying = state.isPlaying,
        playingAudio = state.currentPlayingAudio,
        getCurrentPosition = CurrentPositionProvider(stateDelegate),
        onSeekToAudioPosition = SeekAudioPositionAction(viewModel),
        onPlayClicked = PlayAudioAction(viewModel),
        onPauseClicked = PauseAudioAction(viewModel),
        onStartScrolling = StartScrollingAction(viewModel),
        setCurrentPosition = SeekAudioPositionHandler(viewModel),
        directiveNumber = "",
        toDirectiveClicked = NoOpAction(),
        onCompleteClicked = CreateDefectAction(viewModel),
        onBackClicked = SafePopBackStackAction(navController),
    )
}
