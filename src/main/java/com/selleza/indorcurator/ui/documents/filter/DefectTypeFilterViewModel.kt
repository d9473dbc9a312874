/*
 * Holds an editable copy of a defect type filter and keeps live counts of the matching records.
 * The four fields start from the stored filter. Each setter changes one field and then calls
 * searchDefectTypes. That call runs a debounced search on a separate DefectTypeFilter and
 * publishes the counts as searchResult. saveFilter writes the fields back into the stored filter,
 * so edits reach it only then.
 */
package com.selleza.indorcurator.ui.documents.filter

import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selleza.indorcurator.common.repositoryimpl.DefectTypeGroupRepositoryImpl
import com.selleza.indorcurator.common.repositoryimpl.DefectTypeRepositoryImpl
import com.selleza.indorcurator.common.repositoryimpl.NormativeDocumentRepositoryImpl
import com.selleza.indorcurator.database.defect_type_group.entity.DefectTypeGroupEntity
import com.selleza.indorcurator.database.normative_document.entity.NormativeDocumentEntity
import com.selleza.indorcurator.logic.search.DefectTypeFilter
import com.selleza.indorcurator.model.enums.Season
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DefectTypeFilterViewModel(
    private val filterStored: DefectTypeFilter,
    private val normativeDocumentRepository: NormativeDocumentRepositoryImpl,
    private val defectTypeGroupRepository: DefectTypeGroupRepositoryImpl,
    defectTypeRepository: DefectTypeRepositoryImpl
) : ViewModel() {
    /**
     * Compose state seeded from filterStored once at construction; only the setters below change
     * it, and each of them triggers a new count.
     */
    var searchWord: String by mutableStateOf(filterStored.searchWord)
        private set
    var season: Season? by mutableStateOf(filterStored.season)
        private set
    var normativeDocument: NormativeDocumentEntity? by mutableStateOf(filterStored.normativeDocument)
        private set
    var defectTypeGroup: DefectTypeGroupEntity? by mutableStateOf(filterStored.defectTypeGroup)
        private set

    /**
     * A private working filter for previews, so counting matches never changes filterStored before
     * saveFilter is called.
     */
    private val filter = DefectTypeFilter(
        normativeDocumentRepository = normativeDocumentRepository,
        defectTypeGroupRepository = defectTypeGroupRepository,
        defectTypeRepository = defectTypeRepository
    )

    private var searchJob: Job? = null

    /**
     * A null season is passed as SEASON_ALL, the same mapping the preview search uses, so the
     * saved filter matches the counts the user saw.
     */
    fun saveFilter() = viewModelScope.launch(Dispatchers.IO) {
        Log.i("IndorCurator","DefectTypeFilterViewModel.saveFilter: filterStored.searchDefectTypes($searchWord, $season, ${normativeDocument?.id}, ${defectTypeGroup?.id})")
        filterStored.searchDefectTypes(
            newSearchWord = searchWord,
            newSeason = season ?: Season.SEASON_ALL,
            newNormativeDocumentId = normativeDocument?.id,
            newDefectTypeGroupId = defectTypeGroup?.id,
        )
    }

    /**
     * Calls searchDefectTypes on the stored filter with no arguments; the fields of this view
     * model are left unchanged.
     */
    fun clear() = viewModelScope.launch(Dispatchers.IO) {
        filterStored.searchDefectTypes()
    }

    init {
        Log.i("IndorCurator","DefectTypeFilterViewModel.init: $searchWord, $season, ${normativeDocument?.id}, ${defectTypeGroup?.id}")
    }

    /**
     * Sets the result to null first, so the UI sees a pending state until the new counts arrive;
     * only the latest call within the delay actually queries.
     */
    fun searchDefectTypes() {
        searchResult = null
        if (searchJob != null) Log.i("IndorCurator","ViewModel.searchDefectTypes: Cancel search job...")
        searchJob?.cancel()
        searchJob = viewModelScope.launch(Dispatchers.IO) {
            Log.i("IndorCurator","ViewModel.searchDefectTypes: Delay...")
            // Debounce: a new request cancels this job while it is still waiting
            delay(DELAY_BEFORE_SEARCH_MS)
            Log.i("IndorCurator","ViewModel.searchDefectTypes: Searching start...")
            filter.searchDefectTypes(
                newSearchWord = searchWord,
                newSeason = season ?: Season.SEASON_ALL,
                newNormativeDocumentId = normativeDocument?.id,
                newDefectTypeGroupId = defectTypeGroup?.id,
            )
            Log.i("IndorCurator","ViewModel.searchDefectTypes: Transfer searching results to UI...")
            // Counts are read after the filter has been updated and are assigned on Main, because
            // searchResult is Compose state.
            withContext(Dispatchers.Main) {
                val result = DefectTypeSearchResult(
                    normativeDocumentCount = filter.normativeDocumentIds.size,
                    defectTypeGroupCount = filter.defectTypeGroupIds.size,
                    defectTypeCount = filter.defectTypeIds.size
                )
                searchResult = result
                // Clears searchJob only if it is still this job; if a newer job started meanwhile,
                // its handle must be kept so the next call can cancel it.
                if (searchJob === this@launch.coroutineContext[Job]) searchJob = null
            }
            Log.i("IndorCurator","ViewModel.searchDefectTypes: Searching done...")
        }
    }

    fun setNewSearchWord(newSearchWord: String) {
        Log.i("IndorCurator", "DefectTypeFilterViewModel.setNewSearchWord($newSearchWord)")
        searchWord = newSearchWord
        searchDefectTypes()
    }

    fun setNewSeason(newSeason: Season?) {
        Log.i("IndorCurator","DefectTypeFilterViewModel.setNewSeason($newSeason)")
        // Null is stored as SEASON_ALL, so this setter never leaves season null.
        season = newSeason ?: Season.SEASON_ALL
        searchDefectTypes()
    }

    fun setNewNormativeDocument(newNormativeDocument: NormativeDocumentEntity?) {
        Log.i("IndorCurator","DefectTypeFilterViewModel.setNewNormativeDocument(${newNormativeDocument?.id})")
        normativeDocument = newNormativeDocument
        // Keeps the group consistent with the document: a group is dropped when the document is
        // cleared or belongs elsewhere, e.g. a group with normativeDocumentId 3 is cleared when
        // document 5 is picked, but kept when document 3 is picked.
        if (defectTypeGroup != null) {
            if (newNormativeDocument != null) {
                if (defectTypeGroup!!.normativeDocumentId != newNormativeDocument.id)
                    defectTypeGroup = null
            } else
                defectTypeGroup = null
        }
        searchDefectTypes()
    }

    fun setNewNormativeDocumentId(newNormativeDocumentId: Int?) {
        Log.i("IndorCurator","DefectTypeFilterViewModel.setNewNormativeDocumentId( newNormativeDocumentId = $newNormativeDocumentId )")
        // Skips the reload when the id is unchanged, including when both are null.
        if (normativeDocument?.id == newNormativeDocumentId) return
        if (newNormativeDocumentId != null) {
            Log.i("IndorCurator","DefectTypeFilterViewModel.setNewNormativeDocumentId: Loading from DB...")
            // The entity is loaded off the main thread, then applied on Main through
            // setNewNormativeDocument, which also rechecks the group and searches again.
            viewModelScope.launch(Dispatchers.IO) {
                val newNormativeDocument = normativeDocumentRepository.getByIdLegacy(newNormativeDocumentId)
                withContext(Dispatchers.Main) { setNewNormativeDocument(newNormativeDocument) }
            }
        } else
            setNewNormativeDocument(null)
    }

    fun setNewDefectTypeGroup(newDefectTypeGroup: DefectTypeGroupEntity?) {
        Log.i("IndorCurator","DefectTypeFilterViewModel.setNewDefectTypeGroup(${newDefectTypeGroup?.id})")
        defectTypeGroup = newDefectTypeGroup
        searchDefectTypes()
    }

    fun setNewDefectTypeGroupId(newDefectTypeGroupId: Int?) {
        // Same early exit and async load as for documents; the chosen group is not checked against
        // the current document here.
        if (defectTypeGroup?.id == newDefectTypeGroupId) return
        if (newDefectTypeGroupId != null) {
            viewModelScope.launch(Dispatchers.IO) {
                val newDefectTypeGroup = defectTypeGroupRepository.getByIdLegacy(newDefectTypeGroupId)
                withContext(Dispatchers.Main) { setNewDefectTypeGroup(newDefectTypeGroup) }
            }
        } else
            setNewDefectTypeGroup(null)
    }

    /**
     * Null before the first search finishes and while a search is pending.
     */
    var searchResult: DefectTypeSearchResult? by mutableStateOf(null)
        private set

    //region Константы
    companion object {
        /**
         * Debounce window: a field change within 500 ms of the previous one cancels the earlier
         * search before it queries.
         */
        private const val DELAY_BEFORE_SEARCH_MS: Long = 500
    }
    //endregion Константы

    data class DefectTypeSearchResult(
        val normativeDocumentCount: Int? = null,
        val defectTypeGroupCount: Int? = null,
        val defectTypeCount: Int? = null,
    )

}
