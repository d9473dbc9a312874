/*
 * Exposes grouped inspections as a StateFlow and hands activation requests to a use case.
 */
package com.selleza.indorcurator.screens.list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selleza.indorcurator.internal.model.GroupedInspectionsWithType
import com.selleza.indorcurator.internal.usecase.ActivateInspection
import com.selleza.indorcurator.internal.usecase.GetInspectionsGroupedByStatus
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class InspectionListViewModel(
    private val activateInspection: ActivateInspection,
    private val getInspectionsGroupedByStatus: GetInspectionsGroupedByStatus
) : ViewModel() {
    /**
     * Upstream keeps running 5 seconds after the last collector leaves, surviving brief gaps;
     * before its first emission, collectors see three empty lists.
     */
    val uiState: StateFlow<GroupedInspectionsWithType> =
        getInspectionsGroupedByStatus()
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5_000L),
                initialValue = GroupedInspectionsWithType(emptyList(), emptyList(), emptyList())
            )

    /**
     * Returns the launched Job; clearing the ViewModel cancels an unfinished activation.
     */
    fun setInspectionAsActive(startedInspectionId: Int) = viewModelScope.launch {
        activateInspection(startedInspectionId)
    }
}
