package com.selleza.indorcurator.feature.defect.ui.card

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.selleza.indorcurator.ui.components.media.audios.AudioFile
import com.selleza.indorcurator.ui.components.media.audios.ListenOnlyPlayList
import com.selleza.indorcurator.ui.theme.PADDING_BIG
import com.selleza.indorcurator.ui.theme.PADDING_MEDIUM

// Expandable section that shows an optional comment, a divider and the audio playlist of a defect.
@Composable
private fun ExpandableContent(
    visible: Boolean,
    comment: String?,
    audios: List<AudioFile>,
    isPlaying: Boolean,
    playingAudioFile: AudioFile?,
    onPlayClicked: (AudioFile) -> Unit,
    onPauseClicked: () -> Unit,
    onSeekToPosition: (Long) -> Unit,
    onStartScrolling: () -> Unit,
    setCurrentPosition: (Long) -> Unit,
    getCurrentPosition: () -> Long
) {
    // Remembered so the same transition is reused across recompositions. Expanding from the top
    // edge while fading in from alpha 0, both over 400 ms, makes the section unfold downward from
    // under the card header.
    val enterTransition =
        remember { expandVertically(animationSpec = tween(400), expandFrom = Alignment.Top) + fadeIn(
            tween(400), initialAlpha = 0f) }
    // Mirrors the enter transition: it collapses toward the top edge and fades to alpha 0 over the
    // same 400 ms.
    val exitTransition =
        remember { shrinkVertically(
            animationSpec = tween(400),
            shrinkTowards = Alignment.Top) + fadeOut(tween(400), targetAlpha = 0f) }

    AnimatedVisibility(
        visibleState = MutableTransitionState(visible),
        enter = enterTransition,
        exit = exitTransition
    ) {
        Column {
            // A null comment skips this whole block, so the playlist starts at the top. An empty
            // string still renders the text and spacer.
            if (comment != null) {
                Column(modifier = Modifier.padding(horizontal = PADDING_BIG)) {
                    Text(text = comment, style = MaterialTheme.typography.bodySmall)
                    Spacer(modifier = Modifier.height(PADDING_MEDIUM))
                    // The divider only separates the comment from the audio list. Without audio it
                    // is left out so no line trails the comment.
                    if (audios.isNotEmpty()) HorizontalDivider()
                }
            }

            ListenOnlyPlayList(
                audios = audios,
                isPlaying = isPlaying,
                currentPlayerFile = playingAudioFile,
                onPlayClicked = onPlayClicked,
                onPauseClicked = onPauseClicked,
                onSeekToPosition = onSeekToPosition,
                onStartScrolling = onStartScrolling,
                getCurrentPosition = getCurrentPosition,
                setCurrentPosition = setCurrentPosition,
            )

        }
    }
}
