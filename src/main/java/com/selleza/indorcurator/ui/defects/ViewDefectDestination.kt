package com.selleza.indorcurator.ui.defects

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.core.os.bundleOf
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.selleza.common.utils.navigateToDestWithArgs
import com.selleza.common.utils.safePopBackStack
import com.selleza.indorcurator.feature.defect.ui.card.ViewDefectEffect
import com.selleza.indorcurator.feature.defect.ui.card.ViewDefectScreenStateless
import com.selleza.indorcurator.feature.defect.ui.card.ViewDefectViewModel
import org.koin.androidx.compose.koinViewModel

/**
 * The defect card (ViewDefectScreen.mask): the view model's state in the stateless card. Its photos
 * open in the read-only gallery, its directive in the directive card; the audio goes through the
 * view model's player. An edit that reports "hasDefectChanged" back to this entry reloads the card.
 */
internal class ViewDefectDestination(
    private val navController: NavHostController,
    private val feature: DefectFeature,
) : Content {
    @Composable
    override fun invoke(backStackEntry: NavBackStackEntry) {
        val viewModel = koinViewModel<ViewDefectViewModel>()
        val state = viewModel.uiState.collectAsState()
        val isDefectChanged = backStackEntry.savedStateHandle.getStateFlow("hasDefectChanged", false).collectAsState()
        LaunchedEffect(isDefectChanged.value) {
            ReloadDefectIfChanged(viewModel, isDefectChanged)()
            backStackEntry.savedStateHandle["hasDefectChanged"] = false
        }
        val card = state.value
        ViewDefectScreenStateless(
            defectId = card.defectId,
            inspection = card.inspection,
            lastPresenceStatus = card.lastPresenceStatus,
            controlledObjectSectionDirection = card.controlledObjectSectionDirection,
            geometryType = card.geometryType,
            kmPlusBegin = card.kmPlusBegin,
            offsetBegin = card.offsetBegin,
            kmPlusEnd = card.kmPlusEnd,
            offsetEnd = card.offsetEnd,
            positionOnDriveway = card.positionOnDriveway,
            normativeDocument = card.defectType.normativeDocument,
            season = card.defectType.season,
            code = card.defectType.code,
            shortName = card.defectType.shortName,
            fullName = card.defectType.fullName,
            detectionDate = card.detectionDate,
            liquidationDate = card.liquidationDate,
            defectValue = card.defectValue,
            measurementUnit = card.measurementUnit,
            comment = card.comment,
            constructionElementWithTypes = card.constructionElementWithTypes,
            photos = card.photos,
            onPhotosClicked = { photos ->
                navController.navigateToDestWithArgs(
                    "gallery",
                    bundleOf("defectGalleryPhotos" to photos.toTypedArray(), "canChangeGalleryPhotos" to false),
                )
            },
            audios = card.audios,
            isPlaying = card.isPlaying,
            playingAudio = card.playingAudio,
            getCurrentPosition = { state.value.currentPosition },
            onSeekToAudioPosition = { viewModel.reduce(ViewDefectEffect.SeekToAudioPosition(it)) },
            onPlayClicked = { viewModel.reduce(ViewDefectEffect.PlayAudio(it)) },
            onPauseClicked = { viewModel.reduce(ViewDefectEffect.PauseAudio) },
            onStartScrolling = { viewModel.reduce(ViewDefectEffect.StartScrolling) },
            setCurrentPosition = { viewModel.reduce(ViewDefectEffect.ScrollAudio(it)) },
            directiveNumber = card.directiveName,
            toDirectiveClicked = NavigateToDirectiveAction(navController, feature, state),
            onBackClicked = navController::safePopBackStack,
        )
    }
}
