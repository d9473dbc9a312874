/*
 * Builds the list of defect types that can be picked for one inspection and exposes it as a
 * StateFlow, grouped by normative document and then by season. The full list is computed once, in
 * a Deferred started when the view model is created: it is filtered by normative document, season,
 * selected construction elements and group report ids, then sorted by priority. Both the init
 * block and searchByQuery await that same Deferred, so a search only filters the cached list and
 * never queries the repositories again. Picking a type writes its id into the DataStore
 * preferences.
 */
package com.selleza.indorcurator.feature.defect.ui.type

import androidx.datastore.core.DataStore
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selleza.indorcurator.DefectListFilter
import com.selleza.indorcurator.common.repositoryimpl.ConstructionElementRepositoryImpl
import com.selleza.indorcurator.common.repositoryimpl.DefectTypeRepositoryImpl
import com.selleza.indorcurator.common.repositoryimpl.NormativeDocumentRepositoryImpl
import com.selleza.indorcurator.database.defect_type.entities.DefectTypeEntity
import com.selleza.indorcurator.feature.defect.domain.type.usecase.GetDefectTypeByConstructionElementsTypesIdsUseCase
import com.selleza.indorcurator.internal.InspectionInternalRepository
import com.selleza.indorcurator.model.enums.Season
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SelectDefectTypeViewModel(
    savedStateHandle: SavedStateHandle,
    private val dataStore: DataStore<DefectListFilter.Preferences>,
    private val defectTypeRepository: DefectTypeRepositoryImpl,
    private val selectDefectTypeByConstructionElementsTypesIds: GetDefectTypeByConstructionElementsTypesIdsUseCase,
    private val inspectionRepository: InspectionInternalRepository,
    private val constructionElementRepository: ConstructionElementRepositoryImpl,
    private val normativeDocumentRepository: NormativeDocumentRepositoryImpl
) : ViewModel() {

    /**
     * A missing argument becomes an empty list, which turns off the matching filter (see
     * filterByConstructionElements and filterByConstructionElementGroupReportId).
     */
    private val selectedConstructionElementsIds =
        savedStateHandle.get<IntArray>("constructionElementIds")?.toList() ?: listOf()

    private val inspectionId = savedStateHandle.get<Int>("inspectionId") ?: 0

    private val constructionElementGroupReportId =
        savedStateHandle.get<IntArray>("constructionElementGroupReportIds")?.toList() ?: listOf()

    private val state =
        MutableStateFlow(SelectDefectTypeScreenState(SelectDefectTypeListState.Loading, ""))

    /**
     * Declared after the argument fields because the coroutine can start running at once, and
     * initStateFromArguments reads those fields.
     */
    private val initialDefectTypes = viewModelScope.async {
        initStateFromArguments()
    }

    private var searchJob: Job? = null

    /**
     * Filtering and grouping run on Dispatchers.Default so they stay off the main thread.
     */
    fun searchByQuery(query: String) = viewModelScope.launch {
        // Cancelling the previous search stops a slower, stale result from overwriting the one for
        // the newest query.
        searchJob?.cancel()
        state.update { it.copy(searchQuery = query, listState = SelectDefectTypeListState.Loading) }
        if (query.isEmpty()) {
            // return initial defect types (before first searching)
            searchJob = launch(Dispatchers.Default) {
                val searchResult = initialDefectTypes.await()
                state.update {
                    it.copy(
                        searchQuery = query,
                        listState = SelectDefectTypeListState.Success(groupByDocumentSeason(searchResult))
                    )
                }
            }
        } else {
            searchJob = launch(Dispatchers.Default) {
                val filteredResult = initialDefectTypes.await()
                // The match is a case-sensitive substring test on code or name, so the query "ab"
                // does not match the code "AB-1".
                val searchResult = filteredResult.filter { defectType ->
                    defectType.code.contains(query) || defectType.name.contains(query)
                }
                state.update { it.copy(listState = SelectDefectTypeListState.Success(groupByDocumentSeason(searchResult))) }
            }
        }
    }

    /**
     * WhileSubscribed(5000) keeps the upstream alive for five seconds after the last collector
     * leaves, so a brief gap in collection does not restart it.
     */
    val uiState: StateFlow<SelectDefectTypeScreenState> = state.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = SelectDefectTypeScreenState(
            listState = SelectDefectTypeListState.Loading
        )
    )

    init {
        // show the initial defect types once they are loaded
        viewModelScope.launch {
            // Replaces the whole state once the initial list is ready, unless a search query has
            // already been entered.
            state.update {
                // update reruns this lambda if the value changed during the await, so a query
                // typed while loading is seen on the retry and the search result is kept.
                if (it.searchQuery.isNotEmpty()) it else SelectDefectTypeScreenState(
                    SelectDefectTypeListState.Success(groupByDocumentSeason(initialDefectTypes.await())),
                    ""
                )
            }
        }
    }

    // The screen leaves right after this call, and with it this view model: the write outlives
    // its scope.
    fun updateDefectTypeInDataStore(defectId: Int) = viewModelScope.launch(NonCancellable) {
        // updateData is an atomic read-modify-write, so the other filter fields in the stored
        // preferences are kept.
        dataStore.updateData {
            it.toBuilder().setDefectTypeId(defectId).build()
        }
    }

    private suspend fun initStateFromArguments(): List<DefectTypeEntity> {
        // A null document id sends filterByNormativeDocument down its repository branch. A null
        // inspection gives a null season, which turns off the season filter.
        val normativeDocumentId = inspectionRepository.getNormativeDocumentById(inspectionId)
        val inspection = inspectionRepository.getInspectionById(inspectionId)
        val allDefectTypes = defectTypeRepository.selectAllLegacy()
        val normativeDocumentFiltered = filterByNormativeDocument(allDefectTypes, normativeDocumentId)
        val seasonFiltered = filterBySeason(normativeDocumentFiltered, inspection?.season)
        val constructionElementsFiltered =
            filterByConstructionElements(seasonFiltered, selectedConstructionElementsIds)
        val groupIdFiltered = filterByConstructionElementGroupReportId(constructionElementsFiltered, constructionElementGroupReportId)

        return sortByPriority(groupIdFiltered)
    }

    /**
     * sortedBy is stable, so types with equal priority keep the order the repository returned.
     */
    private fun sortByPriority(list: List<DefectTypeEntity>): List<DefectTypeEntity> {
        return list.sortedBy {
            it.priority
        }
    }

    /**
     * Работы, с учетом заданного нормативного документа. Если нормативный документ не передан, то все
     * работы, не связанные с архивными нормативными документами
     */
    private suspend fun filterByNormativeDocument(list: List<DefectTypeEntity>, id: Int?) :
            List<DefectTypeEntity> {
        return if (id != null) {
            list.filter { it.normativeDocumentId == id }
        } else {
            // In this branch the incoming list is ignored and a fresh list is loaded from the
            // repository.
            defectTypeRepository.selectAllNotRelatedWithArchiveDocument()
        }
    }

    private suspend fun filterByConstructionElements(list: List<DefectTypeEntity>, ids: List<Int>) :
            List<DefectTypeEntity> {
        return if (ids.isEmpty()) list
        else {
            // Each selected element is mapped to its element type. The defect types for those
            // types are then loaded, and only the entries found among them are kept, matched by
            // equality.
            val constructionElements = constructionElementRepository.selectByIdsWithTypeOnce(ids)
            val types = constructionElements.map { it.constructionElementType.id }
            val defectTypes = selectDefectTypeByConstructionElementsTypesIds(types)
            list.filter {
                defectTypes.contains(it)
            }
        }
    }

    private fun filterByConstructionElementGroupReportId(
        list: List<DefectTypeEntity>,
        constructionElementGroupReportIds: List<Int>
    ): List<DefectTypeEntity> {
        return if (constructionElementGroupReportIds.isEmpty()) list
        else {
            list.filter {
                constructionElementGroupReportIds.contains(it.constructionElementGroupReportId)
            }
        }
    }

    private fun filterBySeason(list: List<DefectTypeEntity>, season: Season?) :
            List<DefectTypeEntity> {
        return when (season) {
            // SUMMER drops only winter types, so summer, all-season and null-season types remain.
            // WINTER works the same way in reverse.
            Season.SUMMER -> list.filter { it.season != Season.WINTER }
            Season.WINTER -> list.filter { it.season != Season.SUMMER }
            Season.SEASON_ALL -> list
            null -> list
        }
    }

    /**
     * Example: A (doc 1, SUMMER), B (doc 1, null season) and C (doc 2, WINTER) give {doc1:
     * {SUMMER: [A], SEASON_ALL: [B]}, doc2: {WINTER: [C]}}. groupBy and toMap keep the order in
     * which keys first appear, so the priority order of the input holds inside each group.
     */
    private suspend fun groupByDocumentSeason(list: List<DefectTypeEntity>): Map<NormativeDocumentInSelect, Map<Season, List<DefectTypeInSelect>>> {
        // One lookup is made per defect type. A type whose document is not found aborts the whole
        // grouping with an exception.
        val withDocuments = list.map { defectType ->
            val document =
                normativeDocumentRepository.getById(defectType.normativeDocumentId)
                    ?: throw Exception("Нормативный документ не найден ${defectType.normativeDocumentId}")
            document to defectType
        }
        // Groups by the document object returned by getById, so grouping depends on how those
        // objects compare for equality.
        return withDocuments.groupBy {
            it.first
        }.map { group ->
            with(group) {
                NormativeDocumentInSelect(
                    id = key.dbId,
                    name = key.shortName
                ) to value.groupBy {
                    with(it) {
                        // A null season is filed under SEASON_ALL.
                        second.season ?: Season.SEASON_ALL
                    }
                }.map {
                    it.key to it.value.map {
                        with(it.second) {
                            DefectTypeInSelect(id, code, name, shortName, priority)
                        }
                    }
                }.toMap()
            }
        }.toMap()
    }

}
