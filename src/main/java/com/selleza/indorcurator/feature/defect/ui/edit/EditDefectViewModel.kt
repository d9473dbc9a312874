package com.selleza.indorcurator.feature.defect.ui.edit

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.selleza.indorcurator.feature.defect.domain.edit.interactor.EditDefectInteractor
import java.io.File
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * MVI view model for editing a defect. Each intent is handled in its own coroutine on
 * viewModelScope, so a branch that suspends does not hold up later intents.
 */
class EditDefectViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    excelImportInteractor: ExcelImportInteractor,
    catalogInteractor: CatalogInteractor,
    private val sendToastErrorInteractor: SendToastErrorInteractor,
    private val editDefectInteractor: EditDefectInteractor,
    private val createTempAudio: CreateTempAudio,
    private val createTempPhoto: CreateTempPhoto,
    private val createTempPhotoFromGallery: CreateTempPhotoFromGallery,
    private val deleteTempFileByUri: DeleteTempFileByUri,
    private val recorder: AudioRecorder,
    private val player: ExoPlayer,
) : MviViewModel<EditDefectUiState, EditDefectIntent, EditDefectEffect>(
    initialState = EditDefectUiState(),
) {
    private var observeProgressJob: Job? = null

    /**
     * Set by SavePhotoUri so that a failed camera capture can delete the file it was meant to
     * fill.
     */
    private var lastAddedPhotoUri: Uri? = null

    /**
     * True from StartScrolling until SeekToAudioPosition.
     */
    private val isScrolling = MutableStateFlow(false)

    override fun reduce(intent: EditDefectIntent) {
        viewModelScope.launch {
            when (intent) {
                EditDefectIntent.ReleasePlayerAndRecorder -> releaseAudioPlayerAndRecorder()

                EditDefectIntent.CheckAudioPermission -> {
                    _effects.emit(EditDefectEffect.OnAudioPermissionCheck)
                }

                EditDefectIntent.CheckCameraPermission -> {
                    _effects.emit(EditDefectEffect.OnCameraPermissionCheck)
                }

                EditDefectIntent.CheckGalleryPermission -> {
                    _effects.emit(EditDefectEffect.OnGalleryPermissionCheck)
                }

                EditDefectIntent.CheckPermissionForSavingPhotos -> {
                    _effects.emit(EditDefectEffect.OnSavePhotosPermissionCheck)
                }

                is EditDefectIntent.LocationChanged -> {
                    changeLocation(
                        locationValue = intent.value,
                        locationInputType = intent.locationInputType,
                        pointType = intent.pointType
                    )
                }

                is EditDefectIntent.PlacementChanged -> {
                    changePlacement(intent.pointType)
                }

                is EditDefectIntent.DefectValueChanged -> {
                    _uiState.update { state ->
                        state.copy(
                            defectValue = intent.value,
                        )
                    }
                }

                is EditDefectIntent.CommentChanged -> {
                    _uiState.update { state ->
                        state.copy(
                            comment = intent.comment,
                        )
                    }
                }

                is EditDefectIntent.DefectPresenceChanged -> {
                    _uiState.update { state ->
                        state.copy(
                            defectPresence = intent.presence,
                        )
                    }
                }

                is EditDefectIntent.PlayAudio -> {
                    val mediaItem = MediaItem.fromUri(intent.audioFile.uri)

                    // The player is reset only when a different file is requested, so playing the
                    // same file again resumes from its current position.
                    if (player.currentMediaItem != mediaItem) {
                        // Each player call is guarded by isCommandAvailable, so calls the player
                        // does not allow in its current state are skipped.
                        if (player.isCommandAvailable(Player.COMMAND_STOP))
                            player.stop()

                        player.setMediaItem(mediaItem)
                    }

                    if (player.isCommandAvailable(Player.COMMAND_PREPARE))
                        player.prepare()

                    if (player.isCommandAvailable(Player.COMMAND_PLAY_PAUSE))
                        player.play()

                    _uiState.update { state ->
                        state.copy(
                            isAudioPlaying = true,
                            playingAudio = intent.audioFile,
                            audioPosition = player.currentPosition,
                        )
                    }

                    // Launched as a child of this intent's coroutine, so progress is observed
                    // while playback runs.
                    observeProgressJob = launch {
                        observeProgress()
                    }
                }

                is EditDefectIntent.RecordAudio -> {
                    // At most three audio recordings per defect
                    if (uiState.value.audios.size < 3) {
                        // The temp file is created only when under the limit, so a fourth request
                        // leaves no file behind.
                        val file: File = createTempAudio()
                        recorder.startRecording(file)

                        _uiState.update { state ->
                            state.copy(
                                recordingStartTime = Date().time,
                                recordingFile = file,
                            )
                        }
                    }
                }

                is EditDefectIntent.RemoveAudio -> {
                    // Only files with id 0 are deleted from disk. Any other audio is just dropped
                    // from the list.
                    if (intent.audioFile.id == 0) {
                        deleteTempFileByUri(intent.audioFile.uri)
                    }

                    _uiState.update { state ->
                        state.copy(
                            audios = state.audios - intent.audioFile,
                        )
                    }
                }

                is EditDefectIntent.ScrollAudio -> {
                    _uiState.update { state ->
                        state.copy(
                            audioPosition = intent.newPosition,
                        )
                    }
                }

                is EditDefectIntent.SeekToAudioPosition -> {
                    isScrolling.update { false }

                    // An idle player has nothing prepared, so there is nothing to seek in.
                    if (player.playbackState != Player.STATE_IDLE) {
                        player.seekTo(intent.newPosition)
                    }
                }

                is EditDefectIntent.StopRecording -> {
                    recorder.stopRecording()
                    _uiState.update { state ->
                        state.copy(
                            recordingFile = null,
                        )
                    }
                }

                is EditDefectIntent.TakePhoto -> {
                    // The camera writes into this URI, and the effect hands it to the UI to launch
                    // the capture.
                    val uri = createTempPhoto()
                    _effects.emit(
                        EditDefectEffect.TakePhoto(uri)
                    )
                }

                is EditDefectIntent.OnPhotoTaken -> {
                    // On a failed or cancelled capture, the last URI from SavePhotoUri is deleted.
                    // On success, nothing happens here.
                    if (intent.isSuccess.not()) {
                        lastAddedPhotoUri?.let {
                            deleteTempFileByUri(it)
                        }
                    }
                }

                EditDefectIntent.PauseAudio -> {
                    player.pause()
                    _uiState.update { state ->
                        state.copy(
                            isAudioPlaying = false,
                        )
                    }
                }

                is EditDefectIntent.SaveDefect -> {
                    // The save uses a single snapshot of the state. Missing km and m values are
                    // sent as 0 and 0.0. A defect value that does not parse is sent as null:
                    // "12,5" becomes null, while "12.5" becomes 12.5.
                    val state = uiState.value
                    editDefectInteractor.saveChanges(
                        id = state.defectId,
                        liquidationDate = state.liquidationDate,
                        pointBeginOffset = state.pointBeginOffset,
                        pointEndOffset = state.pointEndOffset,
                        defectValue = state.defectValue.toDoubleOrNull(),
                        pointBeginKm = state.pointBeginKm ?: 0,
                        pointBeginM = state.pointBeginM ?: 0.0,
                        pointEndKm = state.pointEndKm ?: 0,
                        pointEndM = state.pointEndM ?: 0.0,
                        geometryType = state.geometryType,
                        isPossibleToChangeDate = state.canChangeLiquidationDate,
                        comment = state.comment,
                        defectPresence = state.defectPresence,
                        photos = state.photos,
                        audios = state.audios,
                    )

                    // Emitted only after saveChanges returns. If it throws, no confirmation is
                    // sent.
                    _effects.emit(EditDefectEffect.OnChangesSaved)
                }

                is EditDefectIntent.SavePhotoUri -> {
                    lastAddedPhotoUri = intent.uri
                }

                EditDefectIntent.StartScrolling -> {
                    isScrolling.update { true }
                }

                EditDefectIntent.OnBackClicked -> {
                    _effects.emit(EditDefectEffect.OnBackClicked)
                }

                is EditDefectIntent.OpenGallery -> {
                    _effects.emit(EditDefectEffect.OnOpenGallery(intent.photos))
                }

                EditDefectIntent.TakePhotoFromGallery -> {
                    _effects.emit(EditDefectEffect.TakePhotoFromGallery)
                }

                is EditDefectIntent.SaveFromGallery -> {
                    createTempPhotoFromGallery.invoke(intent.fileUri)
                }

                is EditDefectIntent.PhotoChangesFromGallery -> {
                    if (intent.isPhotosChanged) {
                        // Photos removed in the gallery are the current list minus the returned
                        // one. Only id 0 entries are deleted from disk. For example, with current
                        // [A(id 5), B(id 0)] and returned [A], only B's file is deleted.
                        val filesForDeletion = (uiState.value.photos - intent.photos.toSet())
                            .filter { it.id == 0 }

                        filesForDeletion.forEach { fileForDeletion ->
                            deleteTempFileByUri(fileForDeletion.uri)
                        }

                        _uiState.update { state ->
                            state.copy(
                                photos = intent.photos.filter { it.id != 0 }
                            )
                        }
                    }
                }

                is EditDefectIntent.OnDateChanged -> {
                    // Picking a date resets the time to midnight in the system zone, so the time
                    // must be chosen after the date.
                    _uiState.update { state ->
                        val newDate = ZonedDateTime.of(
                            intent.date, LocalTime.MIDNIGHT, ZoneId.systemDefault()
                        )

                        state.copy(liquidationDate = newDate)
                    }
                }

                is EditDefectIntent.OnTimeChanged -> {
                    // Keeps the current date and replaces only the time, in the system zone.
                    _uiState.update { state ->
                        val newDate = ZonedDateTime.of(
                            state.liquidationDate.toLocalDate(), intent.time, ZoneId.systemDefault()
                        )

                        state.copy(liquidationDate = newDate)
                    }
                }
            }
        }
    }

}
