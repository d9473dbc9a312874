/*
 * Loads one directive by the id in saved state and merges it with the currently active directive.
 * It exposes Loading, Success or Failure as a state flow. reduce toggles activation through the
 * use cases; the new flag reaches the screen only when the active-directive flow emits again.
 */
package com.selleza.indorcurator.feature.directive.ui.card

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.selleza.indorcurator.feature.directive.domain.usecase.ActivateDirective
import com.selleza.indorcurator.feature.directive.domain.usecase.DeactivateDirective
import com.selleza.indorcurator.feature.directive.domain.usecase.GetActiveDirectiveUseCase
import com.selleza.indorcurator.feature.directive.domain.usecase.GetDirectiveByIdUseCase

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class ViewDirectiveViewModel(
    savedStateHandle: SavedStateHandle,
    private val getDirectiveById: GetDirectiveByIdUseCase,
    private val activateDirective: ActivateDirective,
    private val deactivateDirective: DeactivateDirective,
    getActiveDirective: GetActiveDirectiveUseCase
) : ViewModel() {

    /**
     * Throws IllegalStateException when the directiveId argument is absent, so the screen must
     * always be opened with it.
     */
    private val id: Int = checkNotNull<Int>(savedStateHandle["directiveId"])

    /**
     * Combines the single-shot lookup with the active-directive stream, so each active-directive
     * change recomputes the card. WhileSubscribed(0) stops upstream as soon as the last collector
     * leaves and reruns the lookup on return.
     */
    val uiState: StateFlow<DirectiveCardUiState> = combine(
        flow { emit(getDirectiveById(id)) },
        getActiveDirective()
    ) { directiveData, activeDirective ->
        directiveData?.let {
            val uiCard = it.toUiCard()
            DirectiveCardUiState.Success(
                cardData = uiCard,
                isActive = activeDirective != null && uiCard.id == activeDirective.dbId
            )
        } ?: DirectiveCardUiState.Failure
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(0),
        DirectiveCardUiState.Loading
    )

    fun reduce(intent: DirectiveCardEvent) {
        when (intent) {
            is DirectiveCardEvent.ChangeActivation -> viewModelScope.launch {
                // Assumes the card is loaded; the cast throws while the state is Loading or
                // Failure.
                val state = uiState.value as DirectiveCardUiState.Success
                if (state.isActive) deactivateDirective(id) else activateDirective(id)
            }
        }
    }

    sealed class DirectiveCardUiState {
        data object Loading : DirectiveCardUiState()
        data class Success(val cardData: DirectiveCard, val isActive: Boolean = false) :
            DirectiveCardUiState()

        data object Failure : DirectiveCardUiState()
    }
}
