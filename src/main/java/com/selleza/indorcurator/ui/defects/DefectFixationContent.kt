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
    // A null parent route means this destination sits at the root, with no enclosing graph to
    // share a ViewModel through.
    val parentGraphRoute = navBackStackEntry.destination.parent?.route
    
    val viewModel = if (parentGraphRoute != null) {
        // Keyed on the entry so the back stack lookup runs once per entry, not on every
        // recomposition. getBackStackEntry throws if the parent route is not on the back stack.
        val graphParentEntry = remember(navBackStackEntry) {
            navController.getBackStackEntry(parentGraphRoute)
        }
        koinViewModel<DefectFixationViewModel>(
            // The ViewModel is shared through the parent graph's back stack entry
            viewModelStoreOwner = graphParentEntry,
        )
    } else {
        // Without a parent graph, the ViewModel is scoped to this destination's own entry.
        koinViewModel<DefectFixationViewModel>()
    }
    
    val state by viewModel.uiState.collectAsState()
    
    // Runs once each time this content enters composition. Returning to the screen calls
    // initialize again on the same shared ViewModel.
    LaunchedEffect(Unit) { viewModel.initialize() }
    
    // A new LocationOnRoad is built only when one of the three begin fields changes.
    val pointBegin = remember(
        state.pointBeginKm,
        state.pointBeginM,
        state.pointBeginOffset,
    ) {
        LocationOnRoad(
            startPointKm = state.pointBeginKm,
            startPointMeter = state.pointBeginM,
            startPointOffset = state.pointBeginOffset,
        )
    }
    val pointEnd = remember(
        state.pointEndKm,
        state.pointEndM,
        state.pointEndOffset,
    ) {
        // The end point is stored in the start* fields, so the shared formatters read it the same
        // way as the begin point.
        LocationOnRoad(
            startPointKm = state.pointEndKm,
            startPointMeter = state.pointEndM,
            startPointOffset = state.pointEndOffset,
        )
    }
    ViewDefectScreenStateless(
        0,
        inspectionId = state.inspection,
        status = "Присутствует",
        location = state.placement?.description ?: "Ошибка при определении дороги",
        defectGeometryType = remember(state.geometryType) { state.geometryType },
        pointStartKmPlus = getKmPlusAsString(pointBegin),
        pointStartOffset = getOffsetAsString(pointBegin) ?: "",
        pointEndKmPlus = getKmPlusAsString(pointEnd),
        pointEndOffset = getOffsetAsString(pointEnd) ?: "",
        positionOnDriveway = remember(state.positionOnDriveway) {
            state.positionOnDriveway?.nameRu ?: ""
        },
        normativeDocName = remember(state.normativeDocument) {
            state.normativeDocument?.shortName ?: ""
        },
        season = remember(state.defectType?.season) {
            state.defectType?.season?.nameRu ?: ""
        },
        defectCode = remember(state.defectType) {
            state.defectType?.code ?: ""
        },
        defectName = remember(state.defectType) {
            state.defectType?.name ?: ""
        },
        normativeDocument = remember(state.normativeDocument) {
            state.normativeDocument?.fullName ?: ""
        },
        detectionDate = remember(state.detectionDate) {
            convertToReadableTimeLess(state.detectionDate)
        },
        liquidationDate = remember(state.liquidationDate) {
            // A null liquidation date is shown as an empty string instead of being formatted.
            state.liquidationDate?.let { convertToReadableTimeLess(it) } ?: ""
        },
        defectValue = remember(state.defectValue) { state.defectValue },
        measurementUnit = remember(state.measurementUnitName) { state.measurementUnitName },
        additionalInfo = remember(state.comment) { state.comment ?: "" },
        selectedConstructionElements = remember(state.constructionElements) {
            state.constructionElements
        },
        photos = state.photos,
        onImagePress = navController::navigateToPhoto,
        audios = state.audios,
        onPlayButtonClick = remember { viewModel::playOrStopAudio },
        isPlaying = state.isPlaying,
        currentPlayingAudio = state.currentPlayingAudio,
        playbackState = { state.audioPlaybackState },
        onPlay = viewModel::playAudio,
        onStop = viewModel::stopAudio,
        onSeek = viewModel::seekAudio,
        onSetVolume = viewModel::setVolume,
        measurementDate = "",
        measurementType = {},
        onEditingFinished = viewModel::editDefect,
        onDeleteButtonClicked = null,
        onBackButtonClicked = navController::popBackStack,
    )
}
