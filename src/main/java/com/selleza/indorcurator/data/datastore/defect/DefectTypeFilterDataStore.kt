/*
 * Persists a defect-type list filter (search word, season, normative document id, group id) in a
 * Preferences DataStore and reads it back. Both reads, the continuous filterPreferencesFlow and
 * the one-shot fetchInitialPreferences, go through mapFilterPreferences, which turns missing keys
 * into defaults. Writes go through saveNewFilter, which keeps the last values this instance wrote
 * so that it can skip repeats. clear reuses saveNewFilter with the default values.
 */
package com.selleza.indorcurator.data.datastore.defect

import android.util.Log

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

import com.selleza.indorcurator.model.enums.Season

import java.io.IOException

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class DefectTypeFilterDataStore(private val dataStore: DataStore<Preferences>) {

    /**
     * Defaults match what mapFilterPreferences yields for an empty store, so a failed read and a
     * fresh install look the same.
     */
    data class FilterPreferences(
        val searchWord: String = "",
        val season: Season = Season.SEASON_ALL,
        val normativeDocumentId: Int? = null,
        val defectTypeGroupId: Int? = null,
    )

    private object PreferencesKeys {
        /**
         * Common prefix that keeps these keys apart from other entries in the same DataStore.
         */
        private const val PREFERENCE_FILTER = "filter.defectType."

        val FIELD_SEARCH_WORD =
            stringPreferencesKey("${PREFERENCE_FILTER}SEARCH_WORD")
        val FIELD_SEASON =
            intPreferencesKey("${PREFERENCE_FILTER}SEASON")
        val FIELD_NORMATIVE_DOCUMENT =
            intPreferencesKey("${PREFERENCE_FILTER}NORMATIVE_DOCUMENT")
        val FIELD_DEFECT_TYPE_GROUP =
            intPreferencesKey("${PREFERENCE_FILTER}DEFECT_TYPE_GROUP")
    }

    val filterPreferencesFlow: Flow<FilterPreferences> = dataStore.data
        .catch { exception ->
            if (exception is IOException) {
                Log.e(TAG, "Error reading preferences.", exception)
                emit(emptyPreferences())
            } else {
                throw exception
            }
        }
        .map { mapFilterPreferences(it) }

    /**
     * In-memory copy of the last filter saved through this instance. It is not loaded from the
     * store, so a new instance knows nothing of earlier writes.
     */
    private var searchWord: String = ""
    private var season: Season = Season.SEASON_ALL
    private var normativeDocumentId: Int? = null
    private var defectTypeGroupId: Int? = null
    private var hasSaved: Boolean = false

    /**
     * Takes only the current snapshot and has no catch, so a read IOException reaches the caller
     * instead of becoming defaults.
     */
    suspend fun fetchInitialPreferences() =
        mapFilterPreferences(dataStore.data.first().toPreferences())

    suspend fun saveNewFilter(
        newSearchWord: String = "",
        newSeason: Season = Season.SEASON_ALL,
        newNormativeDocumentId: Int? = null,
        newDefectTypeGroupId: Int? = null,
    ) {
        // Compares against the values last passed to this instance; the first call on an
        // instance always writes. Repeated identical calls skip the write.
        if (hasSaved &&
            newSearchWord == searchWord &&
            newSeason == season &&
            newNormativeDocumentId == normativeDocumentId &&
            newDefectTypeGroupId == defectTypeGroupId
        ) {
            Log.i(TAG, "DefectTypeFilterDataStore.saveFilter: exit when equal.")
            return
        }
        searchWord = newSearchWord
        season = newSeason
        normativeDocumentId = newNormativeDocumentId
        defectTypeGroupId = newDefectTypeGroupId
        hasSaved = true
        Log.i(TAG, "DefectTypeFilterDataStore.saveFilter")
        // Writes all four keys in one edit. A null id is stored as 0, which mapFilterPreferences
        // reads back as null.
        dataStore.edit { pref ->
            pref[PreferencesKeys.FIELD_SEARCH_WORD] = newSearchWord
            pref[PreferencesKeys.FIELD_SEASON] = newSeason.id ?: 0
            pref[PreferencesKeys.FIELD_NORMATIVE_DOCUMENT] = newNormativeDocumentId ?: 0
            pref[PreferencesKeys.FIELD_DEFECT_TYPE_GROUP] = newDefectTypeGroupId ?: 0
        }
    }

    private fun mapFilterPreferences(preferences: Preferences): FilterPreferences {
        val storedSearchWord =
            preferences[PreferencesKeys.FIELD_SEARCH_WORD] ?: ""
        val seasonId = preferences[PreferencesKeys.FIELD_SEASON] ?: 0
        // A stored 0, or a missing key, goes to Season.fromId(0); SEASON_ALL is used only if that
        // returns null.
        val storedSeason = Season.fromId(seasonId) ?: Season.SEASON_ALL
        // A stored 0 means the id is not set
        val normativeDocumentIdStored = preferences[PreferencesKeys.FIELD_NORMATIVE_DOCUMENT] ?: 0
        // For example, a stored 7 gives 7, while a stored 0 or a missing key gives null. A real id
        // of 0 therefore cannot be kept.
        val storedNormativeDocumentId = if (normativeDocumentIdStored != 0) {
            normativeDocumentIdStored
        } else {
            null
        }
        val defectTypeGroupIdStored = preferences[PreferencesKeys.FIELD_DEFECT_TYPE_GROUP] ?: 0
        val storedDefectTypeGroupId = if (defectTypeGroupIdStored != 0) {
            defectTypeGroupIdStored
        } else {
            null
        }
        return FilterPreferences(storedSearchWord, storedSeason, storedNormativeDocumentId, storedDefectTypeGroupId)
    }

    /**
     * Because this goes through the equality check, it writes nothing if this instance's last save
     * already held the defaults.
     */
    suspend fun clear() =
        saveNewFilter("", Season.SEASON_ALL, null, null)

    private companion object {
        const val TAG : String = "IndorCurator"
    }
}
