/*
 * Exposes the stored accuracy setting as a state flow, copying each persisted value into it and
 * writing user changes back to the preferences DataStore.
 */
package com.selleza.indorcurator.ui.settings.accuracy

import androidx.datastore.core.DataStore
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selleza.indorcurator.AppSettingsPreferences
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AccuracyViewModel(
    private val dataStore: DataStore<AppSettingsPreferences>
) : ViewModel() {

    data class AccuracyUiState(
        val accuracy: Int = goodAccuracyRange.endInclusive.toInt()
    )

    private val _uiState = MutableStateFlow(AccuracyUiState())
    val uiState: StateFlow<AccuracyUiState> = _uiState

    init {
        // Runs for the view model's lifetime, and each store emission replaces the accuracy held
        // in state.
        dataStore.data.onEach { prefs ->
            _uiState.update { it.copy(accuracy = prefs.accuracy) }
        }.launchIn(viewModelScope)
    }

    fun changeAccuracy(newAccuracy: Int) = viewModelScope.launch {
        // The state changes before the write, so the screen shows the new value at once; the saved
        // value then returns through the init collector.
        _uiState.update { it.copy(accuracy = newAccuracy) }
        dataStore.updateData { pref ->
            pref
                .toBuilder()
                .setAccuracy(newAccuracy)
                .build()
        }
    }
}
