/*
 * Renders lists of recorded voice notes in Compose, picking a view for each entry according to
 * whether it is playing, being recorded or idle. Playlist adds a bordered frame, a header with the
 * remaining slot count and delete actions; ListenOnlyPlayList has no header and no deletion. Both
 * hand each entry a lazy duration reader built on getAudioDuration. Playback and recording state
 * stay with the caller, which passes them in and receives taps and seeks back through callbacks.
 */
package com.selleza.indorcurator.ui.components.media.audios

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.util.Log
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.content.FileProvider
import com.selleza.indorcurator.ui.theme.PADDING_BIG
import com.selleza.indorcurator.ui.theme.PADDING_SMALL
import com.selleza.indorcurator.ui.theme.Shapes
import java.io.File

/**
 * Only used for the header's remaining count, shown as this value minus the list size; with 1 note
 * the header reads 2.
 */
const val MAX_AUDIO_FILES_SIZE = 3
private val minHeight = 24.dp
private val minWidth = 24.dp

/**
 * Branches are tried in order, so an entry equal to playingAudio gets the player view even if it
 * is also the file being recorded.
 */
@Composable
fun Playlist(
    modifier: Modifier = Modifier,
    audios: List<AudioFile>,
    isPlaying: Boolean,
    playingAudio: AudioFile?,
    getCurrentPosition: () -> Long?,
    startRecordTime: Long,
    recordingAudioFile: String?,
    isDeleteEnabled: Boolean = true,
    onPlayClicked: (AudioFile) -> Unit,
    onDeleteClicked: (AudioFile) -> Unit,
    setCurrentPosition: (Long) -> Unit,
    onSeekToPosition: (Long) -> Unit,
    onPauseClicked: () -> Unit,
    onStartScrolling: () -> Unit,
) {
    Column(
        modifier = modifier
            .border(
                width = 1.dp,
                color = MaterialTheme.colorScheme.outline,
                shape = Shapes.large,
            ),
    ) {
        HeaderWithCounter(audios.size)
        val context = LocalContext.current
        // The recording is known only as a file path, so it is turned into a content Uri through
        // FileProvider to compare with each record.uri; remember keyed on the path skips
        // rebuilding it on every recomposition, and getUriForFile throws if the path lies outside
        // the provider's configured roots.
        val recordingAudioFileUri = recordingAudioFile?.let {
            remember(recordingAudioFile) {
                FileProvider.getUriForFile(
                    context,
                    "com.selleza.fileprovider",
                    File(it),
                )
            }
        }
        Column {
            audios.forEach { record: AudioFile ->
                val duration: () -> Long = {
                    try {
                        // Passed down as a function, so the child view decides when to read it;
                        // each call opens a fresh retriever, and any failure is logged and shown
                        // as 0.
                        getAudioDuration(context, record.uri)
                    } catch (e: Exception) {
                        Log.d("getDurationException", e.message ?: "")
                        0L
                    }
                }
                when {
                    record == playingAudio -> ListenRecordStateView(
                        duration = duration,
                        getCurrentPosition = { getCurrentPosition() ?: 0L },
                        setCurrentPosition = setCurrentPosition,
                        isPlay = isPlaying,
                        isDeleteEnabled = isDeleteEnabled && !isPlaying,
                        onResume = remember(record) { { onPlayClicked(record) } },
                        onPause = onPauseClicked,
                        onDelete = remember(record) { { onDeleteClicked(record) } },
                        onSeekToPosition = onSeekToPosition,
                        onStartScrolling = onStartScrolling,
                    )

                    // With no active recording the Uri is null and never equals a record's Uri, so
                    // this branch is skipped.
                    record.uri == recordingAudioFileUri -> RecordStateView(
                        startTime = startRecordTime,
                    )

                    else -> ReadyRecordStateView(
                        duration = duration,
                        onPlay = remember(record) { { onPlayClicked(record) } },
                        onDelete = remember(record) { { onDeleteClicked(record) } },
                        isDeleteEnabled = isDeleteEnabled,
                    )
                }
            }
        }
    }
}

@Composable
private fun HeaderWithCounter(size: Int) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(PADDING_BIG),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            text = "Голосовые заметки",
            style = MaterialTheme.typography.bodyMedium,
        )
        Text(
            text = "Осталось: ",
            modifier = Modifier
                .padding(end = PADDING_SMALL)
                .weight(1f),
            textAlign = TextAlign.End,
            style = MaterialTheme.typography.bodyMedium,
        )
        Text(
            text = "${MAX_AUDIO_FILES_SIZE - size}",
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

/**
 * Read-only variant: the playing entry gets the player view and every other entry a plain play
 * button, with no recording state considered.
 */
@Composable
fun ListenOnlyPlayList(
    modifier: Modifier = Modifier,
    audios: List<AudioFile>,
    isPlaying: Boolean,
    playingAudio: AudioFile?,
    getCurrentPosition: () -> Long?,
    onPlayClicked: (AudioFile) -> Unit,
    setCurrentPosition: (Long) -> Unit,
    onSeekToPosition: (Long) -> Unit,
    onPauseClicked: () -> Unit,
    onStartScrolling: () -> Unit,
) {
    Column(
        modifier = modifier
            .clip(Shapes.large),
    ) {
        val context = LocalContext.current
        Column {
            audios.forEach { record: AudioFile ->
                val duration: () -> Long = {
                    try {
                        getAudioDuration(context, record.uri)
                    } catch (e: Exception) {
                        Log.d("getDurationException", e.message ?: "")
                        0L
                    }
                }
                when {
                    record == playingAudio -> PlayingListenOnlyRecordStateView(
                        duration = duration,
                        getCurrentPosition = { getCurrentPosition() ?: 0L },
                        setCurrentPosition = setCurrentPosition,
                        isPlay = isPlaying,
                        onResume = remember(record) { { onPlayClicked(record) } },
                        onPause = onPauseClicked,
                        onSeekToPosition = onSeekToPosition,
                        onStartScrolling = onStartScrolling,
                    )

                    else -> ReadyListenOnlyStateView(
                        duration = duration,
                        onPlay = remember(record) { { onPlayClicked(record) } },
                    )
                }
            }
        }
    }
}

/**
 * Returns the container's duration metadata in milliseconds, or 0 when the key is absent; a
 * non-numeric value throws NumberFormatException, which both callers catch.
 */
private fun getAudioDuration(context: Context, uri: Uri): Long {
    val mmr = MediaMetadataRetriever()
    try {
        mmr.setDataSource(context, uri)
        val durationStr =
            mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
        return durationStr?.toLong() ?: 0L
    } finally {
        // Runs on success and on failure alike, so the retriever's native resources are freed even
        // when setDataSource or extraction throws.
        mmr.release()
    }
}
