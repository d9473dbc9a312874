/*
 * Backs a screen that edits one stored defect. The init block loads the defect through the
 * interactor, keeps it in persistentState as a baseline and puts an editable copy in _uiState.
 * uiState adds temporary photos and audios from the temp flows and flags whether the result
 * differs from the baseline. Each value it computes is also written into SavedStateHandle, and
 * init reads those keys back, so unsaved edits survive recreation. Screen actions arrive as
 * intents through reduce, which updates state, drives the injected MediaRecorder and ExoPlayer, or
 * emits one-off effects; onCleared stops the recorder and player.
 */
package com.selleza.indorcurator.feature.defect.ui.edit

import android.media.MediaRecorder
import android.net.Uri
import android.util.Log
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.selleza.indorcurator.feature.defect.domain.common.usecase.ClearCachedFilesUseCase
import com.selleza.indorcurator.feature.defect.domain.common.usecase.CreateTempAudioUseCase
import com.selleza.indorcurator.feature.defect.domain.common.usecase.CreateTempPhotoFromGalleryUseCase
import com.selleza.indorcurator.feature.defect.domain.common.usecase.CreateTempPhotoUseCase
import com.selleza.indorcurator.feature.defect.domain.common.usecase.DeleteTempFileByUriUseCase
import com.selleza.indorcurator.feature.defect.domain.common.usecase.GetTempAudiosUseCase
import com.selleza.indorcurator.feature.defect.domain.common.usecase.GetTempPhotosUseCase
import com.selleza.indorcurator.feature.defect.domain.edit.interactor.EditDefectInteractor
import com.selleza.indorcurator.model.enums.DefectPresence
import com.selleza.indorcurator.ui.components.media.audios.AudioFile
import com.selleza.indorcurator.ui.components.media.photos.PhotoFile
import com.selleza.indorcurator.ui.defects.enums.LocationInputType
import com.selleza.indorcurator.ui.defects.enums.PointType
import com.selleza.indorcurator.ui.components.media.audios.MAX_AUDIO_FILES_SIZE
import java.io.File
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.Date
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The recorder and player are single instances shared by every intent. player is internal, so
 * other code in the module, such as the listeners added in init, can reach it.
 */
internal class EditDefectViewModel(
    private val getTempPhotos: GetTempPhotosUseCase,
    private val getTempAudios: GetTempAudiosUseCase,
    private val createTempAudio: CreateTempAudioUseCase,
    private val createTempPhoto: CreateTempPhotoUseCase,
    private val createTempPhotoFromGallery: CreateTempPhotoFromGalleryUseCase,
    private val deleteTempFileByUri: DeleteTempFileByUriUseCase,
    private val clearCachedFiles: ClearCachedFilesUseCase,
    private val savedStateHandle: SavedStateHandle,
    private val recorder: MediaRecorder,
    internal val player: ExoPlayer,
    private val editDefectInteractor: EditDefectInteractor,
) : ViewModel() {

    companion object {
        /**
         * Used only by changeLocation, to log a number that fails to parse.
         */
        private val TAG = EditDefectViewModel::class.java.simpleName
    }

    /**
     * Holds the coroutine that follows playback position. PlayAudio cancels the previous one
     * before starting a new one, so only one progress loop runs at a time.
     */
    internal var observeProgressJob: Job? = null

    /**
     * The last scheduled write into SavedStateHandle. Each new uiState value cancels it first, so
     * an earlier write that has not yet run is dropped in favour of the newer state.
     */
    private var savingJob: Job? = null

    /**
     * Has no replay and no buffer. emit suspends until every current collector has taken the
     * effect, and an effect emitted while nothing collects is lost.
     */
    internal val _effects = MutableSharedFlow<EditDefectEffect>()
    val effects: SharedFlow<EditDefectEffect> = _effects.asSharedFlow()

    /**
     * Set by SavePhotoUri and read by OnPhotoTaken to delete the camera's target file when capture
     * fails. It is not reset after use.
     */
    private var lastAddedPhotoUri: Uri? = null

    /**
     * Used only by the loading coroutine in init. That coroutine has no CoroutineName, so the log
     * tag falls back to the context's text form.
     */
    private val handler = CoroutineExceptionHandler { context, cause ->
        Log.e(context[CoroutineName]?.name ?: context.toString(), cause.message ?: "Неизвестная ошибка")
    }
    /**
     * Read as Number, so a stored Int or Long both work before toInt(). If the key is missing,
     * checkNotNull throws IllegalStateException and construction fails.
     */
    private val defectId: Int = checkNotNull(savedStateHandle.get<Number>("defectId")).toInt()

    /**
     * The defect exactly as loaded. It is set once in init and is only read when uiState computes
     * hasChangesToPersistentData.
     */
    private val persistentState = MutableStateFlow(EditDefectUiState())
    /**
     * Holds the user's edits without the temporary media. Until loading finishes it is a
     * placeholder whose date is "now" and whose date field cannot be changed.
     */
    internal val _uiState = MutableStateFlow(
        EditDefectUiState(liquidationDate = ZonedDateTime.now(), canChangeLiquidationDate = false)
    )

    init {
        // Loading runs in a coroutine. Until getPresentationData returns, screens see the
        // placeholder state.
        viewModelScope.launch(handler) {
            val savedPointBeginKm = savedStateHandle.get<Int>("editDefectSavedPointBeginKm")
            val savedPointBeginM = savedStateHandle.get<Double>("editDefectSavedPointBeginM")
            val savedPointBeginOffset = savedStateHandle.get<Double>("editDefectSavedPointBeginOffset")
            val savedPointEndKm = savedStateHandle.get<Int>("editDefectSavedPointEndKm")
            val savedPointEndM = savedStateHandle.get<Double>("editDefectSavedPointEndM")
            val savedPointEndOffset = savedStateHandle.get<Double>("editDefectSavedPointEndOffset")
            val savedLiquidationDate = savedStateHandle.get<ZonedDateTime>("editDefectSavedLiquidationDate")
            val savedValue = savedStateHandle.get<String>("editDefectSavedValue")
            val savedPresence = savedStateHandle.get<DefectPresence>("editDefectSavedDefectPresence")
            val savedComment = savedStateHandle.get<String>("editDefectSavedComment")
            val savedPersistentPhotos = savedStateHandle.get<List<PhotoFile>>("editDefectSavedPersistentPhotos")
            // These keys must match the ones written in saveCurrentStateToStateHandle; a mismatch
            // silently loses that field on restore.
            val savedPersistentAudios = savedStateHandle.get<List<AudioFile>>("editDefectSavedCommentPersistentAudios")

            // Any stored value means the screen is being restored with unsaved edits
            val savedState = listOf(
                savedPointBeginKm,
                savedPointBeginM,
                savedPointBeginOffset,
                savedPointEndKm,
                savedPointEndM,
                savedPointEndOffset,
                savedLiquidationDate,
                savedValue,
                savedPresence,
                savedComment,
                savedPersistentPhotos,
                savedPersistentAudios
            ).any { it != null }

            // The loaded data is copied field by field. Any EditDefectUiState field not listed
            // keeps its default value.
            val persistentDefect = editDefectInteractor.getPresentationData(defectId).let { data ->
                EditDefectUiState(
                    defectId = data.defectId,
                    updateDate = data.updateDate,
                    defectValue1 = data.defectValue1,
                    liquidationDate = data.liquidationDate,
                    canChangeLiquidationDate = data.canChangeLiquidationDate,
                    geometryType = data.geometryType,
                    defectValue = data.defectValue,
                    comment = data.comment,
                    defectPresence = data.defectPresence,
                    photos = data.photos,
                    audios = data.audios,
                    measurementUnitName = data.measurementUnitName,

                    pointBeginKm = data.pointBeginKm,
                    pointBeginM = data.pointBeginM,
                    pointBeginOffset = data.pointBeginOffset,
                    pointEndKm = data.pointEndKm,
                    pointEndM = data.pointEndM,
                    pointEndOffset = data.pointEndOffset,
                )
            }

            // Cached temp files are cleared only on a fresh open. On restore they are kept, so
            // recordings and photos made before recreation are still supplied by the temp flows.
            if (!savedState)
                clearCachedFiles()

            // Keeps isPlaying in step with the player, including pauses and stops that do not come
            // from an intent.
            val listener = object : Player.Listener {
                override fun onIsPlayingChanged(isPlaying: Boolean) {
                    _uiState.update { it.copy(isPlaying = isPlaying) }
                }
            }
            player.addListener(listener)
            player.addListener(PlaybackListener(this@EditDefectViewModel))
            persistentState.update { persistentDefect }
            // On restore, the saved edits override the loaded values, and a missing key falls back
            // to a fixed default, not to the loaded value. Because saveCurrentStateToStateHandle
            // writes every key together, a nullable field such as pointBeginKm that was saved as
            // null comes back as null.
            _uiState.update {
                if (savedState)
                    persistentDefect.copy(
                        defectPresence = savedPresence ?: DefectPresence.PRESENT,

                        liquidationDate = savedLiquidationDate ?: ZonedDateTime.now(),
                        defectValue = savedValue ?: "",
                        comment = savedComment ?: "",
                        photos = savedPersistentPhotos ?: emptyList(),
                        audios = savedPersistentAudios ?: emptyList(),

                        pointBeginKm = savedPointBeginKm,
                        pointBeginM = savedPointBeginM,
                        pointBeginOffset = savedPointBeginOffset ?: 0.0,

                        pointEndKm = savedPointEndKm,
                        pointEndM = savedPointEndM,
                        pointEndOffset = savedPointEndOffset ?: 0.0,

                        )
                else persistentDefect
            }
        }
    }

    /**
     * Temporary media not yet stored with the defect. uiState appends these to the _uiState lists.
     */
    private val photosFlow = getTempPhotos()
    private val audiosFlow = getTempAudios()

    /**
     * Reads _uiState rather than uiState, so temporary photos and audios never go into the handle.
     * After a restore they come back through the temp flows instead.
     */
    internal fun saveCurrentStateToStateHandle() {
        val data = _uiState.value
        savedStateHandle["editDefectSavedPointBeginKm"] = data.pointBeginKm
        savedStateHandle["editDefectSavedPointBeginM"] = data.pointBeginM
        savedStateHandle["editDefectSavedPointBeginOffset"] = data.pointBeginOffset
        savedStateHandle["editDefectSavedPointEndKm"] = data.pointEndKm
        savedStateHandle["editDefectSavedPointEndM"] = data.pointEndM
        savedStateHandle["editDefectSavedPointEndOffset"] = data.pointEndOffset
        savedStateHandle["editDefectSavedLiquidationDate"] = data.liquidationDate
        savedStateHandle["editDefectSavedValue"] = data.defectValue
        savedStateHandle["editDefectSavedDefectPresence"] = data.defectPresence
        savedStateHandle["editDefectSavedComment"] = data.comment
        savedStateHandle["editDefectSavedPersistentPhotos"] = data.photos
        savedStateHandle["editDefectSavedCommentPersistentAudios"] = data.audios
    }

    /**
     * True while the user drags the seek bar. getProgressFlow emits nothing during that time, so
     * player positions do not overwrite the dragged position. SeekToAudioPosition sets it back to
     * false.
     */
    val isScrolling = MutableStateFlow(false)

    /**
     * Rebuilds the screen state whenever _uiState or either temp flow emits. persistentState is
     * read directly rather than combined, so a change to it alone does not trigger a recompute.
     * The upstream stays active for 5 seconds after the last collector leaves and starts from a
     * default state.
     */
    val uiState: StateFlow<EditDefectUiState> = combine(_uiState, audiosFlow, photosFlow) { state, tempAudios, tempPhotos ->
        state.copy(
            audios = state.audios + tempAudios,
            photos = state.photos + tempPhotos
        ).let { newState ->
            newState.copy(hasChangesToPersistentData = !persistentState.value.equalsToState(newState))
        }
    }
        .onEach {
            // Each new state replaces any pending handle write with a fresh one.
            savingJob?.cancel()
            savingJob = viewModelScope.launch {
                saveCurrentStateToStateHandle()
            }
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), EditDefectUiState())

    /**
     * The returned Job lets callers wait for the intent to finish. A failure, such as a save that
     * validation refuses, is shown as a snackbar message by EditDefectExceptionHandler.
     */
    fun reduce(intent: EditDefectIntent): Job =
        viewModelScope.launch(EditDefectExceptionHandler(CoroutineExceptionHandler, this)) {
            // Each intent runs in its own coroutine, so intents can interleave. For example,
            // SaveDefect uses whatever uiState holds at the moment it runs.
            when (intent) {
                // The same cleanup that runs in onCleared.
                EditDefectIntent.ReleasePlayerAndRecorder -> releaseAudioPlayerAndRecorder()

                EditDefectIntent.CheckAudioPermission -> {
                    // The permission intents only emit effects; the screen performs the actual
                    // check.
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
                        value = intent.value,
                        type = intent.locationInputType,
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

                    // The player is stopped and reloaded only when a different audio is chosen.
                    // Choosing the same audio again skips setMediaItem, so playback resumes from
                    // where it was paused.
                    if (player.currentMediaItem != mediaItem) {
                        // Each player call is guarded by isCommandAvailable, so an unavailable
                        // command is skipped instead of being sent.
                        if (player.isCommandAvailable(Player.COMMAND_STOP))
                            player.stop()

                        player.setMediaItem(mediaItem)
                    }

                    if (player.isCommandAvailable(Player.COMMAND_PREPARE))
                        player.prepare()

                    if (player.isCommandAvailable(Player.COMMAND_PLAY_PAUSE))
                        player.play()

                    // Records the position read right after play(). From then on, the progress job
                    // updates it.
                    _uiState.update { state ->
                        state.copy(
                            isPlaying = true,
                            playingAudio = intent.audioFile,
                            currentPosition = player.currentPosition,
                        )
                    }

                    observeProgressJob?.cancel()
                    // This is launched as a child of the intent coroutine, so the Job that reduce
                    // returns for PlayAudio does not complete while progress collection runs.
                    observeProgressJob = launch {
                        collectProgressPosition()
                    }
                }

                is EditDefectIntent.RecordAudio -> {
                    // At most three audio recordings per defect
                    if (uiState.value.audios.size < MAX_AUDIO_FILES_SIZE) {
                        // The count is taken from the merged uiState, so temporary recordings
                        // count toward the limit. When the limit is reached, the intent does
                        // nothing.
                        val file: File = createTempAudio()
                        // If startRecording throws, the state update below is skipped and the
                        // failure goes to the reduce handler.
                        startRecording(recorder, file)

                        // startRecordTime is in epoch milliseconds.
                        _uiState.update { state ->
                            state.copy(
                                startRecordTime = Date().time,
                                recordingAudioFile = file,
                            )
                        }
                    }
                }

                is EditDefectIntent.RemoveAudio -> {
                    // An id of 0 marks a temporary file, and only those are deleted from disk.
                    // _uiState never holds temporary audios, so for them the subtraction below
                    // removes nothing; only the deletion changes what the temp flow supplies.
                    // Stored audios are only dropped from the edited list.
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
                    // Moves only the displayed position while dragging. The player itself is not
                    // touched until SeekToAudioPosition.
                    _uiState.update { state ->
                        state.copy(
                            currentPosition = intent.newPosition,
                        )
                    }
                }

                is EditDefectIntent.SeekToAudioPosition -> {
                    // Resetting this lets progress emissions resume.
                    isScrolling.update { false }

                    // In STATE_IDLE no media is prepared, so the seek is skipped.
                    if (player.playbackState != Player.STATE_IDLE) {
                        player.seekTo(intent.newPosition)
                    }
                }

                is EditDefectIntent.StopRecording -> {
                    // stopRecording also resets the recorder, so the next RecordAudio can
                    // configure it from scratch.
                    stopRecording(recorder)
                    _uiState.update { state ->
                        state.copy(
                            recordingAudioFile = null,
                        )
                    }
                }

                is EditDefectIntent.TakePhoto -> {
                    // Creates the temp file the camera will write into; the screen receives its
                    // uri through the effect.
                    val uri = createTempPhoto()
                    _effects.emit(
                        EditDefectEffect.TakePhoto(uri)
                    )
                }

                is EditDefectIntent.OnPhotoTaken -> {
                    // A successful capture needs no action here. A failed one deletes the file
                    // remembered by SavePhotoUri.
                    if (intent.isSuccess.not()) {
                        lastAddedPhotoUri?.let {
                            deleteTempFileByUri(it)
                        }
                    }
                }

                EditDefectIntent.PauseAudio -> {
                    // isPlaying is set here directly as well as by the player listener.
                    player.pause()
                    _uiState.update { state ->
                        state.copy(
                            isPlaying = false,
                        )
                    }
                }

                is EditDefectIntent.SaveDefect -> {
                    val state = uiState.value
                    editDefectInteractor.saveChanges(
                        defectId = state.defectId,
                        liquidationDate = state.liquidationDate,
                        pointBeginOffset = state.pointBeginOffset,
                        pointEndOffset = state.pointEndOffset,
                        defectValue = state.defectValue.toDoubleOrNull(),
                        pointBeginKm = state.pointBeginKm ?: 0,
                        pointBeginM = state.pointBeginM ?: 0.0,
                        pointEndKm = state.pointEndKm ?: 0,
                        pointEndM = state.pointEndM ?: 0.0,
                        type = state.geometryType,
                        shouldValidateLiquidationDate = state.canChangeLiquidationDate,
                        comment = state.comment,
                        presence = state.defectPresence,
                        photos = state.photos,
                        audios = state.audios,
                    )

                    // This effect is emitted only if saveChanges returns normally. If it throws,
                    // the intent ends here and the exception handler reports the failure.
                    _effects.emit(EditDefectEffect.OnChangesSaved)
                }

                is EditDefectIntent.SavePhotoUri -> {
                    // Remembered so that OnPhotoTaken can delete this file if the capture fails.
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
                    // Copies the picked image into temporary storage. The result is not read here.
                    createTempPhotoFromGallery.invoke(intent.fileUri)
                }

                is EditDefectIntent.PhotoChangesFromGallery -> {
                    // Example: photos are [A(id 5), T1(id 0), T2(id 0)] and the gallery returns
                    // [A, T1]. T2 is deleted from disk and _uiState.photos becomes [A], while T1
                    // still appears through photosFlow. The set difference relies on PhotoFile
                    // equality.
                    if (intent.isPhotosChanged) {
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
                    // Picking a date resets the time to midnight in the system zone; for example,
                    // 15:30 on the old date becomes 00:00 on the new one. The date must therefore
                    // be chosen before the time, or the chosen time is lost.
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

    /**
     * Stops the recorder and player before the scope is cancelled.
     */
    override fun onCleared() {
        releaseAudioPlayerAndRecorder()
        super.onCleared()
    }

    /**
     * Polls every 10 ms, so about 100 positions per second while not scrolling. The loop never
     * ends by itself and stops only when its collector is cancelled. It runs on the main thread,
     * where the player is read.
     */
    internal fun getProgressFlow(): Flow<Long> = flow {
        while (true) {
            if (!isScrolling.value) {
                Log.i("playerPosition", player.currentPosition.toString())
                emit(player.currentPosition)
            }
            delay(10L)
        }
    }.flowOn(Dispatchers.Main.immediate).cancellable()

    /**
     * Any exception is only logged, so this cleanup cannot crash onCleared. If stopRecording
     * throws, the player stop and the state reset are skipped.
     */
    private fun releaseAudioPlayerAndRecorder() {
        try {
            stopRecording(recorder)
            player.stop()
            _uiState.update { prevState ->
                prevState.copy(
                    isPlaying = false,
                    currentPosition = 0L,
                    playingAudio = null
                )
            }
        } catch (e: Exception) {
            Log.e("releaseAudioPlayerAndRecorder", e.message ?: "Неизвестная ошибка")
        }
    }

    /**
     * stop() throws IllegalStateException when nothing is recording, and RuntimeException when it
     * comes right after start(). Either is logged as a double stop after reset().
     */
    private fun stopRecording(recorder: MediaRecorder) {
        recorder.apply {
            try {
                stop()
                reset()
            } catch (e: RuntimeException) {
                // reset() returns the recorder to its initial state even after a failed stop, so
                // startRecording can configure it again.
                reset()
                Log.w("StopRecorder", "stopRecording: recorder stopped twice")
            }
        }
    }

    /**
     * MediaRecorder needs this order: source, format, encoder and rate, then output file, then
     * prepare() and start(). An IllegalStateException at any step is logged, the remaining
     * steps are skipped, the unused output file is deleted and the exception is rethrown.
     */
    private fun startRecording(recorder: MediaRecorder, activeFile: File?) {
        recorder.apply {
            try {
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                setAudioEncoder(MediaRecorder.AudioEncoder.AMR_WB)
                setAudioSamplingRate(44100)
                setOutputFile(activeFile?.absolutePath)
                prepare()
                start()
            } catch (e: IllegalStateException) {
                Log.d("recorder", "Recorder launched twice")
                activeFile?.delete()
                throw e
            }
        }
    }

    private fun changeLocation(value: String, type: LocationInputType, pointType: PointType) {
        try {
            _uiState.update { prevState ->
                when (type) {
                    LocationInputType.KM -> when (pointType) {
                        PointType.BEGIN -> {
                            prevState.copy(
                                pointBeginKm = value.toIntOrNull(),
                            )
                        }

                        PointType.END -> {
                            prevState.copy(
                                pointEndKm = value.toIntOrNull(),
                            )
                        }
                    }

                    LocationInputType.METER -> when (pointType) {
                        PointType.BEGIN -> {
                            prevState.copy(
                                pointBeginM = value.toDoubleOrNull(),
                            )
                        }

                        PointType.END -> {
                            prevState.copy(
                                pointEndM = value.toDoubleOrNull(),
                            )
                        }
                    }

                    LocationInputType.OFFSET -> when (pointType) {
                        PointType.BEGIN -> {
                            prevState.copy(
                                pointBeginOffset = value.toDouble(),
                            )
                        }

                        PointType.END -> {
                            prevState.copy(
                                pointEndOffset = value.toDouble(),
                            )
                        }
                    }
                }
            }
        } catch (e: NumberFormatException) {
            Log.i(TAG, e.message.toString())
        }
    }

    /**
     * The sign of an offset encodes the placement, so toggling only flips the sign; for example,
     * 2.5 becomes -2.5 and flips back on the next toggle.
     */
    private fun changePlacement(pointType: PointType) {
        _uiState.update { prevState ->
            when (pointType) {
                PointType.BEGIN -> {
                    prevState.copy(
                        pointBeginOffset = prevState.pointBeginOffset * -1,
                    )
                }

                PointType.END -> {
                    prevState.copy(
                        pointEndOffset = -1 * prevState.pointEndOffset
                    )
                }
            }
        }
    }
}
