/*
 * Compose rows that show a voice comment in each of its states: a recording in progress with a
 * pulsing dot and a running timer, a finished recording ready to play or delete, playback with a
 * seek slider, and listen-only variants without a delete button. Times arrive as millisecond
 * values or suppliers and are shown as m:ss through parseMillisecondsToMinutes. The sliders work
 * in seconds, so MusicSlider divides the position by 1000 and the callers multiply slider values
 * by 1000 before calling setCurrentPosition. On release, the slider seeks to whatever
 * getCurrentPosition returns then, so setCurrentPosition must update the value that
 * getCurrentPosition reads.
 */
package com.selleza.indorcurator.ui.components.media.audios

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.PauseCircle
import androidx.compose.material.icons.filled.PlayCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.selleza.indorcurator.ui.R
import com.selleza.indorcurator.ui.theme.PADDING_BIG
import com.selleza.indorcurator.ui.theme.PADDING_SMALL
import com.selleza.indorcurator.ui.theme.disabled
import com.selleza.indorcurator.ui.theme.textFieldContent
import com.selleza.indorcurator.ui.theme.textFieldTrailingIcon
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay

/**
 * Shows an ongoing recording: a pulsing circle, the elapsed time since startTime, the name aligned
 * to the end, and a delete icon that takes up space but draws nothing.
 */
@Composable
fun RecordStateView(
    name: String = "",
    startTime: Long,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(PADDING_BIG),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        PulsatingCircle()
        val currTime = System.currentTimeMillis()
        // Seeded once from the clock at first composition, and remember keeps it from resetting on
        // recomposition; after that it grows only by the 1000 added per tick below and never
        // rereads the clock. For example, if startTime was 5,000 ms earlier, the timer starts at
        // "0:05".
        var ticks by remember { mutableLongStateOf(currTime - startTime) }
        // Re-launched on every tick change, so the elapsed time grows by one second per second
        LaunchedEffect(ticks) {
            delay(1.seconds)
            ticks += 1000
        }
        TimerText(
            modifier = Modifier.padding(horizontal = PADDING_BIG),
            text = parseMillisecondsToMinutes { ticks },
        )
        Text(
            text = name,
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = PADDING_SMALL),
            color = MaterialTheme.colorScheme.primary,
            textAlign = TextAlign.End,
        )
        // The transparent tint keeps the icon's layout space while showing nothing.
        Icon(
            imageVector = Icons.Filled.Delete,
            contentDescription = null,
            tint = Color.Transparent,
            modifier = Modifier.padding(start = 12.dp)
        )
    }
}

/**
 * Shows a finished recording: a play button, the total duration, the name, and a delete button.
 * The name and duration suppliers are read each time this composes.
 */
@Composable
fun ReadyRecordStateView(
    name: () -> String = { "" },
    duration: () -> Long,
    isDeleteEnabled: Boolean,
    onPlay: () -> Unit,
    onDelete: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(PADDING_SMALL),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        IconButton(onClick = { onPlay() }) {
            PlayCircleIcon()
        }
        TimerText(
            modifier = Modifier.padding(horizontal = PADDING_SMALL),
            text = parseMillisecondsToMinutes(duration)
        )
        Text(
            text = name(),
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = PADDING_SMALL),
            color = MaterialTheme.colorScheme.textFieldContent,
            textAlign = TextAlign.End,
        )
        // When deletion is disabled, the button ignores clicks and the tint switches from the
        // error colour to the disabled colour.
        IconButton(onClick = { onDelete() }, enabled = isDeleteEnabled) {
            Icon(
                imageVector = Icons.Filled.Delete,
                contentDescription = "Удаление голосового комментария",
                tint = if (isDeleteEnabled) {
                    MaterialTheme.colorScheme.error
                } else {
                    MaterialTheme.colorScheme.disabled
                }
            )
        }
    }
}

/**
 * Playback row with a delete button: a play/pause toggle, the current position as m:ss, a seek
 * slider bounded by the duration, and delete.
 */
@Composable
fun ListenRecordStateView(
    duration: () -> Long,
    getCurrentPosition: () -> Long,
    setCurrentPosition: (Long) -> Unit,
    isPlay: Boolean,
    isDeleteEnabled: Boolean,
    onResume: () -> Unit,
    onPause: () -> Unit,
    onDelete: () -> Unit,
    onSeekToPosition: (Long) -> Unit,
    onStartScrolling: () -> Unit,
) {
    // Slider range in whole seconds
    val valueRange = remember(duration) { 0f..(duration() / 1000).toFloat() }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(PADDING_SMALL),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The single button chooses its action from isPlay, so the parent must flip isPlay after
        // onPause or onResume for the icon and the next click to change.
        IconButton(
            onClick = {
                if (isPlay) onPause() else onResume()
            }
        ) {
            Icon(
                imageVector = if (isPlay) Icons.Filled.PauseCircle else Icons.Filled.PlayCircle,
                contentDescription = if (isPlay) "Старт" else "Пауза",
                tint = MaterialTheme.colorScheme.primary
            )
        }
        // The same remembered interaction source goes to the slider, so its press and drag events
        // reach the collector below.
        val interactionSource = remember { MutableInteractionSource() }
        // Keyed on Unit, so the collection starts once and lasts while this row is composed, and
        // the collector keeps the onStartScrolling passed at first composition.
        LaunchedEffect(Unit) {
            interactionSource.interactions.collect(ListenRecordStateViewCollector(onStartScrolling))
        }

        TimerText(
            modifier = Modifier.padding(horizontal = PADDING_SMALL),
            text = parseMillisecondsToMinutes(getCurrentPosition)
        )
        // Dragging to 12.5 on the slider calls setCurrentPosition(12500); on release,
        // onSeekToPosition receives getCurrentPosition(), which is 12500 only if the setter
        // updated that source.
        MusicSlider(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = PADDING_SMALL),
            getCurrentPosition = getCurrentPosition,
            onChangeSliderPosition = { setCurrentPosition((1000 * it).toLong()) },
            onChangePositionFinished = { onSeekToPosition(getCurrentPosition()) },
            valueRange = valueRange,
            interactionSource = interactionSource,
        )
        IconButton(onClick = onDelete, enabled = isDeleteEnabled) {
            Icon(
                imageVector = Icons.Filled.Delete,
                contentDescription = "Удаление голосового комментария",
                tint = if (isDeleteEnabled) {
                    MaterialTheme.colorScheme.error
                } else {
                    MaterialTheme.colorScheme.disabled
                }
            )
        }
    }
}

/**
 * Same playback flow as ListenRecordStateView but with no delete button, drawable play/pause
 * icons, no row padding and wider slider padding.
 */
@Composable
fun PlayingListenOnlyRecordStateView(
    duration: () -> Long,
    getCurrentPosition: () -> Long,
    setCurrentPosition: (Long) -> Unit,
    isPlay: Boolean,
    onResume: () -> Unit,
    onPause: () -> Unit,
    onSeekToPosition: (Long) -> Unit,
    onStartScrolling: () -> Unit,
) {
    // Slider range in whole seconds
    val valueRange = remember(duration) { 0f..(duration() / 1000).toFloat() }
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        IconButton(
            onClick = {
                if (isPlay) onPause() else onResume()
            }
        ) {
            Icon(
                painter = painterResource(
                    if (isPlay) R.drawable.ic_pause_empty else R.drawable.ic_play_empty
                ),
                contentDescription = if (isPlay) "Старт" else "Пауза",
                tint = MaterialTheme.colorScheme.primary
            )
        }
        val interactionSource = remember { MutableInteractionSource() }
        LaunchedEffect(Unit) {
            interactionSource.interactions.collect(PlayingListenOnlyRecordStateViewCollector(onStartScrolling))
        }

        TimerText(
            modifier = Modifier.padding(horizontal = PADDING_SMALL),
            text = parseMillisecondsToMinutes(
                getCurrentPosition
            )
        )
        MusicSlider(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = PADDING_BIG),
            getCurrentPosition = getCurrentPosition,
            onChangeSliderPosition = { setCurrentPosition((1000 * it).toLong()) },
            onChangePositionFinished = { onSeekToPosition(getCurrentPosition()) },
            valueRange = valueRange,
            interactionSource = interactionSource,
        )
    }
}

/**
 * Listen-only row before playback starts: a play button and the total duration.
 */
@Composable
fun ReadyListenOnlyStateView(duration: () -> Long, onPlay: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        IconButton(onClick = { onPlay() }) {
            PlayEmptyIcon()
        }
        TimerText(
            modifier = Modifier.padding(horizontal = PADDING_BIG),
            text = parseMillisecondsToMinutes(duration)
        )
    }
}

/**
 * Thin wrapper that turns a millisecond position into slider seconds. For example, 65,400 ms gives
 * a value of 65.4f, while a 65,400 ms duration gives callers a range of 0f..65f, because they
 * divide with Long division.
 */
@Composable
private fun MusicSlider(
    modifier: Modifier = Modifier,
    getCurrentPosition: () -> Long,
    onChangeSliderPosition: (Float) -> Unit,
    onChangePositionFinished: () -> Unit,
    valueRange: ClosedFloatingPointRange<Float>,
    interactionSource: MutableInteractionSource,
) {
    val position = getCurrentPosition().toFloat() / 1000
    Slider(
        value = position,
        onValueChange = onChangeSliderPosition,
        modifier = modifier,
        valueRange = valueRange,
        onValueChangeFinished = onChangePositionFinished,
        interactionSource = interactionSource,
    )
}

/**
 * targetValue starts at 0 and the SideEffect sets it to 1 after the first successful composition,
 * which starts animateFloatAsState on a 1000 ms tween that repeats forever from 0 to 1. The delay
 * is applied before each repetition.
 */
@Composable
private fun PulsatingCircle(delay: Int = 0) {
    var targetValue by remember { mutableFloatStateOf(0f) }

    val animationProgress by animateFloatAsState(
        targetValue = targetValue,
        animationSpec = infiniteRepeatable(
            animation = tween(1000, delayMillis = delay),
        ),
        label = "Pulsating circle",
    )

    SideEffect {
        targetValue = 1f
    }

    // As the scale grows from 0 to full 24 dp, the fill fades out, so each cycle looks like an
    // expanding ring that vanishes.
    Canvas(
        modifier = Modifier
            .size(24.dp)
            .scale(animationProgress)
    ) {
        // Alpha falls as the progress rises; at progress 0.25 the alpha is 0.75, and at 1 the
        // circle is fully transparent.
        drawCircle(
            Color(0f, 0.57254905f, 0.84313726f, 1 - animationProgress),
            center = center
        )
    }
}

/**
 * Shared style for every time label, so all states show times in the same colour.
 */
@Composable
private fun TimerText(modifier: Modifier = Modifier, text: String) {
    Text(
        text = text,
        modifier = modifier,
        color = MaterialTheme.colorScheme.textFieldTrailingIcon,
    )
}

/**
 * Uses integer division, so sub-second parts are dropped: 125,900 ms gives sec 125, which becomes
 * "2:05". Minutes are not wrapped into hours, so 3,725,000 ms gives "62:05".
 */
private fun parseMillisecondsToMinutes(milliseconds: () -> Long): String {
    val sec = milliseconds() / 1000
    val minutes = (sec / 60).toString()
    // Seconds are padded to two digits so that 7 shows as "07" and the label stays m:ss.
    val seconds = (sec % 60).run {
        if (this < 10) "0$this"
        else this.toString()
    }
    return "$minutes:$seconds"
}
