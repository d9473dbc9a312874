/*
 * Drives the defect fixation form. One mutable state holds the form, and the public uiState merges
 * it with the temp photo and audio flows through UiStateCombiner. On creation the state is rebuilt
 * from SavedStateHandle keys written by saveCurrentStateToStateHandle, or else built fresh from a
 * stored draft or from navigation arguments. Each emitted state starts a save run that cancels the
 * previous one. Intents go through reduce to defectFixationReduce, and GNSS collection keeps the
 * best fix in a Loading state until setLocation copies it into the begin point. The injected
 * MediaRecorder and ExoPlayer are configured, stopped and reset here.
 */
package com.selleza.indorcurator.feature.defect.ui.fixation

import android.location.Location
import android.media.MediaRecorder
import android.net.Uri
import android.util.Log
import androidx.datastore.core.DataStore
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.exoplayer.ExoPlayer
import com.selleza.common.services.location.domain.useCase.GetLocationUseCase
import com.selleza.indorcurator.AppSettingsPreferences
import com.selleza.indorcurator.api.usecase.GetActiveShortInspectionUseCase
import com.selleza.indorcurator.api.usecase.GetShortInspectionByIdUseCase
import com.selleza.indorcurator.feature.defect.domain.common.model.ConstructionElementInFixationUi
import com.selleza.indorcurator.feature.defect.domain.common.model.DefectTypeGroupInFixationUi
import com.selleza.indorcurator.feature.defect.domain.common.model.DefectTypeInFixationUi
import com.selleza.indorcurator.feature.defect.domain.common.model.PlacementUi
import com.selleza.indorcurator.feature.defect.domain.common.usecase.ClearCachedFilesUseCase
import com.selleza.indorcurator.feature.defect.domain.common.usecase.CreateTempAudioUseCase
import com.selleza.indorcurator.feature.defect.domain.common.usecase.CreateTempPhotoFromGalleryUseCase
import com.selleza.indorcurator.feature.defect.domain.common.usecase.CreateTempPhotoUseCase
import com.selleza.indorcurator.feature.defect.domain.common.usecase.DeleteTempFileByUriUseCase
import com.selleza.indorcurator.feature.defect.domain.common.usecase.GetDraftById
import com.selleza.indorcurator.feature.defect.domain.common.usecase.GetGnssResultFromLatLongUseCase
import com.selleza.indorcurator.feature.defect.domain.common.usecase.GetPlacementFromControlledSectionDirectionUseCase
import com.selleza.indorcurator.feature.defect.domain.common.usecase.GetTempAudiosUseCase
import com.selleza.indorcurator.feature.defect.domain.common.usecase.GetTempPhotosUseCase
import com.selleza.indorcurator.feature.defect.domain.common.usecase.ValidateDefectUseCase
import com.selleza.indorcurator.feature.defect.domain.fixation.model.GnssResult
import com.selleza.indorcurator.feature.defect.domain.fixation.usecase.CreateDefectUseCase
import com.selleza.indorcurator.feature.defect.domain.fixation.usecase.DeleteDraftUseCase
import com.selleza.indorcurator.feature.defect.domain.fixation.usecase.GetConstructionElementsByIdsUseCase
import com.selleza.indorcurator.feature.defect.domain.fixation.usecase.GetDefectTypeGroupByIdUseCase
import com.selleza.indorcurator.feature.defect.domain.fixation.usecase.GetDefectTypeUseCase
import com.selleza.indorcurator.feature.defect.domain.fixation.usecase.GetLiquidationDateFromDefectTypeUseCase
import com.selleza.indorcurator.feature.defect.domain.fixation.usecase.GetMostPriorityConstructionElementGroupReportUseCase
import com.selleza.indorcurator.feature.defect.domain.fixation.usecase.GetNormativeDocumentFromDefectTypeGroupIdUseCase
import com.selleza.indorcurator.feature.defect.ui.common.ConstructionElementsShortInfo
import com.selleza.indorcurator.model.enums.DrivingDirection
import com.selleza.indorcurator.model.enums.GeometryType
import com.selleza.indorcurator.model.enums.PositionOnDriveway
import com.selleza.indorcurator.ui.components.media.audios.AudioFile
import com.selleza.indorcurator.ui.components.media.photos.PhotoFile
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import java.time.ZonedDateTime
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Hilt supplies every dependency. savedStateHandle carries both the navigation arguments read in
 * init and the form snapshot kept across process death. The dependencies are internal, so
 * same-module code that is handed this view model can reach them.
 */
@HiltViewModel
@OptIn(ExperimentalCoroutinesApi::class, FlowPreview::class)
internal class DefectFixationViewModel @Inject constructor(
    internal val appSettingsPreferences: DataStore<AppSettingsPreferences>,
    internal val getLocationUseCase: GetLocationUseCase,
    internal val getDraftById: GetDraftById,
    internal val deleteDraftById: DeleteDraftUseCase,
    internal val getActiveInspection: GetActiveShortInspectionUseCase,
    internal val getInspection: GetShortInspectionByIdUseCase,
    internal val getMostPriorityConstructionElementGroupReportUseCase: GetMostPriorityConstructionElementGroupReportUseCase,
    internal val getPlacement: GetPlacementFromControlledSectionDirectionUseCase,
    internal val getDefectType: GetDefectTypeUseCase,
    internal val getLiquidationDateFromDefectTypeUseCase: GetLiquidationDateFromDefectTypeUseCase,
    internal val getConstructionElementsByIds: GetConstructionElementsByIdsUseCase,
    internal val getTempPhotos: GetTempPhotosUseCase,
    internal val getTempAudios: GetTempAudiosUseCase,
    internal val createTempAudio: CreateTempAudioUseCase,
    internal val createTempPhoto: CreateTempPhotoUseCase,
    internal val createTempPhotoFromGalleryUseCase: CreateTempPhotoFromGalleryUseCase,
    internal val deleteTempFileByUri: DeleteTempFileByUriUseCase,
    internal val getNormativeDocumentFromDefectTypeGroup: GetNormativeDocumentFromDefectTypeGroupIdUseCase,
    internal val getDefectTypeGroupById: GetDefectTypeGroupByIdUseCase,
    internal val createDefectUseCase: CreateDefectUseCase,
    internal val validateDefect: ValidateDefectUseCase,
    internal val clearCachedFiles: ClearCachedFilesUseCase,
    internal val recorder: MediaRecorder,
    internal val player: ExoPlayer,
    internal val getGnssResultFromLatLong: GetGnssResultFromLatLongUseCase,
    internal val savedStateHandle: SavedStateHandle
) : ViewModel() {
    // Read by getProgressFlow on every tick. While it is true the polling loop keeps running but
    // emits no player positions.
    internal val isScrolling = MutableStateFlow(false)
    // The form's single source of truth: other code writes it with update, and uiState only
    // derives from it. It starts with canChangeLiquidationDate false until init fills it in.
    internal val _uiState = MutableStateFlow(DefectFixationState(canChangeLiquidationDate = false))

    // Holds the latest save run, so the next state emission can cancel it before launching its
    // own.
    internal var savingJob: Job? = null

    // Any of the three sources changing produces a new combined state. onEach, and with it the
    // save run, only happens while uiState is collected: WhileSubscribed(5000) stops the upstream
    // five seconds after the last collector leaves, and a new collector restarts it.
    @OptIn(ExperimentalCoroutinesApi::class)
    val uiState: StateFlow<DefectFixationState> =
        combine(
            _uiState,
            getTempPhotos(),
            getTempAudios(),
            uiStateCombiner()
        )
        .onEach {
            Log.d("state", it.toString())
            // Cancelling first means three quick emissions in a row leave only the third
            // SaveStateAction run to finish, unless an earlier one completes before it is
            // cancelled.
            savingJob?.cancel()
            savingJob =  viewModelScope.launch ( block = savingBlock() )
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = DefectFixationState(canChangeLiquidationDate = false)
        )

    // A Deferred started at construction. It reads only the first DataStore value, so a settings
    // change made later is not seen through it.
    internal val settingsAccuracy = viewModelScope.async {
        appSettingsPreferences.data.first().accuracy
    }
    internal var lastAddedPhotoUri: Uri? = null

    // Fields declared below this block, such as _effects and gnssCollectionJob, are not yet
    // initialized while it runs, so code run synchronously here must not use them.
    init {
        Log.d("DEFECT_FIXATION_VIEW_MODEL", "We in init")

        // These keys match the ones written by saveCurrentStateToStateHandle. The normative
        // document is read back further down under its own key.
        val savedFromDraft: Boolean? = savedStateHandle["defectFixationSavedFromDraft"]
        val savedInspection: ShortInspectionUi? = savedStateHandle["defectFixationSavedInspection"]
        val savedPointBeginKm: Int? = savedStateHandle["defectFixationSavedPointBeginKm"]
        val savedPointBeginM: Double? = savedStateHandle["defectFixationSavedPointBeginM"]
        val savedPointBeginOffset: Double? = savedStateHandle["defectFixationSavedPointBeginOffset"]
        val savedPointEndKm: Int? = savedStateHandle["defectFixationSavedPointEndKm"]
        val savedPointEndM: Double? = savedStateHandle["defectFixationSavedPointEndM"]
        val savedPointEndOffset: Double? = savedStateHandle["defectFixationSavedPointEndOffset"]
        val savedPositionOnDriveway: PositionOnDriveway? = savedStateHandle["defectFixationSavedPositionOnDriveway"]
        val savedPlacement: PlacementUi? = savedStateHandle["defectFixationSavedPlacement"]
        val savedGeometryType: GeometryType? = savedStateHandle["defectFixationSavedGeometryType"]
        val savedStateOfConstructionElementsGroupReport: List<ConstructionElementsShortInfo>? =
            savedStateHandle["defectFixationSavedStateOfConstructionElementsGroupReport"]
        val savedSelectedConstructionElements: List<ConstructionElementInFixationUi>? =
            savedStateHandle["defectFixationSavedSelectedConstructionElements"]
        val savedDefectType: DefectTypeInFixationUi? =
            savedStateHandle["defectFixationSavedDefectType"]
        val savedDefectTypeGroup: DefectTypeGroupInFixationUi? =
            savedStateHandle["defectFixationSavedDefectTypeGroup"]
        val savedLiquidationDate: ZonedDateTime? =
            savedStateHandle["defectFixationSavedLiquidationDate"]
        val savedCanChangeLiquidationDate: Boolean? =
            savedStateHandle["defectFixationSavedCanChangeLiquidationDate"]
        val savedDefectValue: String? = savedStateHandle["defectFixationSavedDefectValue"]
        val savedComment: String? = savedStateHandle["defectFixationSavedComment"]
        val savedMeasurementUnit: String? = savedStateHandle["defectFixationSavedMeasurementUnit"]
        val savedPersistentPhotos: List<PhotoFile>? =
            savedStateHandle["defectFixationSavedPersistentPhotos"]
        val savedPersistentAudios: List<AudioFile>? =
            savedStateHandle["defectFixationSavedPersistentAudios"]

        // One non-null key is enough to treat the handle as holding a snapshot. Keys that are
        // missing fall back to the defaults below; a missing geometry type, for example, becomes
        // POINT, and missing lists become empty.
        if (listOf(
                savedFromDraft,
                savedInspection,
                savedPointBeginKm,
                savedPointBeginM,
                savedPointBeginOffset,
                savedPointEndKm,
                savedPointEndM,
                savedPointEndOffset,
                savedPositionOnDriveway,
                savedPlacement,
                savedGeometryType,
                savedStateOfConstructionElementsGroupReport,
                savedSelectedConstructionElements,
                savedDefectType,
                savedDefectTypeGroup,
                savedLiquidationDate,
                savedCanChangeLiquidationDate,
                savedDefectValue,
                savedComment,
                savedMeasurementUnit,
                savedPersistentPhotos,
                savedPersistentAudios
            ).any { it != null }
        ) {
            // The whole state is replaced rather than copied, so fields not listed take the
            // DefectFixationState defaults.
            _uiState.update {
                // detectionDate is not saved, so a restored form takes the time of restoration, and
                // GNSS starts hidden whatever its state was.
                DefectFixationState(
                    gnssState = GnssState.Hidden,
                    detectionDate = Date(),
                    fromDraft = savedFromDraft ?: false,
                    inspection = savedInspection,
                    pointBeginKm = savedPointBeginKm,
                    pointBeginM = savedPointBeginM,
                    pointBeginOffset = savedPointBeginOffset,
                    pointEndKm = savedPointEndKm,
                    pointEndM = savedPointEndM,
                    pointEndOffset = savedPointEndOffset,
                    positionOnDriveway = savedPositionOnDriveway,
                    placement = savedPlacement,
                    constructionElementGroupReportButtons = savedStateOfConstructionElementsGroupReport
                        ?: emptyList(),
                    geometryType = savedGeometryType ?: GeometryType.POINT,
                    constructionElements = savedSelectedConstructionElements ?: emptyList(),
                    defectType = savedDefectType,
                    defectTypeGroup = savedDefectTypeGroup,
                    liquidationDate = savedLiquidationDate,
                    defectValue = savedDefectValue ?: "",
                    measurementUnitName = savedMeasurementUnit ?: "",
                    comment = savedComment,
                    canChangeLiquidationDate = savedCanChangeLiquidationDate ?: false,
                    photos = savedPersistentPhotos ?: emptyList(),
                    audios = savedPersistentAudios ?: emptyList()
                ).let { restored ->
                    restored.copy(
                        normativeDocument = savedStateHandle["defectFixationSaved"]
                            ?: restored.normativeDocument
                    )
                }
            }
        } else {
            // Cached files are cleared only on this branch, so a restore from the handle leaves
            // them in place.
            clearCachedFiles()

            // Loading runs in a coroutine, so until the update at its end the form shows the
            // initial state of _uiState.
            viewModelScope.launch {
                // The argument 4 is passed as given. Each returned group becomes an unselected
                // button keyed by its dbId.
                val mostPriorityConstructionElementGroupReport =
                    getMostPriorityConstructionElementGroupReportUseCase(4)

                val constructionElementGroupReportItemsList = mostPriorityConstructionElementGroupReport.map {
                    ConstructionElementsShortInfo(id = it.dbId, name = it.name, isSelected = false)
                }

                // Only a positive draft id selects the draft branch; null, 0 or a negative id
                // builds a new form from the other arguments.
                val draftId: Int? = savedStateHandle["defectDraftId"]
                val state = if (draftId != null && draftId > 0) {
                    // A draft id with no stored draft stops loading here, and the state is not filled.
                    val draftFromDB = getDraftById(draftId) ?: return@launch
                    // Stored ids are converted with toInt. An absent inspection id or section id
                    // gives a null inspection or placement rather than failing.
                    val inspection = draftFromDB.inspectionId?.let { getInspection(it.toInt()) }
                    val placement = draftFromDB.controlledSectionId?.let {
                        getPlacement(it.toInt(), draftFromDB.drivingDirection)
                    }
                    // From a draft, only the detection date, begin point, inspection, placement,
                    // comment and media are carried over. The end point, classification and value
                    // start empty, geometry is POINT, and a missing begin offset becomes 0.0.
                    DefectFixationState(
                        fromDraft = true,
                        detectionDate = draftFromDB.detectionDate,
                        inspection = inspection?.let {
                            ShortInspectionUi(
                                id = it.id,
                                name = it.name,
                                comment = it.comment,
                                beginDate = it.beginDate,
                                endDate = it.endDate
                            )
                        },
                        pointBeginKm = draftFromDB.pointBegin.locationKm,
                        pointBeginM = draftFromDB.pointBegin.locationMeter,
                        pointBeginOffset = draftFromDB.pointBegin.locationOffset ?: 0.0,
                        pointEndKm = null,
                        pointEndM = null,
                        pointEndOffset = 0.0,
                        positionOnDriveway = null,
                        placement = placement,
                        geometryType = GeometryType.POINT,
                        constructionElementGroupReportButtons = constructionElementGroupReportItemsList,
                        constructionElements = emptyList(),
                        defectType = null,
                        liquidationDate = null,
                        canChangeLiquidationDate = false,
                        defectValue = "",
                        measurementUnitName = "",
                        comment = draftFromDB.comment,
                        photos = draftFromDB.photos,
                        audios = draftFromDB.audios
                    )
                } else {
                    // A missing section id gives a null placement, and a missing driving direction
                    // id passes null to getPlacement.
                    val pcId: Int? = savedStateHandle["controlledSectionId"]
                    val pcDrivingDirection = savedStateHandle.get<Int>("drivingDirectionId")
                        ?.let { DrivingDirection.fromId(it) }
                    val placement = pcId?.let {
                        getPlacement(
                            controlledSectionId = it,
                            drivingDirection = pcDrivingDirection
                        )
                    }
                    val pointBeginKmArg: Int? = savedStateHandle["km"]
                    val pointBeginMArg: Double? = savedStateHandle.get<String>("meter")?.toDoubleOrNull()
                    val pointBeginOffsetArg: Double? = savedStateHandle.get<String>("offset")?.toDoubleOrNull()
                    // A missing IntArray means no preselected elements; otherwise all ids are
                    // looked up in one call.
                    val constructionElementIds: IntArray? = savedStateHandle["constructionElementIds"]
                    val constructionElements = constructionElementIds?.let {
                        getConstructionElementsByIds(it.toList())
                    } ?: emptyList()

                    // Only the current value of the active inspection flow is taken, so later
                    // changes to the active inspection do not reach this form.
                    val currentInspection = getActiveInspection().first()

                    DefectFixationState(
                        fromDraft = false,
                        gnssState = GnssState.Hidden,
                        detectionDate = Date(),
                        inspection = currentInspection?.let {
                            ShortInspectionUi(
                                id = it.id,
                                name = it.name,
                                comment = it.comment,
                                beginDate = it.beginDate,
                                endDate = it.endDate
                            )
                        },
                        pointBeginKm = pointBeginKmArg,
                        pointBeginM = pointBeginMArg,
                        pointBeginOffset = pointBeginOffsetArg ?: 0.0,
                        pointEndKm = null,
                        pointEndM = null,
                        pointEndOffset = 0.0,
                        positionOnDriveway = null,
                        placement = placement,
                        geometryType = GeometryType.POINT,
                        constructionElementGroupReportButtons = constructionElementGroupReportItemsList,
                        constructionElements = constructionElements,
                        defectType = null,
                        liquidationDate = null,
                        canChangeLiquidationDate = false,
                        defectValue = "",
                        measurementUnitName = "",
                        comment = "",
                        photos = emptyList(),
                        audios = emptyList()
                    )
                }
                // update ignores the current value here, so any change made to _uiState while
                // loading ran is replaced by this state.
                _uiState.update { state }
            }
        }
    }

    // Effects have no buffer or replay, and shareIn replays nothing by default, so an effect
    // emitted while no screen collects effects is dropped.
    internal val _effects = MutableSharedFlow<DefectFixationEffect>()

    val effects = _effects.shareIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
    )

    // Only one GNSS collection is kept. launchGnssCollection cancels the previous one before
    // starting another, and setLocation cancels it once a fix is taken.
    internal var gnssCollectionJob: Job? = null

    internal var observeProgressJob: Job? = null

    // Persists the current form state so it survives process death
    internal fun saveCurrentStateToStateHandle() {
        // Every value must be a type SavedStateHandle can put in a Bundle, or set throws. The keys
        // here are the ones init reads back.
        with(_uiState.value) {
            savedStateHandle["defectFixationSavedFromDraft"] = fromDraft
            savedStateHandle["defectFixationSavedInspection"] = inspection
            savedStateHandle["defectFixationSavedPointBeginKm"] = pointBeginKm
            savedStateHandle["defectFixationSavedPointBeginM"] = pointBeginM
            savedStateHandle["defectFixationSavedPointBeginOffset"] = pointBeginOffset
            savedStateHandle["defectFixationSavedPointEndKm"] = pointEndKm
            savedStateHandle["defectFixationSavedPointEndM"] = pointEndM
            savedStateHandle["defectFixationSavedPointEndOffset"] = pointEndOffset
            savedStateHandle["defectFixationSavedPositionOnDriveway"] = positionOnDriveway
            savedStateHandle["defectFixationSavedPlacement"] = placement
            savedStateHandle["defectFixationSavedGeometryType"] = geometryType
            savedStateHandle["defectFixationSavedStateOfConstructionElementsGroupReport"] =
                constructionElementGroupReportButtons
            savedStateHandle["defectFixationSavedSelectedConstructionElements"] = constructionElements
            savedStateHandle["defectFixationSavedDefectType"] = defectType
            savedStateHandle["defectFixationSavedDefectTypeGroup"] = defectTypeGroup
            // The normative document goes under the key defectFixationSaved, which is where init
            // reads it back from.
            savedStateHandle["defectFixationSaved"] = normativeDocument
            savedStateHandle["defectFixationSavedLiquidationDate"] = liquidationDate
            savedStateHandle["defectFixationSavedCanChangeLiquidationDate"] = canChangeLiquidationDate
            savedStateHandle["defectFixationSavedDefectValue"] = defectValue
            savedStateHandle["defectFixationSavedComment"] = comment
            savedStateHandle["defectFixationSavedMeasurementUnit"] = measurementUnitName
            savedStateHandle["defectFixationSavedPersistentPhotos"] = photos
            savedStateHandle["defectFixationSavedPersistentAudios"] = audios
        }
    }

    // Returns the launcher Job, not the collection job; the collection itself runs in
    // gnssCollectionJob. Each call starts from Loading(null) and a fresh bestLocation holder, so a
    // fix from an earlier run is not carried over.
    internal fun launchGnssCollection() = viewModelScope.launch {
        _uiState.update {
            it.copy(
                gnssState = GnssState.Loading(null)
            )
        }

        Log.i("collection", "launchGnssCollection")
        // Cancelling the old job runs its completion handler with a CancellationException, which
        // is a non-null cause, so GnssCollectionErrorHandler is invoked for it as well, with that
        // run's own bestLocation.
        gnssCollectionJob?.cancel()

        val bestLocation: MutableStateFlow<Location?> = MutableStateFlow(null)

        val gnssFlow = getLocationUseCase()

        // The same bestLocation instance goes to the collector and to the completion handler, so
        // the handler sees whatever best fix the collector reached.
        gnssCollectionJob = viewModelScope.launch(
            block = gnssJobBlock(gnssFlow, bestLocation)
        ).also { job ->
            job.invokeOnCompletion(gnssCompletionHandler(bestLocation))
        }
    }

    @OptIn(FlowPreview::class)
    internal fun setLocation() {
        val gnssState = _uiState.value.gnssState
        // Done supplies its final location, and Loading supplies the best fix so far. With no fix
        // yet, Loading(null), the call returns and collection keeps running.
        if (gnssState is GnssState.Done || gnssState is GnssState.Loading) {
            val location = (gnssState as? GnssState.Done)?.location
                ?: (gnssState as GnssState.Loading).bestLocation
                ?: return

            gnssCollectionJob?.cancel()
            // A fix on km 12 at meter 340.5 sets pointBeginKm to 12 and pointBeginM to 340.5,
            // along with the fix's offset and placement, and sets gnssState to Hidden.
            _uiState.update {
                it.copy(
                    gnssState = GnssState.Hidden,
                    pointBeginKm = location.locationOnRoad.locationKm,
                    pointBeginM = location.locationOnRoad.locationMeter,
                    pointBeginOffset = location.locationOnRoad.locationOffset,
                    placement = location.placementUi
                )
            }
        } else if (gnssState is GnssState.Error) {
            // On Error only the job is cancelled and gnssState stays Error. Any other state, such
            // as Hidden, leaves everything unchanged.
            gnssCollectionJob?.cancel()
        }
    }

    // Polls the player about every 10 ms, so a collector gets roughly 100 positions a second while
    // not scrolling. The loop never ends on its own: it stops only when the collector is
    // cancelled, and cancellable checks for that on each emission. The player is read on
    // Dispatchers.Main.immediate.
    internal fun getProgressFlow() = flow {
        while (true) {
            if (!isScrolling.value) {
                Log.i("playerPosition", player.currentPosition.toString())
                emit(player.currentPosition)
            }
            delay(10.toLong())
        }
    }.flowOn(Dispatchers.Main.immediate).cancellable()

    // Each intent runs in its own coroutine, so two intents can interleave at suspension points.
    // The returned Job lets a caller wait on the intent or cancel it.
    fun reduce(intent: DefectFixationIntent) = viewModelScope.launch(
        block = reduceBlock(intent)
    )

    // A new UiStateCombiner is built for every combined emission, so it carries nothing from one
    // emission to the next.
    private fun uiStateCombiner(): suspend (DefectFixationState, List<PhotoFile>, List<AudioFile>) -> DefectFixationState =
        { state, photos, audios -> UiStateCombiner().combine(state, photos, audios) }

    // A new block is created for each launch, and each one hands the whole view model to
    // SaveStateAction.
    private fun savingBlock(): suspend CoroutineScope.() -> Unit = { SaveStateAction(this@DefectFixationViewModel).run() }

    private fun gnssJobBlock(
        gnssFlow: Flow<Location>,
        bestLocation: MutableStateFlow<Location?>,
    ): suspend CoroutineScope.() -> Unit = { collectBestLocation(gnssFlow, bestLocation, this@DefectFixationViewModel) }

    // A null cause means the collector finished normally, and nothing runs. Cancellation and
    // errors both give a non-null cause.
    private fun gnssCompletionHandler(bestLocation: MutableStateFlow<Location?>): (Throwable?) -> Unit =
        { cause -> cause?.let(GnssCollectionErrorHandler(this, bestLocation)) }

    private fun reduceBlock(intent: DefectFixationIntent): suspend CoroutineScope.() -> Unit =
        { defectFixationReduce(intent, this@DefectFixationViewModel) }

    // Stops recording and playback and clears their state before the base class clean-up.
    override fun onCleared() {
        releaseAudioPlayerAndRecorder()
        super.onCleared()
    }

    // If an exception reaches the catch, the state reset is skipped when the exception came before
    // it, and the log uses a fallback text when the exception has no message.
    internal fun releaseAudioPlayerAndRecorder() {
        try {
            stopRecording(recorder)
            player.stop()

            // Resets the recording and playback part of the state
            _uiState.update {
                it.copy(
                    isPlaying = false,
                    currentRecordingFile = null,
                    startRecordingTimestamp = 0L,
                    currentPlayingAudio = null,
                    currentPosition = 0L
                )
            }
        } catch (e: Exception) {
            Log.e(
                "releaseAudioPlayerAndRecorder",
                e.message ?: "Неизвестная ошибка"
            )
        }
    }

    internal fun stopRecording(recorder: MediaRecorder) {
        // stop throws IllegalStateException when the recorder is not recording, and
        // RuntimeException right after start; either is logged after reset.
        try {
            // reset in both paths returns the recorder to its initial state, which startRecording
            // needs before it can configure the recorder again.
            recorder.stop()
            recorder.reset()
        } catch (e: RuntimeException) {
            recorder.reset()
            Log.w("StopRecorder", "stopRecording: recorder stopped twice")
        }
    }

    // Configuration follows MediaRecorder's required order: audio source, then output format, then
    // encoder, sampling rate and output file, then prepare and start. The state records the file
    // and the start time, in epoch milliseconds, only after start succeeds.
    internal fun startRecording(recorder: MediaRecorder, activeFile: File?) {
        try {
            recorder.apply {
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                setAudioEncoder(MediaRecorder.AudioEncoder.AMR_WB)
                setAudioSamplingRate(44100)
                setOutputFile(activeFile?.absolutePath)

                prepare()
                start()
            }
            _uiState.update {
                it.copy(
                    currentRecordingFile = activeFile,
                    startRecordingTimestamp = Date().time
                )
            }
        } catch (e: IllegalStateException) {
            // A recorder that is already configured or recording rejects setAudioSource with
            // IllegalStateException. reset returns it to its initial state, and the form keeps its
            // previous recording file. An IOException from prepare is not caught here and reaches
            // the caller.
            recorder.reset()
            Log.d("recorder", "Recorder launched twice")
        }
    }
}
