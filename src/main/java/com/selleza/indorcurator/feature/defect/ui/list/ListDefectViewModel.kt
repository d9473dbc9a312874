/*
 * Turns the draft flag, the chosen sort and a directive id from saved state into one list screen
 * state, and maps screen events to sorting changes, draft toggling or one-off navigation effects.
 * The draft flag and the sort are combined, and each new pair switches to one of three defect list
 * sources. An error from any source ends in a single error state. Clicks travel through a separate
 * effect stream, so they are not kept in the state that the UI re-reads.
 */
package com.selleza.indorcurator.feature.defect.ui.list

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selleza.indorcurator.DefectListFilter
import com.selleza.indorcurator.feature.defect.domain.filter.usecase.GetSortWithDirectionUseCase
import com.selleza.indorcurator.feature.defect.domain.filter.usecase.InvertShowDraftUseCase
import com.selleza.indorcurator.feature.defect.domain.list.usecase.ChangeSortingUseCase
import com.selleza.indorcurator.feature.defect.domain.list.usecase.GetFilteredAndSortedDefectListUseCase
import com.selleza.indorcurator.feature.defect.domain.list.usecase.GetIsDraftFlowUseCase
import com.selleza.indorcurator.feature.defect.domain.list.usecase.GetSortedDefectDraftsListUseCase
import com.selleza.indorcurator.feature.defect.domain.list.usecase.GetSortedDefectListUseCase
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * The use cases arrive through the constructor. The draft flag and sort flows are only read once,
 * while uiState is built, so they are not kept as fields.
 */
class ListDefectViewModel(
    savedStateHandle: SavedStateHandle,
    private val getSortedDefectListUseCase: GetSortedDefectListUseCase,
    private val getFilteredAndSortedDefectListUseCase: GetFilteredAndSortedDefectListUseCase,
    private val getDefectDraftsList: GetSortedDefectDraftsListUseCase,
    getIsDraftFlowUseCase: GetIsDraftFlowUseCase,
    private val changeSortingUseCase: ChangeSortingUseCase,
    private val invertShowDraftUseCase: InvertShowDraftUseCase,
    getSortWithDirectionUseCase: GetSortWithDirectionUseCase
) : ViewModel() {

    /**
     * This flow has no replay, so an effect emitted while nobody collects effects is dropped
     * rather than queued.
     */
    private val _effects = MutableSharedFlow<ListDefectEffect>()
    val effects = _effects.shareIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        replay = 0
    )

    /**
     * A missing id and an id of 0 are both treated as "no directive" in the branch below.
     */
    private val directiveId: Int? = savedStateHandle.get<Int>("directiveId")

    /**
     * The catch block reads this because the exception carries no branch info. It is only true in
     * the draft branch, so the error state keeps the drafts toggle as it was.
     */
    private var showingDrafts = false

    /**
     * Each emitted pair from combine cancels the previous list collection. After a failure, catch
     * emits a single error state with the sort reset to NO_SORT. Until the first emission,
     * subscribers see Loading.
     */
    val uiState: StateFlow<ListDefectsUiState> = getIsDraftFlowUseCase()
        .combine(getSortWithDirectionUseCase()) { a, b -> a to b }
        .flatMapLatest { (isDraft, sorting) ->
            showingDrafts = isDraft && (directiveId == null || directiveId == 0)
            // A non-zero directive wins over the draft flag. For example, directiveId 5 with
            // isDraft true still shows real defects with showDrafts false.
            if (directiveId != null && directiveId != 0) {
                getSortedDefectListUseCase().map { defectList ->
                    ListDefectsUiState(
                        showDrafts = false,
                        defects = DefectsState.SuccessReal(defectList),
                        sortBy = sorting.sortBy,
                        sortDirection = sorting.sortingDirection
                    )
                }
            } else if (isDraft) {
                // Drafts are wrapped in SuccessDrafts so the UI can tell them apart from real
                // defects.
                getDefectDraftsList().map { defectList ->
                    ListDefectsUiState(
                        showDrafts = true,
                        defects = DefectsState.SuccessDrafts(defectList),
                        sortBy = sorting.sortBy,
                        sortDirection = sorting.sortingDirection
                    )
                }
            } else {
                // This is the default with no directive and drafts off: the filtered list.
                getFilteredAndSortedDefectListUseCase().map { defectList ->
                    ListDefectsUiState(
                        showDrafts = false,
                        defects = DefectsState.SuccessReal(defectList),
                        sortBy = sorting.sortBy,
                        sortDirection = sorting.sortingDirection
                    )
                }
            }
        }.catch { exception ->
            emit(
                ListDefectsUiState(
                    showDrafts = showingDrafts,
                    defects = DefectsState.Error(exception.message ?: "Неизвестная ошибка"),
                    sortBy = DefectListFilter.SortBy.NO_SORT,
                    sortDirection = DefectListFilter.SortingDirection.UNRECOGNIZED
                )
            )
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = ListDefectsUiState(
                showDrafts = false,
                defects = DefectsState.Loading,
                sortBy = DefectListFilter.SortBy.NO_SORT,
                sortDirection = DefectListFilter.SortingDirection.UNRECOGNIZED
            )
        )

    /**
     * Each event runs in its own coroutine in viewModelScope. The returned Job lets a caller wait
     * for it or cancel it.
     */
    fun receive(event: ListDefectScreenEvent) = viewModelScope.launch {
        when (event) {
            ListDefectScreenEvent.SortByKmPlus -> {
                // invertDirection is true only when this key is already active. If the current
                // sort is KMPLUS, tapping KMPLUS flips the direction, while coming from CODE it
                // just switches the key. The same rule holds for the two cases below.
                changeSortingUseCase(
                    newFilter = DefectListFilter.SortBy.KMPLUS,
                    invertDirection = uiState.value.sortBy == DefectListFilter.SortBy.KMPLUS
                )
            }

            ListDefectScreenEvent.SortByDetectionDate -> {
                changeSortingUseCase(
                    newFilter = DefectListFilter.SortBy.DETECTION_DATE,
                    invertDirection = uiState.value.sortBy == DefectListFilter.SortBy.DETECTION_DATE
                )
            }

            ListDefectScreenEvent.SortByCode -> {
                changeSortingUseCase(
                    newFilter = DefectListFilter.SortBy.CODE,
                    invertDirection = uiState.value.sortBy == DefectListFilter.SortBy.CODE
                )
            }

            is ListDefectScreenEvent.OnDefectClick -> {
                // This suspends only while the shared effects flow has a collector that has not
                // yet taken the effect.
                _effects.emit(ListDefectEffect.OnDefectClicked(event.defectId))
            }

            is ListDefectScreenEvent.OnDraftClick -> {
                _effects.emit(ListDefectEffect.OnDefectDraftClicked(event.draftId))
            }

            // The new value only reaches the UI if the draft flag flow emits again, which restarts
            // the switch above.
            ListDefectScreenEvent.ChangeShowDrafts -> {
                invertShowDraftUseCase()
            }
        }
    }
}
