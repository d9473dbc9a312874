/*
 * Builds the read-only card for one defect and shows the polled position of an audio player. The
 * defect id comes from saved state, and construction at once starts a load that pulls the defect,
 * its type, its group, its placement, its inspection, its directive, its normative document and
 * its construction elements. The load flattens them into a single immutable ViewDefectScreenState,
 * which it publishes through a compare-and-set loop. Screen intents go through reduce, each in its
 * own coroutine, while getProgressFlow polls the player's position for the UI.
 */
package com.selleza.indorcurator.feature.defect.ui.card

import android.util.Log
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.exoplayer.ExoPlayer
import com.selleza.indorcurator.api.usecase.GetShortInspectionByIdUseCase
import com.selleza.indorcurator.common.domain.defect.Defect
import com.selleza.indorcurator.common.domain.directive.DirectiveRepository
import com.selleza.indorcurator.feature.defect.domain.common.model.ConstructionElementInFixationUi
import com.selleza.indorcurator.feature.defect.domain.common.usecase.GetDefect
import com.selleza.indorcurator.feature.defect.domain.common.usecase.GetPlacementFromControlledSectionDirectionUseCase
import com.selleza.indorcurator.feature.defect.domain.fixation.usecase.GetConstructionElementsByIdsUseCase
import com.selleza.indorcurator.feature.defect.domain.fixation.usecase.GetDefectTypeGroupByIdUseCase
import com.selleza.indorcurator.feature.defect.domain.fixation.usecase.GetDefectTypeUseCase
import com.selleza.indorcurator.feature.defect.domain.fixation.usecase.GetNormativeDocumentFromDefectTypeGroupIdUseCase
import com.selleza.indorcurator.feature.defect.ui.fixation.ShortInspectionUi
import com.selleza.indorcurator.model.enums.DefectPresence
import com.selleza.indorcurator.model.enums.GeometryType
import com.selleza.indorcurator.ui.components.media.audios.AudioFile
import com.selleza.indorcurator.ui.components.media.photos.PhotoFile
import com.selleza.indorcurator.ui.defects.utils.getKmPlusAsString
import com.selleza.indorcurator.ui.defects.utils.getOffsetAsString
import com.selleza.indorcurator.utils.convertToReadable
import com.selleza.indorcurator.utils.convertToReadableTimeLess
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import java.io.File

internal class ViewDefectViewModel(
    val getConstructionElementsByIdsUseCase: GetConstructionElementsByIdsUseCase,
    val directiveRepository: DirectiveRepository,
    val getInspection: GetShortInspectionByIdUseCase,
    private val getPlacement: GetPlacementFromControlledSectionDirectionUseCase,
    private val getDefectType: GetDefectTypeUseCase,
    private val getDefectTypeGroupById: GetDefectTypeGroupByIdUseCase,
    val getNormativeDocument: GetNormativeDocumentFromDefectTypeGroupIdUseCase,
    private val getDefect: GetDefect,
    val player: ExoPlayer,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    var observeProgressJob: Job? = null
    /**
     * checkNotNull throws IllegalStateException when the "defectId" argument is absent, so the
     * ViewModel cannot be built without an id.
     */
    private val defectId = checkNotNull(savedStateHandle.get<Int>("defectId"))
    /**
     * Seeded with only the id, so every other field shows its default value until loadDefectInfo
     * publishes the loaded card.
     */
    val _uiState = MutableStateFlow(ViewDefectScreenState(defectId = defectId))
    val uiState: StateFlow<ViewDefectScreenState> = _uiState
    /**
     * While true, getProgressFlow keeps looping but emits nothing, so the position stays where it
     * was.
     */
    val isScrolling = MutableStateFlow(false)

    init {
        loadDefectInfo()
    }

    /**
     * The loop never ends on its own and stops only when the collector is cancelled. flowOn runs
     * the polling on the main dispatcher, and cancellable checks for cancellation at each emit.
     */
    fun getProgressFlow(): Flow<Long> = flow {
        while (true) {
            if (!isScrolling.value) {
                Log.i("playerPosition", "${player.currentPosition}")
                emit(player.currentPosition)
            }
            // A 10 ms pause gives at most about 100 position updates a second, and the loop still
            // wakes at that rate while scrolling is on.
            delay(10)
        }
    }.flowOn(Dispatchers.Main.immediate).cancellable()

    /**
     * Each intent gets a separate coroutine in viewModelScope, so intents can overlap, and the
     * returned Job lets the caller cancel or await that one intent.
     */
    fun reduce(intent: ViewDefectEffect) = viewModelScope.launch {
        reduceEffect(intent, this@ViewDefectViewModel)
    }

    /**
     * Holds the display strings for the defect type; any source value that is missing becomes an
     * empty string.
     */
    data class DefectTypeUi(
        val normativeDocument: String = "",
        val season: String = "", // Сезон - зима или лето
        val code: String = "", // Код
        val shortName: String = "", // Короткое имя
        val fullName: String = "" // Полное имя (Наименование)
    )

    /**
     * Fields are replaced as a whole through copy, and player and recording fields share this
     * state with the loaded card data.
     */
    data class ViewDefectScreenState(
        val defectId: Int,
        // Данные по обследованию
        val inspection: ShortInspectionUi? = null,

        // Последние данные дефекта в истории статусов
        val lastPresenceStatus: String = "",

        // Дефект основные данные

        // Директива
        val directiveId: Int? = null,
        val directiveName: String = "",
        // Объект-Уч-т-Нап
        val controlledObjectSectionDirection: String = "",
        // Геометрия
        val geometryType: GeometryType? = null,
        // Начальный километр
        val kmPlusBegin: String = "",
        // Смещение
        val offsetBegin: String = "",
        // Конечный километр
        val kmPlusEnd: String = "",
        // Смещение
        val offsetEnd: String = "",
        // Расположение
        val positionOnDriveway: String = "",
        // Тип дефекта
        val defectType: DefectTypeUi = DefectTypeUi(),
        // Дата обнаружения дефекта
        val detectionDate: String = "",
        // Дата устранения дефекта
        val liquidationDate: String = "",
        // Единица измерения
        val measurementUnit: String = "",
        // Объем/количество (площадь)
        val defectValue: String = "",
        // Комментарий
        val comment: String = "",

        val constructionElementWithTypes: List<ConstructionElementInFixationUi> = emptyList(),

        // Аудио плеер
        val isPlaying: Boolean = false,
        val playingAudio: AudioFile? = null,
        val currentPosition: Long = 0L,

        // Аудио запись
        val startRecordTime: Long = System.currentTimeMillis(),
        val recordingAudioFile: File? = null,

        val audios: List<AudioFile> = emptyList(),

        val photos: List<PhotoFile> = emptyList()
    )

    /**
     * Any exception from the lookups goes to the handler, which logs it, and the state keeps its
     * earlier value. A null defect ends the load silently with the defaults still in place.
     */
    fun loadDefectInfo() {
        viewModelScope.launch(CoroutineExceptionHandler { _, e ->
            Log.e("ViewDefectViewModel", "Defect card load failed", e)
        }) {
            val loadedDefect = getDefect(defectId) ?: return@launch
            // prevState is taken before the slow load, and compareAndSet publishes only if no
            // other writer changed the state meanwhile. Otherwise the whole load, with every
            // use-case call, runs again. For example, if an intent flips isPlaying mid-load, the
            // first attempt fails and the second one builds on the new state.
            do {
                val prevState = uiState.value
                val data = loadDefectCardByDefectId(loadedDefect)
            } while (!_uiState.compareAndSet(prevState, data))
        }
    }

    /**
     * Placement, type and group are fetched one after another because each later lookup needs the
     * earlier result. The inspection, normative document, directive and construction elements run
     * as async children. Inside coroutineScope, a throw from any step cancels the other children
     * and passes the error up to loadDefectInfo's handler.
     */
    private suspend fun loadDefectCardByDefectId(defect: Defect): ViewDefectScreenState {
        /** Загрузка данных по обследованию
         **/

        return coroutineScope {
            // Started first so the inspection fetch overlaps the sequential lookups below.
            val inspectionData = async {
                loadInspection(defect, this@ViewDefectViewModel)
            }

            /** Загрузка данных по Объект-Уч-т-Нап
             **/
            val placement = getPlacement(defect.controlledSectionId, defect.drivingDirection)
                ?: throw Exception(
                    "Недопустимое местоположение дефекта " +
                            "участок контроля ${defect.controlledSectionId} " +
                            "направление ${defect.drivingDirection}"
                )

            /** Загрузка тип дефекта
             **/
            val defectType = getDefectType(defect.defectTypeId)
                ?: throw Exception("Не найден тип дефекта ${defect.defectTypeId}")

            /** Загрузка группы типа дефекта
             **/
            val defectTypeGroup = getDefectTypeGroupById(defectType.defectTypeGroupId)
                ?: throw Exception("Не найдена группа для типа дефекта $defectType")

            /** Загрузка нормативного документа
             **/
            val normativeDocumentUi = async { loadNormativeDocument(this@ViewDefectViewModel, defectTypeGroup) }

            // May complete with null, in which case directiveId stays null and directiveName
            // becomes an empty string.
            val directive = async { loadDirective(defect, this@ViewDefectViewModel) }

            /** Загрузка КЭ
             **/
            val ids = defect.constructionElementIds

            /** Загрузка последнего DefectDetail
             **/
            val lastDefectDetail = defect.history.maxBy { it.updateDate }

            Log.i("ViewDefectViewModel", "----------------------------------")
            Log.i("ViewDefectViewModel", "lastDefectDetail.id = ${lastDefectDetail.dbId}")

            Log.i("ViewDefectViewModel", "ViewDefectViewModel")
            Log.i("ViewDefectViewModel", "Число КЭ: ${ids.size}")
            Log.i("ViewDefectViewModel", "constructionElementIds = $ids")

            Log.i("ViewDefectViewModel", "----------------------------------")
            val constructionElementWithTypes =
                async { loadConstructionElementsWithTypes(this@ViewDefectViewModel, ids) }

            val kmPlusBegin = lastDefectDetail.pointBegin.getKmPlusAsString()
            // A null offset is shown as an empty string; the end offset below is handled the same
            // way.
            val offsetBegin = lastDefectDetail.pointBegin.getOffsetAsString() ?: ""
            val kmPlusEnd = lastDefectDetail.pointEnd.getKmPlusAsString()
            val offsetEnd = lastDefectDetail.pointEnd.getOffsetAsString() ?: ""

            // Only an ELIMINATED status gets the readable update date appended in parentheses
            // after its Russian name; other statuses show the name alone.
            val lastPresenceStatus =
                if (lastDefectDetail.defectPresence != DefectPresence.ELIMINATED) {
                    lastDefectDetail.defectPresence.nameRu
                } else {
                    lastDefectDetail.defectPresence.nameRu + " (${lastDefectDetail.updateDate.convertToReadable()})"
                }
            // Copies whatever uiState holds when the load finishes, so player and recording fields
            // set meanwhile are kept. Each await suspends until its child is done, and the second
            // await on directive returns the same result without running the load again.
            uiState.value.copy(
                // Данные по обследованию
                inspection = inspectionData.await(),
                // Последние данные дефекта в истории статусов
                lastPresenceStatus = lastPresenceStatus,
                // Дефект основные данные
                // Директива
                directiveId = directive.await()?.dbId,
                directiveName = directive.await()?.number ?: "",
                // Объект-Уч-т-Нап
                controlledObjectSectionDirection = placement.description,
                // Геометрия
                geometryType = defect.geometryType,
                // Начальный километр
                kmPlusBegin = kmPlusBegin,
                // Смещение
                offsetBegin = offsetBegin,
                // Конечный километр
                kmPlusEnd = kmPlusEnd,
                // Смещение
                offsetEnd = offsetEnd,
                // Расположение
                positionOnDriveway = defect.positionOnDriveway?.nameRu ?: "",
                // Тип дефекта
                defectType = DefectTypeUi(
                    normativeDocument = normativeDocumentUi.await().shortName,
                    season = defectType.season?.nameRu ?: "",
                    code = defectType.code,
                    shortName = defectType.shortName ?: "",
                    fullName = defectType.name
                ),
                // Дата обнаружения дефекта
                detectionDate = defect.detectionDate.convertToReadableTimeLess(),
                // Дата устранения дефекта
                liquidationDate = lastDefectDetail.liquidationDate.convertToReadableTimeLess(),
                // Единица измерения
                measurementUnit = defectType.volumeMeasurementUnit?.shortName ?: "",
                // Объем/количество (площадь)
                defectValue = lastDefectDetail.defectValue?.toString() ?: "",
                // Комментарий
                comment = lastDefectDetail.comments ?: "",

                constructionElementWithTypes = constructionElementWithTypes.await(),

                audios = defect.audios,

                photos = defect.photos,
            )
        }
    }
}
