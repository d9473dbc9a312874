/*
 * Builds the directive list screen state by combining the directive list flow with the active
 * directive flow, and passes activation requests on to a use case. Each time either flow emits,
 * the list is sorted, mapped to rows and paired with the active directive's id. The screen reads
 * the result through uiState, which starts as Loading.
 */
package com.selleza.indorcurator.feature.directive.ui.list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.selleza.indorcurator.common.domain.directive.Directive
import com.selleza.indorcurator.feature.directive.domain.usecase.ActivateDirective
import com.selleza.indorcurator.feature.directive.domain.usecase.GetActiveDirectiveUseCase
import com.selleza.indorcurator.feature.directive.domain.usecase.SelectDirectivesUseCase

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class DirectiveListViewModel(
    getDirectiveList: SelectDirectivesUseCase,
    getActiveDirective: GetActiveDirectiveUseCase,
    private val activateDirective: ActivateDirective
) : ViewModel() {

    val uiState: StateFlow<ListDirectiveUiState> = combine(
        flow = getDirectiveList(),
        flow2 = getActiveDirective()
    ) { directiveList, activeDirective ->
        val sortedDirectives = directiveList
            .sortedWith(
                compareBy<Directive> { it.status.ordinal }
                    .thenBy { it.eliminationDate }
            )
            .toUiListItems()
        ListDirectiveUiState.Success(
            directives = sortedDirectives,
            activeDirectiveId = activeDirective?.dbId
        )
    }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(2000L),
            initialValue = ListDirectiveUiState.Loading
        )

    sealed class ListDirectiveUiState {
        data object Loading : ListDirectiveUiState()
        data class Success(
            val directives: List<DirectiveListUiItem>,
            val activeDirectiveId: Int?
        ) : ListDirectiveUiState()
    }

    /**
     * The returned Job lets a caller wait for the activation or cancel it.
     */
    fun setDirectiveAsActive(directiveId: Int): Job = viewModelScope.launch {
        activateDirective(directiveId)
    }
}
