/*
 * Loads one defect type card when the view model is created and exposes the result as a state flow
 * that starts at Loading and moves to Content on success or to Error on failure.
 */
package com.selleza.indorcurator.feature.document.ui.typeCard

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selleza.indorcurator.feature.document.domain.typeCard.usecase.GetDefectTypeCard
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class DefectTypeCardViewModel(
    private val getDefectTypeCard: GetDefectTypeCard,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * The id is read from the saved state under "defectTypeId"; if it is missing, construction
     * fails with IllegalStateException.
     */
    private val defectTypeId: Int = checkNotNull(savedStateHandle.get<Int>("defectTypeId"))

    private val _state = MutableStateFlow<DefectTypeCardViewState>(DefectTypeCardViewState.Loading)
    val state: StateFlow<DefectTypeCardViewState> = _state

    init {
        // An exception thrown while loading ends up here and becomes Error, with an empty message
        // when the exception has none.
        viewModelScope.launch(CoroutineExceptionHandler { _, e ->
            _state.update { DefectTypeCardViewState.Error(e.message ?: "") }
        }) {
            val defectTypeCard = getDefectTypeCard(defectTypeId)
            _state.update { DefectTypeCardViewState.Content(defectTypeCard) }
        }
    }
}
