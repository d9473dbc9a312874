package com.selleza.indorcurator.feature.defect.ui.card

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.stringResource
import com.selleza.indorcurator.R
import com.selleza.indorcurator.ui.components.layouts.SpacedBetweenRow
import com.selleza.indorcurator.ui.components.media.audios.AudioFile
import com.selleza.indorcurator.ui.modifiers.noRippleClickable
import com.selleza.indorcurator.ui.theme.PADDING_BIG
import com.selleza.indorcurator.ui.theme.Shapes

/**
 * Card with a "comment" header that expands to show the comment and audio records. Tapping
 * anywhere on the card toggles it, but only when there is something to show.
 */
@Composable
private fun ExpandableComment(
    comment: String? = null,  // Комментарий
    audios: List<AudioFile>,  // Аудиозаписи к дефекту
    isPlaying: Boolean,  // Находится ли сейчас аудиозапись в режиме воспроизведения (да / нет)
    playingAudioFile: AudioFile? = null, // Какой аудио-файл сейчас воспроизводится
    onPlayClicked: (AudioFile) -> Unit,  // Действие по нажатию кнопки воспроизведения
    onPauseClicked: () -> Unit,  // Действие по нажатию кнопки паузы
    onSeekToPosition: (Long) -> Unit,  // Перейти на указанную позицию в записи
    onStartScrolling: () -> Unit, // Начать скроллинг
    setCurrentPosition: (Long) -> Unit, // Установить текущую позицию воспроизведения аудиофайла
    getCurrentPosition: () -> Long // Получить текущую позицию воспроизведения аудиофайла
) {
    // Starts collapsed. Plain remember, so the expanded state is lost on a configuration change.
    val expanded = remember { mutableStateOf(false) }
    // Created once with current state false and target true. Later taps change expanded, not this
    // state.
    val transitionState = remember {
        MutableTransitionState(expanded.value).apply {
            targetState = !expanded.value
        }
    }
    val transition = updateTransition(transitionState, "")
    val arrowRotationDegree by transition.animateFloat({
        tween(durationMillis = 300)
    }, label = "") {
        // The angle is read from expanded, not from the lambda's state argument: 180 degrees
        // (arrow up) when expanded, 0 when collapsed.
        if (expanded.value) 180f else 0f
    }
    // Recomputed only when comment or audios change. A blank or null comment with no audios
    // disables the card. Then there is no click and no arrow, and expanded keeps its last value.
    val enabled = remember(comment, audios) { mutableStateOf(!comment.isNullOrBlank() || audios.isNotEmpty()) }
    // When disabled, an empty Modifier is used so that taps are ignored.
    val clickableModifier = if (enabled.value) {
        Modifier.noRippleClickable {
            expanded.value = !expanded.value
        }
    } else Modifier
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .clip(Shapes.large)
            .then(clickableModifier),
        shape = Shapes.large,
        color = MaterialTheme.colorScheme.surface,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            SpacedBetweenRow(
                modifier = Modifier.padding(
                    start = PADDING_BIG
                ),
                left = { Text(stringResource(id = R.string.comment)) },
                right = {
                    // The arrow is shown only when there is something to expand
                    if (enabled.value) {
                        Icon(
                            imageVector = Icons.Default.KeyboardArrowDown,
                            contentDescription = null,
                            modifier = Modifier.rotate(arrowRotationDegree)
                        )
                    }
                }
            )
            ExpandableContent(
                isExpanded = expanded.value,
                comment = comment,
                audios = audios,
                isPlaying = isPlaying,
                playingAudioFile = playingAudioFile,
                onPlayClicked = onPlayClicked,
                onPauseClicked = onPauseClicked,
                onSeekToPosition = onSeekToPosition,
                onStartScrolling = onStartScrolling,
                setCurrentPosition = setCurrentPosition,
                getCurrentPosition = getCurrentPosition
            )
        }
    }
}
