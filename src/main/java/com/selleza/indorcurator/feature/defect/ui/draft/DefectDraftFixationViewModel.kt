/*
 * Drives the draft-defect screen: it resolves placement, kilometre position and inspection name
 * from navigation arguments, merges them with the temp photo and audio flows into one screen
 * state, and turns UI intents into recorder, player, file and effect actions. Every combined state
 * is written back to the SavedStateHandle as a changed flag plus the comment, and the next
 * instance reads that flag at start to decide whether leftover cached files are cleared. Requests
 * the UI must carry out, such as permission checks or opening the camera, leave through effects.
 * While audio plays, the player position is polled into state until playback ends or the job is
 * replaced.
 */
package com.selleza.indorcurator.feature.defect.ui.draft

import android.media.MediaRecorder
import android.net.Uri
import android.util.Log
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.selleza.indorcurator.api.usecase.GetShortInspectionByIdUseCase
import com.selleza.indorcurator.feature.defect.domain.common.usecase.ClearCachedFilesUseCase
import com.selleza.indorcurator.feature.defect.domain.common.usecase.CreateTempAudioUseCase
import com.selleza.indorcurator.feature.defect.domain.common.usecase.CreateTempPhotoFromGalleryUseCase
import com.selleza.indorcurator.feature.defect.domain.common.usecase.CreateTempPhotoUseCase
import com.selleza.indorcurator.feature.defect.domain.common.usecase.DeleteTempFileByUriUseCase
import com.selleza.indorcurator.feature.defect.domain.common.usecase.GetKmPlusFromControlledObjectAndLocationUseCase
import com.selleza.indorcurator.feature.defect.domain.common.usecase.GetPlacementFromControlledSectionDirectionUseCase
import com.selleza.indorcurator.feature.defect.domain.common.usecase.GetTempAudiosUseCase
import com.selleza.indorcurator.feature.defect.domain.common.usecase.GetTempPhotosUseCase
import com.selleza.indorcurator.feature.defect.domain.draft.CreateDefectDraftUseCase
import com.selleza.indorcurator.model.enums.DrivingDirection
import com.selleza.indorcurator.ui.components.media.audios.MAX_AUDIO_FILES_SIZE
import java.io.File
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

private const val ADD_DRAFT_DEFECT_SAVED_COMMENT = "addDraftDefectSavedComment"
private const val ADD_DRAFT_DEFECT_STATE_CHANGED = "addDraftDefectStateChanged"

internal class DefectDraftFixationViewModel(
    private val createDefectDraft: CreateDefectDraftUseCase,
    private val getPlacement: GetPlacementFromControlledSectionDirectionUseCase,
    private val getKmPlusFromLocation: GetKmPlusFromControlledObjectAndLocationUseCase,
    private val getInspectionName: GetShortInspectionByIdUseCase,
    private val getTempPhotos: GetTempPhotosUseCase,
    private val getTempAudios: GetTempAudiosUseCase,
    private val createTempAudio: CreateTempAudioUseCase,
    private val createTempPhotoFromGalleryUseCase: CreateTempPhotoFromGalleryUseCase,
    private val createTempPhoto: CreateTempPhotoUseCase,
    private val deleteTempFileByUri: DeleteTempFileByUriUseCase,
    private val clearCachedFiles: ClearCachedFilesUseCase,
    private val savedStateHandle: SavedStateHandle,
    private val recorder: MediaRecorder,
    private val player: ExoPlayer,
) : ViewModel() {

    /**
     * Holds the fields this view model sets itself; audios and photos here are replaced by the
     * temp-file flows when combined into uiState.
     */
    private val _uiState = MutableStateFlow(DefectDraftState())
    /**
     * True while the user drags the audio slider; the progress poll then stops emitting so the
     * drag position is not overwritten.
     */
    private val isScrolling = MutableStateFlow(false)
    private val _effects = MutableSharedFlow<DefectDraftEffect>()
    private val photosFlow = getTempPhotos()
    private val audiosFlow = getTempAudios()
    /**
     * Set by SavePhotoUri before the camera runs, so a failed capture can delete the file it was
     * meant to fill.
     */
    private var lastAddedPhotoUri: Uri? = null
    /**
     * At most one progress poll runs at a time; it is cancelled when playback ends and replaced on
     * each PlayAudio.
     */
    private var observeProgressJob: Job? = null
    private var savingJob: Job? = null

    /**
     * Navigation arguments, read once at construction; a missing key leaves the value null.
     */
    private val inspectionId = savedStateHandle.get<Int?>(key = INSPECTION_ID)
    private val controlledObjectId = savedStateHandle.get<Int?>(key = CONTROLLED_OBJECT_ID)
    private val controlledSectionId = savedStateHandle.get<Int?>(key = CONTROLLED_SECTION_ID)
    private val drivingDirection =
        savedStateHandle.get<Int?>(key = DRIVING_DIRECTION_ID)
            ?.let { DrivingDirection.fromId(it) }
    /**
     * Coordinates arrive as strings; text that does not parse as a double becomes null, which
     * later disables the kilometre lookup.
     */
    private val latitude = savedStateHandle.get<String?>(key = LATITUDE)?.toDoubleOrNull()
    private val longitude = savedStateHandle.get<String?>(key = LONGITUDE)?.toDoubleOrNull()

    init {
        initFromSavedStateHandle()
        // When a clip finishes, the player is stopped and emptied so the next PlayAudio always
        // sets a fresh item, and polling stops with isPlaying cleared.
        player.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                super.onPlaybackStateChanged(playbackState)
                if (playbackState == Player.STATE_ENDED) {
                    if (player.isCommandAvailable(Player.COMMAND_STOP)) {
                        player.stop()
                    }
                    if (player.isCommandAvailable(Player.COMMAND_CHANGE_MEDIA_ITEMS)) {
                        player.clearMediaItems()
                    }
                    observeProgressJob?.cancel()
                    _uiState.update {
                        it.copy(isPlaying = false)
                    }
                }
            }
        })
    }

    /**
     * The backing MutableSharedFlow has no replay, so an effect emitted while nothing collects is
     * dropped rather than delivered later.
     */
    val effects: SharedFlow<DefectDraftEffect> = _effects.shareIn(
        viewModelScope, SharingStarted.WhileSubscribed(5000),
    )

    /**
     * Nothing is emitted until all three sources have produced a value; until then subscribers see
     * an empty DefectDraftState. Five seconds after the last collector leaves, the upstream stops,
     * and with it the saving below.
     */
    val uiState: StateFlow<DefectDraftState> =
        combine(
            _uiState,
            audiosFlow,
            photosFlow
        ) { state, audios, photos ->
            state.copy(
                audios = audios,
                photos = photos,
            )
        }.onEach {
            // Each new state replaces any save still pending, so only the latest combined state is
            // written to the handle.
            savingJob?.cancel()
            savingJob = viewModelScope.launch {
                saveCurrentStateToStateHandle()
            }
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), DefectDraftState())

    private fun initFromSavedStateHandle() {
        // A missing flag counts as false. False means the previous session left no comment, audio
        // or photo, so any cached temp files are discarded; true keeps them so a restored draft
        // still has its media.
        val stateChangedLastTime = savedStateHandle.get<Boolean?>(key = STATE_CHANGED) ?: false
        val savedComment = savedStateHandle.get<String>(key = SAVED_COMMENT)

        if (stateChangedLastTime.not()) {
            clearCachedFiles()
        }

        // Each lookup runs only when its inputs exist: placement needs the section id, the
        // kilometre position needs both coordinates and the object id, the name needs the
        // inspection id. Any missing input leaves that field null.
        viewModelScope.launch {
            val placement = controlledSectionId?.let { getPlacement(controlledSectionId, drivingDirection) }
            val kmPlus = if (latitude != null && longitude != null && controlledObjectId != null) {
                getKmPlusFromLocation(controlledObjectId, latitude, longitude)
            } else {
                null
            }
            val inspectionName = inspectionId?.let { getInspectionName(inspectionId) }
            _uiState.update {
                it.copy(
                    userLocation = placement,
                    km = kmPlus?.km,
                    meter = kmPlus?.meter,
                    offset = kmPlus?.offset,
                    inspection = inspectionName?.name,
                    comment = savedComment,
                )
            }
        }
    }

    /**
     * Emits the player position every 10 ms, that is up to about 100 updates a second, skipping
     * emissions while scrolling. The loop never ends on its own; it stops only when the collecting
     * job is cancelled. It runs on the main thread, where the player is read.
     */
    private fun getProgressFlow(): Flow<Long> {
        return flow {
            while (true) {
                if (!isScrolling.value) {
                    Log.i("playerPosition", player.currentPosition.toString())
                    emit(player.currentPosition)
                }
                delay(10)
            }
        }
            .flowOn(Dispatchers.Main.immediate)
            .cancellable()
    }

    /**
     * Marks the draft as changed if the comment has non-blank text or any audio or photo exists.
     * For example a comment of only spaces with no files stores false, so the next start clears
     * the cache.
     */
    private fun saveCurrentStateToStateHandle() {
        val state = uiState.value
        savedStateHandle[STATE_CHANGED] = !state.comment.isNullOrBlank() ||
                state.audios.isNotEmpty() ||
                state.photos.isNotEmpty()
        savedStateHandle[SAVED_COMMENT] = state.comment
    }

    /**
     * Single entry point for UI intents; some branches act at once, others launch a coroutine on
     * viewModelScope to call suspend work or emit effects.
     */
    fun reduce(intent: DefectDraftIntent) {
        when (intent) {
            is DefectDraftIntent.RemoveAudio -> deleteTempFileByUri(intent.audioFile.uri)
            is DefectDraftIntent.PauseAudio -> {
                player.pause()
                _uiState.update {
                    it.copy(isPlaying = false)
                }
            }

            is DefectDraftIntent.PlayAudio -> {
                val item = MediaItem.fromUri(intent.audioFile.uri)
                // A clip matching the current item resumes from where it paused; a different clip
                // stops playback and replaces the item, so it starts from the beginning.
                if (item != player.currentMediaItem) {
                    if (player.isCommandAvailable(Player.COMMAND_STOP)) {
                        player.stop()
                    }
                    player.setMediaItem(item)
                }
                if (player.isCommandAvailable(Player.COMMAND_PREPARE)) {
                    player.prepare()
                }
                if (player.isCommandAvailable(Player.COMMAND_PLAY_PAUSE)) {
                    player.play()
                }
                _uiState.update {
                    it.copy(
                        isPlaying = true,
                        playingAudio = intent.audioFile,
                        currentPosition = player.currentPosition,
                    )
                }
                // The previous poll is cancelled first so two jobs never write the position at
                // once.
                observeProgressJob?.cancel()
                observeProgressJob = viewModelScope.launch {
                    getProgressFlow().collect { newPosition ->
                        _uiState.update {
                            // Positions that arrive after a pause are ignored, keeping the last
                            // shown position while the poll keeps running.
                            if (it.isPlaying) {
                                it.copy(currentPosition = newPosition)
                            } else {
                                it
                            }
                        }
                    }
                }
            }

            DefectDraftIntent.RecordAudio -> viewModelScope.launch {
                // Starts a new recording only below MAX_AUDIO_FILES_SIZE clips and when none is in
                // progress; recordingAudioFile is set only after the recorder actually starts.
                if (uiState.value.audios.size < MAX_AUDIO_FILES_SIZE && _uiState.value.recordingAudioFile == null) {
                    val audioFile = createTempAudio()
                    recorder.startRecording(audioFile)
                }
            }

            is DefectDraftIntent.SeekToAudioPosition -> {
                // Releasing the slider resumes polling; the seek is skipped in STATE_IDLE, where
                // no clip is prepared, such as after a clip ended and the player was cleared.
                isScrolling.update { false }
                if (player.playbackState != Player.STATE_IDLE) {
                    player.seekTo(intent.newPosition)
                }
            }

            is DefectDraftIntent.StartScrolling -> {
                isScrolling.update { true }
            }

            is DefectDraftIntent.ScrollAudio -> {
                // Only moves the shown position while dragging; the player seeks when
                // SeekToAudioPosition arrives.
                _uiState.update {
                    it.copy(currentPosition = intent.newPosition)
                }
            }

            is DefectDraftIntent.ChangeComment -> {
                _uiState.update { it.copy(comment = intent.comment) }
            }

            DefectDraftIntent.CheckCameraPermission -> viewModelScope.launch {
                _effects.emit(DefectDraftEffect.OnCameraPermissionCheck)
            }

            DefectDraftIntent.CheckAudioPermission -> viewModelScope.launch {
                _effects.emit(DefectDraftEffect.OnAudioPermissionCheck)
            }

            DefectDraftIntent.CheckPermissionForSavingPhotos -> viewModelScope.launch {
                _effects.emit(DefectDraftEffect.OnSavePhotosPermissionCheck)
            }

            DefectDraftIntent.StopRecording -> {
                recorder.stopRecording()
                _uiState.update { it.copy(recordingAudioFile = null) }
            }

            DefectDraftIntent.CreateDraft -> viewModelScope.launch {
                val currentState = uiState.value
                // A missing section or inspection id is passed as 0; the other optional values go
                // through as null.
                createDefectDraft(
                    drivingDirection,
                    controlledSectionId ?: 0,
                    inspectionId ?: 0,
                    currentState.km,
                    currentState.meter,
                    currentState.offset,
                    latitude,
                    longitude,
                    currentState.photos,
                    currentState.audios,
                    currentState.comment
                )
                // Sent only after createDefectDraft returns, so the UI reacts to a stored draft.
                _effects.emit(DefectDraftEffect.OnDraftCreated)
            }

            // The temp file is created before the camera opens and travels in the effect as the
            // capture target.
            DefectDraftIntent.TakePhoto -> viewModelScope.launch {
                _effects.emit(
                    DefectDraftEffect.TakePhoto(
                        createTempPhoto()
                    )
                )
            }

            is DefectDraftIntent.OnPhotoTaken -> {
                // The uri recorded by SavePhotoUri is deleted only when capture failed.
                if (intent.isSuccess.not()) {
                    lastAddedPhotoUri?.let { uri -> deleteTempFileByUri(uri) }
                }
            }

            is DefectDraftIntent.PickImageFromGallery -> {
                intent.uri?.let { uri -> createTempPhotoFromGalleryUseCase(uri) }
            }

            DefectDraftIntent.CheckGalleryPermission -> viewModelScope.launch {
                _effects.emit(DefectDraftEffect.OnGalleryPermissionCheck)
            }

            DefectDraftIntent.TakePhotoFromGallery -> viewModelScope.launch {
                _effects.emit(DefectDraftEffect.TakePhotoFromGallery)
            }

            is DefectDraftIntent.SavePhotoUri -> lastAddedPhotoUri = intent.uri

            DefectDraftIntent.ReleasePlayerAndRecorder -> releaseAudioPlayerAndRecorder()

            is DefectDraftIntent.RemovePhotos -> {
                // Deletes only new photos, those with id 0, that the gallery screen dropped.
                // Example: state [A id 0, B id 5, C id 0] and result [B, C] give difference [A];
                // A's file is deleted, and state keeps only photos with a non-zero id, here [B].
                if (intent.isPhotosChanged) {
                    val filesForDeletion = (uiState.value.photos - intent.photosAfterGallery)
                        .filter { photo -> photo.id == 0 }
                    filesForDeletion.forEach { fileForDeletion ->
                        deleteTempFileByUri(fileForDeletion.uri)
                    }
                    _uiState.update {
                        it.copy(photos = intent.photosAfterGallery.filter { photo -> photo.id != 0 })
                    }
                }
            }
        }
    }

    /**
     * Stops recording and playback before the view model goes away.
     */
    override fun onCleared() {
        releaseAudioPlayerAndRecorder()
        super.onCleared()
    }

    /**
     * Both stops share one try, so an exception from either skips the state reset and is only
     * logged.
     */
    private fun releaseAudioPlayerAndRecorder() {
        try {
            recorder.stopRecording()
            player.stop()
            _uiState.update {
                it.copy(
                    isPlaying = false,
                    playingAudio = null,
                    currentPosition = 0L,
                    startRecordTime = 0L,
                    recordingAudioFile = null
                )
            }
        } catch (e: Exception) {
            Log.e("releaseAudioPlayerAndRecorder", e.message ?: "Неизвестная ошибка")
        }
    }

    /**
     * MediaRecorder.stop throws when no recording is running or no audio was captured; reset then
     * returns the recorder to its initial state so it can be configured again.
     */
    private fun MediaRecorder.stopRecording() {
        try {
            stop()
            reset()
        } catch (e: RuntimeException) {
            reset()
            Log.w("StopRecorder", "stopRecording: recorder stopped twice")
        }
    }

    /**
     * The calls keep MediaRecorder's required order: source, then format, then encoder and
     * sampling rate, then output file, prepare and start. State records the start time in epoch
     * milliseconds only after start succeeds; an IllegalStateException resets the recorder and
     * leaves state unchanged.
     */
    private fun MediaRecorder.startRecording(activeFile: File?) {
        try {
            setAudioSource(MediaRecorder.AudioSource.MIC)
            setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            setAudioEncoder(MediaRecorder.AudioEncoder.AMR_WB)
            setAudioSamplingRate(44100)

            setOutputFile(activeFile?.absolutePath)
            prepare()
            start()
            _uiState.update {
                it.copy(
                    startRecordTime = Date().time,
                    recordingAudioFile = activeFile
                )
            }
        } catch (e: IllegalStateException) {
            reset()
            Log.d("recorder", "Recorder launched twice")
        }
    }

    /**
     * Keys into the SavedStateHandle: the first six are navigation arguments read at construction,
     * the last two are written by saveCurrentStateToStateHandle and read at the next start.
     */
    companion object {
        private const val INSPECTION_ID = "inspectionId"
        private const val CONTROLLED_SECTION_ID = "controlledSectionId"
        private const val CONTROLLED_OBJECT_ID = "controlledObjectId"
        private const val DRIVING_DIRECTION_ID = "drivingDirectionId"
        private const val LATITUDE = "latitude"
        private const val LONGITUDE = "longitude"
        private const val STATE_CHANGED = "addDraftDefectStateChanged"
        private const val SAVED_COMMENT = "addDraftDefectSavedComment"
    }
}
