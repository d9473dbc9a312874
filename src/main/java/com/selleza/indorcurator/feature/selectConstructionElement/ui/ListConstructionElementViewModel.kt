/*
 * Backs a screen for picking construction elements. On creation it reads navigation arguments from
 * SavedStateHandle and starts a chain of Deferred loads in viewModelScope: report groups, then
 * defect type ids, then the candidate elements, with each step awaiting the one before. uiState
 * combines the search query, which filters the preloaded elements by type name, with the selected
 * ids, and computes the index of the first element at or past the requested km and meter position.
 * Check and uncheck calls edit the selected id list, and onBackClick emits that list as a one-shot
 * effect.
 */
package com.selleza.indorcurator.feature.selectConstructionElement.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selleza.indorcurator.common.domain.constructionElement.convertToShortNames
import com.selleza.indorcurator.common.repositoryimpl.ConstructionElementGroupReportRepository
import com.selleza.indorcurator.common.repositoryimpl.DefectTypeRepositoryImpl
import com.selleza.indorcurator.common.repositoryimpl.InspectionDefectTypesRefRepository
import com.selleza.indorcurator.common.repositoryimpl.NormativeDocumentRepositoryImpl
import com.selleza.indorcurator.database.defect_type.entities.DefectTypeEntity
import com.selleza.indorcurator.feature.selectConstructionElement.domain.interactor.GetConstructionElementsForSelectInteractor
import com.selleza.indorcurator.internal.InspectionInternalRepository
import com.selleza.indorcurator.model.enums.Season
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@Suppress("LongParameterList")
internal class ListConstructionElementViewModel(
    private val normativeDocumentRepository: NormativeDocumentRepositoryImpl,
    private val inspectionRepository: InspectionInternalRepository,
    private val getConstructionElementsForSelect: GetConstructionElementsForSelectInteractor,
    private val inspectionDefectTypesRefRepository: InspectionDefectTypesRefRepository,
    private val constructionElementGroupReportRepository: ConstructionElementGroupReportRepository,
    private val defectTypeRepository: DefectTypeRepositoryImpl,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * A missing argument falls back to 0, which filterByInspectionId treats as having no
     * inspection.
     */
    private val inspectionId = savedStateHandle.get<Int>("inspectionId")
        ?: 0
    private val controlledSectionId =
        savedStateHandle.get<Int>("controlledSectionId")
            ?: 0

    // Loads every requested report group in parallel; a missing group fails the whole load
    private val constructionElementGroupReportIds = viewModelScope.async {
        // With no ids argument the result is an empty list, and
        // filterByConstructionElementGroupReport then skips the group filter instead of excluding
        // everything.
        savedStateHandle.get<IntArray>("constructionElementGroupReportIds")
            ?.toList()
            ?.map { id ->
                async {
                    constructionElementGroupReportRepository.getById(id)
                        ?: throw Exception("Группа конструктивных элементов в ведомостях с таким названием не найдена")
                }
            }
            ?.awaitAll()
            ?: emptyList()
    }

    private val selectedElementIds = MutableStateFlow(
        savedStateHandle.get<IntArray>("constructionElementIds")
            ?.toList()
            ?: listOf(),
    )

    /**
     * A positive defectTypeId argument bypasses all filtering. Otherwise the ids come from the
     * full legacy list, narrowed by inspection and then by report group, so this step awaits the
     * group load and rethrows its failure.
     */
    private val defectTypeIds = viewModelScope.async {
        val selectedDefectTypeId =
            savedStateHandle.get<Int>("defectTypeId") ?: 0

        if (selectedDefectTypeId > 0) {
            listOf(selectedDefectTypeId)
        } else {
            defectTypeRepository
                .selectAllLegacy()
                .filterByInspectionId(inspectionId)
                .filterByConstructionElementGroupReport(constructionElementGroupReportIds.await().map { it.dbId })
                .map { it.id }
        }
    }

    private val searchQuery = MutableStateFlow("")

    /**
     * The elements are fetched once, and the search only filters this stored list, so later
     * changes in storage are not picked up.
     */
    private val preLoadedConstructionElements = viewModelScope.async {
        getConstructionElementsForSelect(
            inspectionId = inspectionId,
            controlledSectionId = controlledSectionId,
            defectTypeIds = defectTypeIds.await(),
        )
    }

    private val km = MutableStateFlow<Int>(
        savedStateHandle.get<Int>("km") ?: 0,
    )
    /**
     * The meter argument arrives as a string; an absent or unparsable value becomes 0.0.
     */
    private val meter = MutableStateFlow<Double>(
        savedStateHandle.get<String>("meter")
            ?.toDoubleOrNull() ?: 0.0,
    )

    private val _effects = MutableSharedFlow<ListConstructionElementEffect>()
    /**
     * _effects has no replay, and shareIn collects it only while `effects` has subscribers, so an
     * effect emitted while nothing collects is dropped.
     */
    val effects = _effects.shareIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(),
    )

    /**
     * mapLatest cancels a filter pass still in progress when a newer query arrives. An empty query
     * keeps every element, because contains("") is true. For example, km 12 and meter "350" give
     * 12.35, so an element starting at 12 km 400 m (12.4) can be the start index.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val uiState = combine(
        flow = searchQuery
            .mapLatest { query ->
                preLoadedConstructionElements.await()
                    .filter {
                        it.typeName.contains(
                            query,
                            ignoreCase = true,
                        )
                    }
            },
        flow2 = selectedElementIds,
    ) { preLoadedDefectTypes, selectedIds ->
        val currentKmValue = km.value + (meter.value / 1000.0)

        // Index of the first element starting at or after the requested position, -1 if none
        val index = preLoadedDefectTypes.indexOfFirst { defectTypePojo ->
            defectTypePojo.positionStartKm + (defectTypePojo.positionStartM / 1000.0) >= currentKmValue
        }

        // The group Deferred is awaited on every emission; once it has completed, await returns
        // the stored list at once.
        ListConstructionElementState(
            constructionElementGroupReport = constructionElementGroupReportIds.await().convertToShortNames().map { it.name },
            startFromIndex = index,
            elements = preLoadedDefectTypes,
            selectedElementIds = selectedIds,
        )
    }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(
                5_000,
            ),
            initialValue = ListConstructionElementState(),
        )

    fun onQueryChanged(newQuery: String) {
        searchQuery.update { newQuery }
    }

    /**
     * Sends the current selection, so the caller receives every checked id, including any
     * duplicates.
     */
    fun onBackClick() = viewModelScope.launch {
        _effects.emit(
            ListConstructionElementEffect.OnBackClick(ids = selectedElementIds.value),
        )
    }

    /**
     * Ids are appended without a duplicate check, so checking the same element twice stores its id
     * twice.
     */
    fun onCheckConstructionElement(constructionElementId: Int) =
        viewModelScope.launch {
            selectedElementIds.update { prevState ->
                prevState.toMutableList().apply {
                    add(constructionElementId)
                }
            }
        }

    /**
     * List.remove drops only the first matching id, so one uncheck leaves a duplicated id still
     * selected.
     */
    fun onUncheckConstructionElement(constructionElementId: Int) {
        selectedElementIds.update { prevState ->
            prevState.toMutableList().apply {
                remove(constructionElementId)
            }
        }
    }

    private fun List<DefectTypeEntity>.filterByConstructionElementGroupReport(
        reportGroupIds: List<Int>,
    ): List<DefectTypeEntity> {
        // An empty id list means no group constraint, and the receiver is returned unchanged.
        return if (reportGroupIds.isNotEmpty()) {
            filter { defectType ->
                reportGroupIds.contains(defectType.constructionElementGroupReportId)
            }
        } else {
            this
        }
    }

    @Suppress("LongMethod")
    private suspend fun List<DefectTypeEntity>.filterByInspectionId(inspectionId: Int): List<DefectTypeEntity> {
        // Without a valid inspection, the receiver list is ignored and replaced by a separate
        // repository query. The report-group filter still runs afterwards.
        if (inspectionId <= 0) {
            return defectTypeRepository.selectAllNotRelatedWithArchiveDocument()
        }

        val inspection = inspectionRepository.getInspectionById(inspectionId)
        val normativeDocumentId = inspectionRepository.getNormativeDocumentById(inspectionId)
        // A null id or a missing document leaves normativeDocument null, which turns the document
        // filter off.
        val normativeDocument = normativeDocumentId?.let {
            normativeDocumentRepository.getByIdLegacy(normativeDocumentId)
        }
        val inspectionDefectTypes =
            inspectionDefectTypesRefRepository.selectByInspectionId(inspectionId)
        val specificDefectTypeIds = inspectionDefectTypes.map { it.defectTypeId }

        // The filters apply in order, each narrowing the previous result: normative document, then
        // season, then the inspection's explicit defect types.
        return filterByNormativeDocument(normativeDocument?.id)
            .filterBySeason(inspection?.season)
            .filterBySpecificDefectTypes(specificDefectTypeIds)
    }

    private fun List<DefectTypeEntity>.filterBySpecificDefectTypes(typeIds: List<Int>): List<DefectTypeEntity> {
        // An inspection with no explicit defect type links keeps every entity.
        if (typeIds.isEmpty()) return this
        return filter { defectType -> typeIds.any { it == defectType.id } }
    }

    private fun List<DefectTypeEntity>.filterByNormativeDocument(normativeDocumentId: Int?): List<DefectTypeEntity> {
        if (normativeDocumentId == null) return this
        return filter { defectType -> defectType.normativeDocumentId == normativeDocumentId }
    }

    /**
     * Keeps entities whose season matches the inspection's season or is SEASON_ALL. A null season,
     * which covers a missing inspection, keeps all of them.
     */
    private fun List<DefectTypeEntity>.filterBySeason(season: Season?): List<DefectTypeEntity> {
        return filter { defectType ->
            defectType.season == season ||
                    defectType.season == Season.SEASON_ALL ||
                    season == null
        }
    }

    companion object {
        private val TAG = ListConstructionElementViewModel::class.simpleName
    }
}
