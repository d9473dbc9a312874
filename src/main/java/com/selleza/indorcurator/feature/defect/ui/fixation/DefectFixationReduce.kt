/*
 * Turns each DefectFixationIntent from the defect-fixation screen into work on its view model.
 * Most branches copy new values into the _uiState flow. Some call the view model's use cases to
 * look up, validate or create a defect and to handle temp files. Others emit one-off
 * DefectFixationEffect values for the UI to act on. Branches share state kept on the view model:
 * the ui state, the isScrolling flag, the player and recorder, lastAddedPhotoUri,
 * observeProgressJob and gnssCollectionJob. Several intents depend on earlier ones: StartScrolling
 * gates ScrollAudio, and SavePhotoUri supplies the uri that a failed OnPhotoTaken deletes.
 */
package com.selleza.indorcurator.feature.defect.ui.fixation

import android.util.Log
import androidx.lifecycle.viewModelScope
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import com.selleza.indorcurator.feature.defect.domain.common.model.DefectTypeGroupInFixationUi
import com.selleza.indorcurator.feature.defect.domain.common.model.DefectTypeInFixationUi
import com.selleza.indorcurator.model.enums.GeometryType
import com.selleza.indorcurator.model.enums.Season
import com.selleza.indorcurator.ui.defects.enums.LocationInputType
import com.selleza.indorcurator.ui.defects.enums.PointType
import com.selleza.indorcurator.ui.components.media.audios.MAX_AUDIO_FILES_SIZE
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Suspends because many branches call suspending use cases or emit into _effects. The receiver
 * scope is where the playback-progress job is launched, so that job lives only as long as this
 * scope.
 */
internal suspend fun CoroutineScope.defectFixationReduce(
    intent: DefectFixationIntent,
    viewModel: DefectFixationViewModel
) {
    when (intent) {
        is DefectFixationIntent.InspectionChanged -> {
            // A lookup that returns null leaves the state unchanged.
            val shortInspectionDomain =
                viewModel.getInspection.invoke(intent.inspectionId)
            shortInspectionDomain?.let {
                val inInspectionUi = ShortInspectionUi(
                    id = it.id,
                    name = it.name,
                    comment = it.comment,
                    beginDate = it.beginDate,
                    endDate = it.endDate,
                )
                // A new inspection also clears the selected defect type
                viewModel._uiState.update { state -> state.copy(inspection = inInspectionUi, defectType = null) }
            }
        }

        is DefectFixationIntent.ControlledSectionChanged -> {
            // Replaces the whole placement, including any driving direction chosen earlier, with
            // what the use case returns for the new section; null is passed as the second
            // argument.
            val placement =
                viewModel.getPlacement.invoke(intent.controlledSectionId, null)
            viewModel._uiState.update { state -> state.copy(placement = placement) }
        }

        is DefectFixationIntent.DrivingDirectionChanged -> {
            // With no placement yet there is nothing to attach a direction to, so the intent is
            // ignored.
            val currentPlacement = viewModel._uiState.value.placement
            if (currentPlacement != null) {
                viewModel._uiState.update { state ->
                    state.copy(
                        placement = currentPlacement.copy(
                            drivingDirection = intent.drivingDirection
                        )
                    )
                }
            }
        }

        is DefectFixationIntent.ConstructionElementSelected -> {
            // The element lookup runs inside the update block, so the list it returns replaces the
            // previous selection outright rather than adding to it.
            viewModel._uiState.update { state ->
                val constructionElements =
                    viewModel.getConstructionElementsByIds.invoke(intent.constructionElementsIds)

                state.copy(
                    constructionElements = constructionElements,
                )
            }
        }

        is DefectFixationIntent.GeometryTypeChanged -> {
            // Maps the boolean to the enum: true gives POINT, any false gives LINEAR.
            viewModel._uiState.update { state ->
                state.copy(
                    geometryType = if (intent.isPoint) {
                        GeometryType.POINT
                    } else {
                        GeometryType.LINEAR
                    }
                )
            }
        }

        is DefectFixationIntent.ConstructionElementGroupChanged -> {
            viewModel._uiState.update { state ->
                val reportButtons = state.constructionElementGroupReportButtons
                // An id that matches no button is treated as a programming error and thrown rather
                // than ignored.
                val reportButtonViewData = reportButtons.firstOrNull { buttonViewData ->
                    buttonViewData.id == intent.constructionElementGroupId
                } ?: throw Exception(
                    "Выбрана неизвестная группа"
                )

                // Toggles the found button, e.g. isSelected false becomes true and true becomes
                // false, on a copied list so the old state stays untouched.
                val index = reportButtons.indexOf(reportButtonViewData)
                val newButtonsState = reportButtons.toMutableList()
                newButtonsState[index] = newButtonsState[index].copy(
                    isSelected = !reportButtonViewData.isSelected
                )

                // Changing the group selection drops the chosen construction elements, because
                // they may not belong to the new set of groups.
                state.copy(
                    constructionElementGroupReportButtons = newButtonsState,
                    constructionElements = emptyList()
                )
            }
        }

        is DefectFixationIntent.DefectValueChanged -> {
            viewModel._uiState.update { state ->
                state.copy(
                    defectValue = intent.value
                )
            }
        }

        is DefectFixationIntent.OnConstructionElementTypeClick -> {
            // Collects the current selection so the element picker can open with the section,
            // inspection, selected groups, elements, begin point and defect type already known;
            // missing values are sent as null.
            val currentState = viewModel.uiState.value

            val currentPlacement = currentState.placement
            val currentInspection = currentState.inspection

            val reportGroupIds = currentState.constructionElementGroupReportButtons
                .filter { it.isSelected }
                .map { it.id }
            val elementIds = currentState.constructionElements.map { it.id }

            viewModel._effects.emit(
                DefectFixationEffect.OnSelectConstructionElementsClicked(
                    controlledSectionId = currentPlacement?.controlledSectionId,
                    inspectionId = currentInspection?.id,
                    selectedConstructionElementGroupReportIds = reportGroupIds,
                    constructionElementIds = elementIds,
                    km = currentState.pointBeginKm,
                    meter = currentState.pointBeginM,
                    defectTypeId = currentState.defectType?.id
                )
            )
        }

        is DefectFixationIntent.DefectTypeChanged -> {
            // Re-selecting the type that is already set does nothing, so the liquidation date and
            // other derived fields keep any edits made since.
            if (viewModel.uiState.value.defectType != null && intent.defectTypeId == viewModel.uiState.value.defectType!!.id) {
                return
            }

            // The type is looked up before the placement check. Without a placement the intent is
            // ignored, because the liquidation date needs a controlled section.
            val defectType = viewModel.getDefectType.invoke(intent.defectTypeId)
            val placement = viewModel.uiState.value.placement ?: return
            val controlledSectionId = placement.controlledSectionId

            // Id 0 means the type was cleared: every field derived from the type is reset and the
            // unit name becomes an empty string.
            if (intent.defectTypeId == 0) {
                viewModel._uiState.update { state ->
                    state.copy(
                        defectType = null,
                        defectTypeGroup = null,
                        normativeDocument = null,
                        liquidationDate = null,
                        measurementUnitName = ""
                    )
                }
                return
            }

            // Any other id that the lookup cannot resolve is thrown with the id in the message.
            if (defectType == null) throw Exception("Тип дефекта с id:${intent.defectTypeId} не найден")

            // The liquidation date is derived from the type and section in the device's time zone.
            val liquidationDate = viewModel.getLiquidationDateFromDefectTypeUseCase.invoke(
                type = defectType,
                controlledSectionId = controlledSectionId,
                id = ZoneId.systemDefault()
            )
            val measurementUnitName = defectType.volumeMeasurementUnit?.shortName
            val defectTypeGroupRepositoryItem =
                viewModel.getDefectTypeGroupById.invoke(defectType.defectTypeGroupId)

            // The group and its normative document are both null when the group lookup finds
            // nothing.
            val directoryItemUi = defectTypeGroupRepositoryItem?.let { directoryItem ->
                DefectTypeGroupInFixationUi(
                    id = directoryItem.dbId,
                    name = directoryItem.name
                )
            }

            val normativeDocument = defectTypeGroupRepositoryItem?.let { defectTypeGroup ->
                viewModel.getNormativeDocumentFromDefectTypeGroup.invoke(defectTypeGroup)
            }

            // A type without a season is stored as SEASON_ALL. The date picker is enabled only
            // when no liquidation date could be derived: a derived date gives
            // canChangeLiquidationDate false, and null gives true.
            viewModel._uiState.update { state ->
                state.copy(
                    defectType = DefectTypeInFixationUi(
                        id = intent.defectTypeId,
                        name = defectType.name,
                        season = defectType.season ?: Season.SEASON_ALL,
                        code = defectType.code
                    ),
                    defectTypeGroup = directoryItemUi,
                    normativeDocument = normativeDocument,
                    liquidationDate = liquidationDate,
                    canChangeLiquidationDate = liquidationDate == null,
                    measurementUnitName = measurementUnitName ?: ""
                )
            }
        }

        is DefectFixationIntent.LocationChanged -> {
            // The input type and point type choose which one of six fields gets the new text.
            viewModel._uiState.update { state ->
                try {
                    when (intent.locationInputType) {
                        // Kilometres and metres use the OrNull parsers, so text that does not
                        // parse, such as an empty field, stores null.
                        LocationInputType.KM -> when (intent.pointType) {
                            PointType.BEGIN -> {
                                state.copy(
                                    pointBeginKm = intent.value.toIntOrNull()
                                )
                            }

                            PointType.END -> {
                                state.copy(
                                    pointEndKm = intent.value.toIntOrNull()
                                )
                            }
                        }

                        LocationInputType.METER -> when (intent.pointType) {
                            PointType.BEGIN -> {
                                state.copy(
                                    pointBeginM = intent.value.toDoubleOrNull()
                                )
                            }

                            PointType.END -> {
                                state.copy(
                                    pointEndM = intent.value.toDoubleOrNull()
                                )
                            }
                        }

                        LocationInputType.OFFSET -> when (intent.pointType) {
                            PointType.BEGIN -> {
                                state.copy(
                                    pointBeginOffset = intent.value.toDouble()
                                )
                            }

                            PointType.END -> {
                                state.copy(
                                    pointEndOffset = intent.value.toDouble()
                                )
                            }
                        }
                    }
                } catch (_: NumberFormatException) {
                    // Returns the unchanged state, so a bad offset entry leaves the whole state as
                    // it was.
                    state
                }
            }
        }

        is DefectFixationIntent.PlacementChanged -> {
            // Flips which side of the axis the offset lies on by negating it: 1.5 becomes -1.5 and
            // -2.0 becomes 2.0. A missing offset counts as 0.0, so it becomes zero.
            viewModel._uiState.update { state ->
                when (intent.pointType) {
                    PointType.BEGIN -> state.copy(
                        pointBeginOffset = (state.pointBeginOffset
                            ?: 0.0) * -1.0
                    )

                    PointType.END -> state.copy(
                        pointEndOffset = (state.pointEndOffset
                            ?: 0.0) * -1.0
                    )
                }
            }
        }

        is DefectFixationIntent.PositionOnDrivewayChanged -> {
            viewModel._uiState.update { state ->
                state.copy(positionOnDriveway = intent.positionOnDriveway)
            }
        }

        is DefectFixationIntent.OnDefectTypeClick -> {
            // Sends the inspection and the current group and element selection so the type picker
            // can open already filtered by them.
            val currentState = viewModel.uiState.value
            val currentInspection = currentState.inspection

            val reportGroupIds = currentState.constructionElementGroupReportButtons
                .filter { it.isSelected }
                .map { it.id }
            val elementIds = currentState.constructionElements.map { it.id }

            viewModel._effects.emit(
                DefectFixationEffect.OnDefectTypeClicked(
                    inspectionId = currentInspection?.id,
                    selectedConstructionElementGroupReportIds = reportGroupIds,
                    constructionElementIds = elementIds,
                )
            )
        }

        is DefectFixationIntent.OnControlledSectionClick -> {
            // Only the inspection id is passed on, and it is null when no inspection is chosen.
            val currentState = viewModel.uiState.value
            val currentInspection = currentState.inspection

            viewModel._effects.emit(
                DefectFixationEffect.OnControlledSectionClicked(
                    inspectionId = currentInspection?.id
                )
            )

        }

        is DefectFixationIntent.OnInspectionClick -> {
            viewModel._effects.emit(DefectFixationEffect.OnInspectionClicked)
        }

        is DefectFixationIntent.StartScrolling  -> {
            // Marks that the user is dragging the audio slider; ScrollAudio moves the position
            // only while this flag is set.
            viewModel.isScrolling.update { true }
        }

        is DefectFixationIntent.ScrollAudio -> {
            // Position updates arrive only while a track is loaded and a drag is in progress. At
            // other times they are dropped, so the slider does not jump while no one is dragging
            // it.
            val currentState = viewModel._uiState.value

            if (currentState.currentPlayingAudio != null && viewModel.isScrolling.value) {
                val updatedState = currentState.copy(currentPosition = intent.newPosition)

                viewModel._uiState.update { updatedState }
            }
        }

        is DefectFixationIntent.SeekToAudioPosition -> {
            // Ends the drag first so that ScrollAudio events arriving later are ignored, then
            // seeks the player unless it is idle and has no media to seek in.
            viewModel.isScrolling.update { false }

            if (viewModel.player.playbackState != Player.STATE_IDLE) {
                viewModel.player.seekTo(intent.newPosition)
            }
        }

        is DefectFixationIntent.RecordAudio -> {
            // A new recording starts only while fewer than MAX_AUDIO_FILES_SIZE audios exist and
            // no recording is in progress, so a repeated tap cannot start a second recorder.
            if (viewModel.uiState.value.audios.size < MAX_AUDIO_FILES_SIZE && viewModel.uiState.value.currentRecordingFile == null) {
                val newAudio = viewModel.createTempAudio.invoke()

                viewModel.startRecording(viewModel.recorder, newAudio)
            }
        }

        is DefectFixationIntent.StopRecording -> {
            // Clearing currentRecordingFile after stopping lets RecordAudio start a new recording
            // again.
            viewModel.stopRecording(viewModel.recorder)

            viewModel._uiState.update { it.copy(currentRecordingFile = null) }
        }

        is DefectFixationIntent.PlayAudio -> {
            // A different file stops the current playback and replaces the media item. The same
            // file keeps its item, so playback resumes from where it was paused.
            val mediaItem = MediaItem.fromUri(intent.audioFile.uri)

            if (mediaItem != viewModel.player.currentMediaItem) {
                if (viewModel.player.isCommandAvailable(Player.COMMAND_STOP)) {
                    viewModel.player.stop()
                }

                viewModel.player.setMediaItem(mediaItem)
            }

            // Each player call is made only when the player currently offers that command.
            if (viewModel.player.isCommandAvailable(Player.COMMAND_PREPARE)) {
                viewModel.player.prepare()
            }

            if (viewModel.player.isCommandAvailable(Player.COMMAND_PLAY_PAUSE)) {
                viewModel.player.play()
            }

            // The state is marked as playing right away, with the player's position at that moment
            // as the starting point.
            viewModel._uiState.update {
                it.copy(
                    currentPlayingAudio = intent.audioFile,
                    isPlaying = true,
                    currentPosition = viewModel.player.currentPosition
                )
            }

            // Cancelling the old progress job before launching a new one keeps one collector per
            // playing track; the new job runs in this reducer's scope.
            viewModel.observeProgressJob?.cancel()
            viewModel.observeProgressJob = launch {
                collectPlaybackProgress(viewModel)
            }
        }

        is DefectFixationIntent.PauseAudio -> {
            // Only the player and the isPlaying flag change; the current track and position stay
            // set, so the next PlayAudio resumes the same item.
            viewModel.player.pause()

            viewModel._uiState.update {
                it.copy(
                    isPlaying = false,
                )
            }
        }

        is DefectFixationIntent.CommentChanged -> {
            viewModel._uiState.update { it.copy(comment = intent.comment) }
        }

        is DefectFixationIntent.RemoveAudio -> {
            // Deletes the temp file by its uri. The ui state is not changed here.
            viewModel.deleteTempFileByUri.invoke(intent.audioFile.uri)
        }

        is DefectFixationIntent.OnPhotoTaken -> {
            // A failed capture deletes the temp file created for it, identified by the uri saved
            // by the last SavePhotoUri. On success the file is kept.
            if (!intent.isSuccess) {
                viewModel.lastAddedPhotoUri?.let {
                    viewModel.deleteTempFileByUri.invoke(it)
                }
            }
        }

        is DefectFixationIntent.CheckAudioPermission -> {
            viewModel._effects.emit(DefectFixationEffect.OnAudioPermissionCheck)
        }

        is DefectFixationIntent.CheckCameraPermission -> {
            viewModel._effects.emit(DefectFixationEffect.OnCameraPermissionCheck)
        }

        is DefectFixationIntent.TakePhoto -> {
            // A fresh temp photo file is created before the effect is emitted, so the camera has a
            // target to write into.
            viewModel._effects.emit(
                DefectFixationEffect.OnTakePhotoClicked(
                    viewModel.createTempPhoto.invoke()
                )
            )
        }

        is DefectFixationIntent.SavePhotoUri -> {
            // Remembered so that OnPhotoTaken can delete this file if the capture fails.
            viewModel.lastAddedPhotoUri = intent.uri
        }

        is DefectFixationIntent.CreateDefect -> {
            // Validation is expected to have run already, so a missing date, placement or
            // direction is thrown instead of being shown to the user.
            val currentState = viewModel.uiState.value

            val liquidationDate = currentState.liquidationDate
                ?: throw Exception("Отсутствует дата ликвидации")

            val currentPlacement = currentState.placement
                ?: throw Exception(
                    "Отсутствует направление движения, при этом дефект прошёл валидацию"
                )

            val drivingDirection = currentPlacement.drivingDirection
                ?: throw Exception("Отсутствует направление движения, при этом дефект прошёл валидацию")

            // Unset offsets are sent as 0.0. Defect value text that does not parse as a number is
            // sent as null.
            viewModel.createDefectUseCase.invoke(
                controlledSectionId = currentPlacement.controlledSectionId,
                inspectionId = currentState.inspection?.id,
                detectionDate = currentState.detectionDate,
                defectTypeId = currentState.defectType?.id,
                drivingDirection = drivingDirection,
                defectValue = currentState.defectValue.toDoubleOrNull(),
                controlledObjectId = currentPlacement.controlledObjectId,
                constructionElementIds = currentState.constructionElements.map { it.id },
                pointBeginKm = currentState.pointBeginKm,
                pointBeginM = currentState.pointBeginM,
                pointBeginOffset = currentState.pointBeginOffset ?: 0.0,
                pointEndKm = currentState.pointEndKm,
                pointEndM = currentState.pointEndM,
                pointEndOffset = currentState.pointEndOffset ?: 0.0,
                geometryType = currentState.geometryType,
                positionOnDriveway = currentState.positionOnDriveway,
                liquidationDate = liquidationDate,
                comment = currentState.comment,
                photos = currentState.photos,
                audios = currentState.audios
            )

            // The draft is deleted only after the defect has been created, so a failed creation
            // throws first and leaves the draft in place. Ids of zero or below are never deleted.
            viewModel.savedStateHandle.get<Int>("defectDraftId")?.let { defectDraftId ->
                if (defectDraftId > 0) {
                    viewModel.deleteDraftById.invoke(defectDraftId)
                }
            }

            // Signals the UI only after creation and any draft cleanup have finished.
            viewModel._effects.emit(DefectFixationEffect.OnDefectCreated)
        }

        is DefectFixationIntent.PreviewDefect -> {
            // Every failure in this block becomes an OnError effect carrying its message: a
            // missing section or type, and any exception thrown by validateDefect. The preview
            // effect is emitted only when validation passes.
            val currentState = viewModel.uiState.value

            try {
                val currentPlacement = currentState.placement
                    ?: throw Exception("Необходимо заполнить участок контроля")

                val controlledSectionId = currentPlacement.controlledSectionId

                val defectTypeId = currentState.defectType?.id
                    ?: throw Exception("Необходимо заполнить тип дефекта")

                val defectValue = currentState.defectValue.toDoubleOrNull()
                // The current moment is passed to validation as the liquidation boundary.
                val previewDate = ZonedDateTime.now()

                viewModel.validateDefect.invoke(
                    defectTypeId = defectTypeId,
                    controlledSectionId = controlledSectionId,
                    pointBeginKm = currentState.pointBeginKm,
                    pointBeginM = currentState.pointBeginM,
                    pointEndKm = currentState.pointEndKm,
                    pointEndM = currentState.pointEndM,
                    defectValue = defectValue,
                    geometryType = currentState.geometryType,
                    drivingDirection = currentPlacement.drivingDirection,
                    liquidationDate = currentState.liquidationDate,
                    liquidationBoundary = previewDate
                )

                viewModel._effects.emit(DefectFixationEffect.OnPreviewDefectClicked)
            } catch (exception: Exception) {
                viewModel._effects.emit(
                    DefectFixationEffect.OnError(exception.message ?: "Неизвестная ошибка")
                )
            }
        }

        is DefectFixationIntent.ReleasePlayerAndRecorder -> {
            viewModel.releaseAudioPlayerAndRecorder()
        }

        is DefectFixationIntent.BackClicked -> {
            // Launched in viewModelScope, so the emitter runs under the view model's lifetime and
            // not under the reducer's scope.
            viewModel.viewModelScope.launch {
                OnBackClickEmitter(viewModel).emit()
            }
        }

        is DefectFixationIntent.ApplyGnssInfo -> {
            viewModel.setLocation()
        }

        is DefectFixationIntent.ReloadGnssInfo -> {
            viewModel._effects.emit(DefectFixationEffect.OnLocationPermissionCheck)
        }

        is DefectFixationIntent.ReloadLocationAvailable -> {
            // A collection that is still active is left running, so it is never launched twice.
            // Otherwise a new one is launched, whether a job never existed or an old one has
            // ended.
            if (viewModel.gnssCollectionJob?.isActive == true) {
                return
            } else if (viewModel.gnssCollectionJob == null) {
                viewModel.launchGnssCollection()
            } else {
                viewModel.launchGnssCollection()
            }
        }

        is DefectFixationIntent.InitLocationAvailable -> {
            // The accuracy argument arrives as text; text that does not parse counts as no
            // requested accuracy.
            val desiredAccuracy = viewModel.savedStateHandle.get<String>("accuracy")?.toFloatOrNull()
            val isDraft = viewModel.savedStateHandle.get<Int>("defectDraftId")

            // Collection is skipped when the settings accuracy already meets the requested one
            // after rounding. For example, a requested "4.6" rounds to 5, so a settings value of 5
            // or more returns early.
            if (desiredAccuracy != null) {
                val currentAccuracy = viewModel.settingsAccuracy.await()
                if (currentAccuracy >= desiredAccuracy.roundToInt()) {
                    return
                }
            }

            // A screen opened from a draft never starts collection here; only
            // ReloadLocationAvailable can start it.
            if (isDraft != null) {
               return
            }

            Log.i("collectionStarted", "${viewModel.settingsAccuracy.await()}:${desiredAccuracy?.roundToInt()} ")
            viewModel.launchGnssCollection()
        }

        is DefectFixationIntent.CloseGnssInfo -> {
            // Hiding the panel also stops location collection, so it does not keep running in the
            // background.
            viewModel.gnssCollectionJob?.cancel()
            viewModel._uiState.update { it.copy(gnssState = GnssState.Hidden
                ) }
        }

        is DefectFixationIntent.CheckGalleryPermission -> {
            viewModel.viewModelScope.launch {
                OnGalleryPermissionCheckEmitter(viewModel).emit()
            }
        }

        is DefectFixationIntent.PickImageFromGallery -> {
            // A null uri, such as from a cancelled pick, does nothing.
            intent.uri?.let {
                viewModel.createTempPhotoFromGalleryUseCase.invoke(it)
            }
        }

        is DefectFixationIntent.RemovePhotos -> {
            // Photos still present in photosAfterGallery are kept. Every other photo has its temp
            // file deleted and is removed from the state.
            val (photosToRemove, internalPhotosToKeep) = viewModel._uiState.value.photos.partition { it !in intent.photosAfterGallery }

            viewModel.uiState.value.photos.forEach {
                if (it !in intent.photosAfterGallery) {
                    viewModel.deleteTempFileByUri(it.uri)
                }
            }

            viewModel._uiState.update { state ->
                state.copy(
                    photos = internalPhotosToKeep
                )
            }
        }

        is DefectFixationIntent.TakePhotoFromGallery -> {
            viewModel.viewModelScope.launch {
                TakePhotoFromGalleryEmitter(viewModel).emit()
            }
        }

        is DefectFixationIntent.OnDeleteDraft -> {
            // Uses the same draft id as CreateDefect, and likewise skips ids of zero or below.
            viewModel.savedStateHandle.get<Int>("defectDraftId")?.let { defectDraftId ->
                if (defectDraftId > 0) {
                    viewModel.deleteDraftById.invoke(defectDraftId)
                }
            }
        }

        is DefectFixationIntent.OnDateChanged ->
            viewModel._uiState.update { state ->
                state.copy(
                    liquidationDate = ZonedDateTime.of(
                        intent.date,
                        LocalTime.MIDNIGHT,
                        ZoneId.systemDefault(),
                    )
                )
            }

        is DefectFixationIntent.OnTimeChanged ->
            viewModel._uiState.update { state ->
                state.copy(
                    liquidationDate = state.liquidationDate?.let { date ->
                        ZonedDateTime.of(date.toLocalDate(), intent.time, ZoneId.systemDefault())
                            .takeIf { it >= ZonedDateTime.now() }
                    }
                )
            }
    }
}
