package com.selleza.indorcurator.feature.defect.ui.card

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.selleza.indorcurator.feature.defect.domain.common.model.ConstructionElementInFixationUi
import com.selleza.indorcurator.feature.defect.ui.fixation.ShortInspectionUi
import com.selleza.indorcurator.model.enums.GeometryType
import com.selleza.indorcurator.ui.components.media.audios.AudioFile
import com.selleza.indorcurator.ui.components.media.photos.PhotoFile
import com.selleza.indorcurator.ui.theme.PADDING_BIG
import com.selleza.indorcurator.ui.theme.PADDING_MEDIUM

// Stateless defect card screen: a top bar and a scrolling column with the inspection,
// defect type, basic information, comment, photos, directive and an optional save button.
@Composable
fun ViewDefectScreenStateless(
    defectId: Int = 0,
    inspection: ShortInspectionUi?,
    lastPresenceStatus: String,
    controlledObjectSectionDirection: String,
    geometryType: GeometryType?,
    kmPlusBegin: String, offsetBegin: String,
    kmPlusEnd: String, offsetEnd: String,
    positionOnDriveway: String,
    normativeDocument: String,
    season: String,
    code: String,
    shortName: String,
    fullName: String,
    detectionDate: String,
    liquidationDate: String,

    defectValue: String,
    measurementUnit: String,

    comment: String,
    constructionElementWithTypes: List<ConstructionElementInFixationUi>,
    photos: List<PhotoFile> = emptyList(),
    onPhotosClicked: (List<PhotoFile>) -> Unit,
    audios: List<AudioFile>,
    isPlaying: Boolean,
    playingAudio: AudioFile?,
    getCurrentPosition: () -> Long,
    onSeekToAudioPosition: (Long) -> Unit,
    onPlayClicked: (AudioFile) -> Unit,
    onPauseClicked: () -> Unit,
    onStartScrolling: () -> Unit,
    setCurrentPosition: (Long) -> Unit,

    directiveNumber: String,
    toDirectiveClicked: () -> Unit,
    onCompleteClicked: (() -> Unit)? = null,
    onEditClicked: ((Int) -> Unit)? = null,
    onBackClicked: () -> Unit,
) {

    // The Column adds the Scaffold's top and bottom insets to its own padding so the first and
    // last cards are not hidden under the top bar. Padding is applied before verticalScroll, so it
    // stays outside the scrolled content.
    Scaffold(
        topBar = { ViewDefectTopBar(defectId, onEditClicked, onBackClicked) }
    ) { paddings ->
        Column(
            modifier = Modifier
                .padding(
                    start = PADDING_MEDIUM,
                    top = PADDING_BIG + paddings.calculateTopPadding(),
                    end = PADDING_MEDIUM,
                    bottom = PADDING_BIG + paddings.calculateBottomPadding()
                )
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(PADDING_MEDIUM)
        ) {
            // A null inspection is passed through unchanged.
            InspectionCard(
                inspection = inspection
            )
            // The defect type's code, short name and full name are shown as its number, name and
            // description.
            DefectTypeCard(
                typeNumber = code,
                typeName = shortName,
                description = fullName,
                documentName = normativeDocument,
                season = season
            )
            DefectBasicInformation(
                lastPresenceStatus = lastPresenceStatus,
                controlledObjectSectionDirection = controlledObjectSectionDirection,
                kmPlusBegin = kmPlusBegin,
                offsetBegin = offsetBegin,
                kmPlusEnd = kmPlusEnd,
                offsetEnd = offsetEnd,
                positionOnDriveway = positionOnDriveway,
                geometryType = geometryType,
                detectionDate = detectionDate,
                liquidationDate = liquidationDate,
                defectValue = defectValue,
                measurementUnit = measurementUnit,
            )
            ExpandableComment(
                comment = comment,
                audios = audios,
                isPlaying = isPlaying,
                playingAudio = playingAudio,
                onPlayClicked = onPlayClicked,
                onPauseClicked = onPauseClicked,
                onSeekToAudioPosition = onSeekToAudioPosition,
                onStartScrolling = onStartScrolling,
                setCurrentPosition = setCurrentPosition,
                getCurrentPosition = getCurrentPosition
            )
            // Keyed only on photos, so PhotoCounter keeps the same click lambda and can skip
            // recomposition while the list is unchanged. A new onPhotosClicked passed with the
            // same photos list is not picked up.
            val onPhotosCounterClick = remember(photos) { { onPhotosClicked(photos) } }
            // Only the photo count is shown here. The list itself goes to onPhotosClicked.
            PhotoCounter(
                photoSize = photos.size,
                onPhotosClicked = onPhotosCounterClick
            )
            // An empty or whitespace-only directive number means there is no directive, and the
            // card is left out.
            if (directiveNumber.isNotBlank()) {
                DirectiveCard(
                    directiveNumber = directiveNumber,
                    onDirectiveClicked = toDirectiveClicked
                )
            }
            // The save button appears only when a completion callback is passed. The default null
            // gives a read-only card.
            onCompleteClicked?.let {
                SaveButton(onCompleteClicked = onCompleteClicked)
            }
        }
    }
}

private const val EXPAND_TIME = 400
