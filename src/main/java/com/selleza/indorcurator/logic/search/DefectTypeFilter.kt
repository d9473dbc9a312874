/*
 * Holds the current defect type filter (search word, season, normative document, group) and the
 * ids of the defect types, groups and documents that match it. When a store is given, construction
 * blocks while the saved filter is read and the search runs with it. searchDefectTypes first saves
 * the new parameters if they changed, then updates the fields and looks up the chosen entities. It
 * then builds a cached compact list of defect types once and narrows it by text, then season, then
 * group or document. The result sets keep insertion order and are cleared and refilled on every
 * search.
 */
package com.selleza.indorcurator.logic.search

import android.util.Log
import com.selleza.indorcurator.common.repositoryimpl.DefectTypeGroupRepositoryImpl
import com.selleza.indorcurator.common.repositoryimpl.DefectTypeRepositoryImpl
import com.selleza.indorcurator.common.repositoryimpl.NormativeDocumentRepositoryImpl
import com.selleza.indorcurator.data.datastore.defect.DefectTypeFilterDataStore
import com.selleza.indorcurator.database.defect_type_group.entity.DefectTypeGroupEntity
import com.selleza.indorcurator.database.normative_document.entity.NormativeDocumentEntity
import com.selleza.indorcurator.model.enums.Season
import kotlinx.coroutines.runBlocking

/**
 * When filterStore is null, the constructor runs no search and saveFilterToStore returns early, so
 * all fields and result sets keep their defaults until searchDefectTypes is called.
 */
class DefectTypeFilter(
    private val filterStore: DefectTypeFilterDataStore? = null,
    // repositories for getting the instances to keep
    private val normativeDocumentRepository: NormativeDocumentRepositoryImpl,
    private val defectTypeGroupRepository: DefectTypeGroupRepositoryImpl,
    private val defectTypeRepository: DefectTypeRepositoryImpl,
) {
    // VALUES

    var searchWord: String = ""
        private set
    var season: Season = Season.SEASON_ALL
        private set
    /**
     * Set from normativeDocumentId on every search and null whenever that id is null;
     * defectTypeGroup below follows defectTypeGroupId the same way.
     */
    var normativeDocument: NormativeDocumentEntity? = null
        private set
    var normativeDocumentId: Int? = null
        private set
    var defectTypeGroup: DefectTypeGroupEntity? = null
        private set
    var defectTypeGroupId: Int? = null
        private set

    // RESULTS

    private val _normativeDocumentIds = LinkedHashSet<Int>()
    /**
     * The getter returns the backing set itself typed as Set, so a caller holding it sees its
     * contents replaced on the next search.
     */
    val normativeDocumentIds: Set<Int> get() = _normativeDocumentIds

    private val _defectTypeGroupIds = LinkedHashSet<Int>()
    val defectTypeGroupIds: Set<Int> get() = _defectTypeGroupIds

    private val _defectTypeIds = LinkedHashSet<Int>()
    val defectTypeIds: Set<Int> get() = _defectTypeIds

    /**
     * runBlocking holds the constructing thread until the stored filter is read and the first full
     * search, including the database load, has finished.
     */
    init {
        Log.i("IndorCurator", "DefectTypeFilter.init(filterStore = $filterStore): begin..")
        runBlocking {
            loadFilterFromStore()
        }
    }

    // LOGIC

    private suspend fun searchDefectTypes(filterPreferences: DefectTypeFilterDataStore.FilterPreferences) {
        // Called during init while the fields still hold their defaults, so any stored non-default
        // filter differs from them and is written back to the store.
        searchDefectTypes(
            filterPreferences.searchWord,
            filterPreferences.season,
            filterPreferences.normativeDocumentId,
            filterPreferences.defectTypeGroupId
        )
    }

    /**
     * Set new values for the filter parameters, save them to the store and update the search results.
     */
    suspend fun searchDefectTypes(
        newSearchWord: String = "",
        newSeason: Season = Season.SEASON_ALL,
        newNormativeDocumentId: Int? = null,
        newDefectTypeGroupId: Int? = null,
    ) {
        Log.i("IndorCurator", "DefectTypeFilter.searchDefectTypes: begin")
        // Saving must come before the fields are assigned, because saveFilterToStore compares the
        // new values with the current fields to skip an unchanged filter.
        saveFilterToStore(newSearchWord, newSeason, newNormativeDocumentId, newDefectTypeGroupId)
        searchWord = newSearchWord
        season = newSeason
        normativeDocumentId = newNormativeDocumentId
        defectTypeGroupId = newDefectTypeGroupId
        normativeDocument =
            if (newNormativeDocumentId == null) null else normativeDocumentRepository.getByIdLegacy(
                newNormativeDocumentId
            )
        defectTypeGroup =
            if (newDefectTypeGroupId == null) null else defectTypeGroupRepository.getByIdLegacy(
                newDefectTypeGroupId
            )

        // Cleared before filling so results from an earlier search never mix with this one.
        _normativeDocumentIds.clear()
        _defectTypeGroupIds.clear()
        _defectTypeIds.clear()
        Log.i("IndorCurator", "DefectTypeFilter.searchDefectTypes: clear done.")

        // prepare searchSourceList from database if needed
        var start = System.currentTimeMillis()

        // Reads the database only on the first search; later calls reuse the cached list.
        loadSearchSourceList()

        var millis = System.currentTimeMillis() - start
        Log.i("IndorCurator", "DefectTypeFilter.searchDefectTypes: prepare for data ($millis millis).")

        // check the parameters and search by sets of indexes
        start = System.currentTimeMillis()

        // 1. filter by searchWord
        val searchWords: List<String> =
            if (searchWord.isNotEmpty()) Porter.searchStringToListBasicWords(
                searchWord,
            )
            else listOf()
        Log.i("IndorCurator", "DefectTypeFilter.searchDefectTypes: 1. searchSourceList size is ${searchSourceList?.size}")

        // With no search words the whole cached list passes through; each word is matched
        // case-insensitively against the joined text. The !! relies on loadSearchSourceList having
        // set the cache just above.
        val resultWithText: List<DefectTypeCompact> =
            if (searchWords.isNotEmpty()) Porter.searchWordsInList(
                searchWords,
                searchSourceList!!,
                { line: DefectTypeCompact, item: String -> line.defectTypeText.contains(item, true) }
            ) else searchSourceList!!
        Log.i("IndorCurator", "DefectTypeFilter.searchDefectTypes: 2. defectTypeFiltered size is ${resultWithText.size}")

        Log.i("IndorCurator", "Filter2: season = $season")
        Log.i("IndorCurator", "Filter2: defectTypeFiltered.season[SUMMER].size = ${
            resultWithText
                .filter { it.defectTypeSeasonId == Season.SUMMER.id }
                .size}"
        )
        Log.i("IndorCurator", "Filter2: defectTypeFiltered.season[WINTER].size = ${
            resultWithText
                .filter { it.defectTypeSeasonId == Season.WINTER.id }
                .size}"
        )
        Log.i("IndorCurator", "Filter2: defectTypeFiltered.season[------].size = ${
            resultWithText
                .filter { it.defectTypeSeasonId == null }
                .size}"
        )

        // 2. filter by season
        // include all items which don't have .season (season == null)
        val resultWithSeason = if (season == Season.SEASON_ALL) resultWithText
        else resultWithText.filter {
            // A specific season keeps matching rows plus rows without a season; with WINTER, a row
            // whose season id is null stays and a SUMMER row is dropped.
            when (season) {
                Season.SEASON_ALL -> true
                else -> it.defectTypeSeasonId == season.id || it.defectTypeSeasonId == null
            }
        }

        Log.i("IndorCurator", "Filter3: defectTypeGroupId   = $defectTypeGroupId")
        Log.i("IndorCurator", "Filter3: normativeDocumentId = $normativeDocumentId")

        // 3. filter by defectTypeGroupId or by normativeDocumentId
        Log.i("IndorCurator", "DefectTypeFilter.searchDefectTypes: 3. defectTypeFiltered2 size is ${resultWithSeason.size}")
        // The group takes precedence: if both a group id and a document id are set, only the group
        // id narrows the list.
        val result = if (defectTypeGroupId != null) resultWithSeason.filter {
            it.defectTypeGroupId == defectTypeGroupId
        } else if (normativeDocumentId != null) {
            resultWithSeason.filter {
                it.normativeDocumentId == normativeDocumentId
            }
        } else {
            resultWithSeason
        }

        // make filtered distinct
        val setOfNormativeDocuments = result.map { it.normativeDocumentId }.toSet()
        // Types without a group add 0 here, so defectTypeGroupIds contains 0 whenever any matching
        // type has no group.
        val setOfDefectTypeGroups = result.map { it.defectTypeGroupId ?: 0 }.toSet()
        val setOfDefectTypes = result.map { it.defectTypeId }.toSet()
        Log.i("IndorCurator", "DefectTypeFilter.searchDefectTypes: normative documents = ${setOfNormativeDocuments.size}, defectTypeGroups = ${setOfDefectTypeGroups.size}, defectType = ${setOfDefectTypes.size}")

        // save distinct values to the fields
        _normativeDocumentIds.addAll(setOfNormativeDocuments)
        _defectTypeGroupIds.addAll(setOfDefectTypeGroups)
        _defectTypeIds.addAll(setOfDefectTypes)

        millis = System.currentTimeMillis() - start
        Log.i("IndorCurator", "DefectTypeFilter.searchDefectTypes: search for data ($millis millis).")
    }

    /**
     * Without a store it returns before searching, so the result sets stay empty and the source
     * list is not loaded.
     */
    suspend fun loadFilterFromStore() {
        if (filterStore == null) {
            Log.i("IndorCurator", "DefectTypeFilter.loadFilterFromStore: cancel.")
            return
        }

        val filterPreferences = filterStore.fetchInitialPreferences()

        searchDefectTypes(filterPreferences)
    }

    suspend fun saveFilterToStore(
        newSearchWord: String = "",
        newSeason: Season = Season.SEASON_ALL,
        newNormativeDocumentId: Int? = null,
        newDefectTypeGroupId: Int? = null
    ) {
        if (
            filterStore == null
        ) {
            Log.i("IndorCurator", "DefectTypeFilter.saveFilterToStore: exit when no store or no scope.")
            return
        }
        // Skips the write when all four values equal the current fields, e.g. calling the search
        // again with the same word and season.
        if (
            newSearchWord == searchWord
            && newSeason == season
            && newNormativeDocumentId == normativeDocumentId
            && newDefectTypeGroupId == defectTypeGroupId
        ) {
            Log.i("IndorCurator", "DefectTypeFilter.saveFilterToStore: exit when equal.")
            return
        }

        Log.i("IndorCurator", "DefectTypeFilter.saveFilterToStore(searchWord = $newSearchWord, season = $newSeason, normativeDocumentId = $newNormativeDocumentId, defectTypeGroupId = $newDefectTypeGroupId): " + "Save new filter parameters...")

        filterStore.saveNewFilter(
            newSearchWord,
            newSeason,
            newNormativeDocumentId,
            newDefectTypeGroupId
        )
    }

    // cached search source, filled once by loadSearchSourceList()
    private var searchSourceList: List<DefectTypeCompact>? = null

    // method called one time while the instance exists (instance can live for app run)
    private suspend fun loadSearchSourceList() {
        // The cache is never reset, so rows changed in the database after the first load are not
        // seen by this instance.
        if (searchSourceList != null) return

        Log.i("IndorCurator", "DefectTypeFilter.loadSearchSourceList: Loading...")

        val defectTypes = defectTypeRepository.selectAllNotRelatedWithArchiveDocument()

        val defectTypeGroups =
            defectTypeGroupRepository.selectAllNotRelatedWithArchiveDocument().associateBy {
                it.id
            }

        // Groups are keyed by id so each type finds its group with one map lookup instead of a
        // scan.
        val searchSourceData = defectTypes.map { defectType ->
            val defectTypeGroup =
                if (defectType.defectTypeGroupId == null) null
                else defectTypeGroups[defectType.defectTypeGroupId]

            // A type's own season wins; otherwise it takes its group's season, and it stays null
            // when neither has one or the group is not among the loaded groups.
            DefectTypeCompact(
                defectTypeId = defectType.id,
                normativeDocumentId = defectType.normativeDocumentId,
                defectTypeGroupId = defectType.defectTypeGroupId,
                defectTypeSeasonId = defectType.season?.id ?: defectTypeGroup?.season?.id,
                defectTypeText = defectType.code + " " + defectType.name + " " + defectType.shortName + " " + defectType.description
            )
        }
        searchSourceList = searchSourceData
        Log.i("IndorCurator", "DefectTypeFilter.loadSearchSourceList: Loaded ${searchSourceData.size} records.")
    }

    fun isFilterActive(): Boolean {
        // Uses isNotBlank, so a search word of only spaces counts as inactive here even though it
        // is still passed to the word search.
        return searchWord.isNotBlank() || season != Season.SEASON_ALL || normativeDocumentId != null || defectTypeGroupId != null
    }

    // compact defect type record used as the search source
    private data class DefectTypeCompact(
        val defectTypeId: Int,
        val normativeDocumentId: Int,
        val defectTypeGroupId: Int?,
        val defectTypeSeasonId: Int?,
        val defectTypeText: String,
    )
}
