package com.selleza.indorcurator.feature.defect.ui.edit

import android.media.MediaRecorder
import android.net.Uri
import android.util.Log
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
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
import java.io.File
import java.time.ZonedDateTime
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

class EditDefectViewModel(
    private val getTempPhotos: GetTempPhotosUseCase,
    private val getTempAudios: GetTempAudiosUseCase,
    private val createTempAudio: CreateTempAudioUseCase,
    private val createTempPhoto: CreateTempPhotoUseCase,
    private val createTempPhotoFromGallery: CreateTempPhotoFromGalleryUseCase,
    private val deleteTempFileByUri: DeleteTempFileByUriUseCase,
    private val clearCachedFiles: ClearCachedFilesUseCase,
    private val savedStateHandle: SavedStateHandle,
    private val recorder: MediaRecorder,
    private val player: ExoPlayer,
    private val editDefectInteractor: EditDefectInteractor,
) : ViewModel() {

    companion object {
        private val TAG = EditDefectViewModel::class.java.simpleName
    }

    private var observeProgressJob: Job? = null

    private var savingJob: Job? = null

    private val _effects = MutableSharedFlow<EditDefectEffect>()
    val effects: SharedFlow<EditDefectEffect> = _effects.asSharedFlow()

    private var lastAddedPhotoUri: Uri? = null

    /**
     * The log tag is the coroutine's name when it has one, otherwise the context's string form.
     */
    private val handler = CoroutineExceptionHandler { context, cause ->
        Log.e(context[CoroutineName]?.name ?: context.toString(), cause.message ?: "Неизвестная ошибка")
    }
    /**
     * The navigation argument is read as any Number and narrowed with toInt(); a missing
     * "defectId" throws here, during construction.
     */
    private val defectId: Int = checkNotNull(savedStateHandle.get<Number>("defectId")).toInt()

    private val persistentState = MutableStateFlow(EditDefectUiState())
    /**
     * Until the stored defect loads, the liquidation date shows now and cannot be changed.
     */
    private val _uiState = MutableStateFlow(
        EditDefectUiState(liquidationDate = ZonedDateTime.now(), canChangeLiquidationDate = false)
    )

    init {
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

                    pointBeginKm = data.pointBeginKm,
                    pointBeginM = data.pointBeginM,
                    pointBeginOffset = data.pointBeginOffset,
                    pointEndKm = data.pointEndKm,
                    pointEndM = data.pointEndM,
                    pointEndOffset = data.pointEndOffset,
                )
            }

            // Temp files are cleared only on a fresh open. On restore they are kept because temp
            // photos and audios are never written to the state handle; they come back only through
            // photosFlow and audiosFlow.
            if (!savedState)
                clearCachedFiles()

            // This mirrors the player's playing flag into the UI state. It is registered only
            // after the stored defect has loaded.
            val listener = object : Player.Listener {
                override fun onIsPlayingChanged(isPlaying: Boolean) {
                    _uiState.update { it.copy(isPlaying = isPlaying) }
                }
            }
            player.addListener(listener)
            // persistentState is the baseline that hasAnyChange is measured against.
            persistentState.update { persistentDefect }
            _uiState.update {
                // On restore, the id, dates, geometry and defectValue1 still come from the stored
                // defect. Saved fields that are null fall back to fixed defaults, not to the
                // stored defect's values. A null comment becomes "" and a null offset becomes 0.0,
                // while a null km or meter stays null.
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

    private val photosFlow = getTempPhotos()
    private val audiosFlow = getTempAudios()

    private fun saveCurrentStateToStateHandle() {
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

    val isScrolling = MutableStateFlow(false)

    /**
     * Temp media is appended after the persisted items. It is compared against the baseline too,
     * so adding one temp photo alone sets hasAnyChange to true.
     */
    val uiState: StateFlow<EditDefectUiState> = combine(_uiState, audiosFlow, photosFlow) { state, tempAudios, tempPhotos ->
        state.copy(
            audios = state.audios + tempAudios,
            photos = state.photos + tempPhotos
        ).let { newState ->
            newState.copy(hasAnyChange = !persistentState.value.equalsToState(newState))
        }
    }
        .onEach {
            // Each emission cancels the previous pending save, so only the latest state gets
            // written.
            savingJob?.cancel()
            savingJob = viewModelScope.launch {
                // This saves _uiState.value, not the merged state, so temp media never reaches the
                // state handle.
                saveCurrentStateToStateHandle()
            }
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), EditDefectUiState())

    /**
     * The returned Job lets callers wait for the intent to finish. Failures are passed to handler
     * and logged.
     */
    fun reduce(intent: EditDefectIntent): Job = viewModelScope.launch(handler) {
        handleIntent(
            intent = intent,
            reducer = this@EditDefectViewModel
        )
    }

    override fun onCleared() {
        // The recorder and player are released while the ViewModel's state still exists, before
        // the base cleanup runs.
        releaseAudioPlayerAndRecorder()
        super.onCleared()
    }

    /**
     * This polls every 10 ms, about 100 positions per second, and never completes, so its
     * collector must be cancelled. While isScrolling is true nothing is emitted, so the user's
     * drag is not overwritten. The upstream runs on Main.immediate, so the player is always read
     * on the main thread.
     */
    private fun getProgressFlow(): Flow<Long> = flow {
        while (true) {
            if (!isScrolling.value) {
                Log.i("playerPosition", player.currentPosition.toString())
                emit(player.currentPosition)
            }
            delay(10L)
        }
    }.flowOn(Dispatchers.Main.immediate).cancellable()

    /**
     * The recorder is stopped before the player. If anything here throws, the error is only logged
     * and the playback state is not reset.
     */
    private fun releaseAudioPlayerAndRecorder() {
        try {
            stopRecording(recorder)
            player.stop()
            _uiState.update { prevState ->
                prevState.copy(
                    isPlaying = false,
                    player = null,
                    currentPlaybackPosition = 0L,
                    playbackDuration = 0L,
                    activeAudio = null
                )
            }
        } catch (e: Exception) {
            Log.e("releaseAudioPlayerAndRecorder", e.message ?: "Неизвестная ошибка")
        }
    }

    /**
     * stop() throws IllegalStateException when nothing is recording. That is logged as a double
     * stop, and reset() is then skipped.
     */
    private fun stopRecording(recorder: MediaRecorder) {
        recorder.apply {
            try {
                stop()
                reset()
            } catch (e: IllegalStateException) {
                Log.w("StopRecorder", "stopRecording: recorder stopped twice")
            }
        }
    }

    /**
     * MediaRecorder needs this order: source, format, encoder and rate, then output file, then
     * prepare() and start(). An IllegalStateException at any step is logged, and the remaining
     * steps are skipped.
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
     * This only flips the offset's sign, for example 2.5 to -2.5. A zero offset stays zero.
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
