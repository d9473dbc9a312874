/*
 * Backs an inspection card screen: it reads the inspection id from saved navigation state and
 * streams that inspection into a StateFlow that starts as Loading and becomes Success or Error.
 * User events become use-case calls, and one-shot actions such as snackbars and navigating back go
 * out through a separate effects flow. All work runs in viewModelScope, so it ends when the
 * ViewModel is cleared.
 */
package com.selleza.indorcurator.screens.card

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selleza.indorcurator.internal.model.FullInspection
import com.selleza.indorcurator.internal.usecase.ActivateInspection
import com.selleza.indorcurator.internal.usecase.CancelInspection
import com.selleza.indorcurator.internal.usecase.DeactivateInspection
import com.selleza.indorcurator.internal.usecase.FinishInspection
import com.selleza.indorcurator.internal.usecase.GetFullInspectionByIdFlow
import com.selleza.indorcurator.internal.usecase.StartInspection
import com.selleza.indorcurator.model.enums.Result
import java.time.ZonedDateTime
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class InspectionCardViewModel(
    savedStateHandle: SavedStateHandle,
    getFullInspectionByIdFlow: GetFullInspectionByIdFlow,
    private val startInspection: StartInspection,
    private val activateInspection: ActivateInspection,
    private val deactivateInspection: DeactivateInspection,
    private val cancelInspection: CancelInspection,
    private val finishInspection: FinishInspection
) : ViewModel() {

    /**
     * checkNotNull throws IllegalStateException when the saved state has no "id" entry, so the
     * ViewModel cannot be built without one.
     */
    private val id: Int = checkNotNull(savedStateHandle["id"])

    // Mirrors every loaded inspection result into the UI state
    private val inspectionFlow = getFullInspectionByIdFlow(id).onEach { fullInspectionDomainResult ->
        if (fullInspectionDomainResult is Result.Error) {
            // A throwable without a message gives Error with an empty string, and a result that is
            // neither Error nor Success leaves the state unchanged.
            _uiState.update {
                InspectionCardUiState.Error(
                    fullInspectionDomainResult.throwable.message ?: ""
                )
            }
        } else if (fullInspectionDomainResult is Result.Success) {
            _uiState.update {
                InspectionCardUiState.Success(fullInspectionDomainResult.data)
            }
        }
    }

    /**
     * This is declared after inspectionFlow, but the lambda only reads it once init starts
     * collection, after this field is set; moving init above it would touch an uninitialized
     * field.
     */
    private val _uiState = MutableStateFlow<InspectionCardUiState>(InspectionCardUiState.Loading)
    val uiState: StateFlow<InspectionCardUiState> = _uiState

    /**
     * There is no replay, and shareIn collects only while effects has subscribers, so an effect
     * emitted with nobody listening is dropped.
     */
    private val _effects: MutableSharedFlow<InspectionCardEffect> = MutableSharedFlow()
    val effects: SharedFlow<InspectionCardEffect> =
        _effects.shareIn(viewModelScope, started = SharingStarted.WhileSubscribed(5000L))

    init {
        inspectionFlow.launchIn(viewModelScope)
    }

    /**
     * Each call launches its own coroutine and returns its Job, so two quick events can run their
     * use cases concurrently; an unmatched event does nothing.
     */
    fun accept(event: InspectionCardEvent): Job =
        viewModelScope.launch {
            if (event == InspectionCardEvent.ActivateInspection) {
                activateInspection(id)
            } else if (event == InspectionCardEvent.StartInspection) {
                startInspection(id, ZonedDateTime.now())
            } else if (event == InspectionCardEvent.FinishInspection) {
                // On Error the screen stays and shows the throwable's message or a fixed fallback
                // text; any other result navigates back.
                val result = finishInspection(id, ZonedDateTime.now())
                if (result is Result.Error) {
                    _effects.emit(InspectionCardEffect.ShowSnackbar(result.throwable.message ?: "Длительность проверки не может быть менее одного часа"))
                } else {
                    _effects.emit(InspectionCardEffect.NavigateBack)
                }
            } else if (event == InspectionCardEvent.DeactivateInspection) {
                deactivateInspection(id)
            } else if (event == InspectionCardEvent.CancelInspection) {
                cancelInspection(id)
                // This is emitted after cancelInspection returns, whatever its result.
                _effects.emit(InspectionCardEffect.NavigateBack)
            } else if (event == InspectionCardEvent.BackClicked) {
                _effects.emit(InspectionCardEffect.NavigateBack)
            }
        }

    sealed class InspectionCardUiState {
        object Loading : InspectionCardUiState()
        data class Success(val inspection: FullInspection) : InspectionCardUiState()
        data class Error(val message: String) : InspectionCardUiState()
    }
}
