/*
 * Shows the saved defect filter on a screen and saves each edit the screen sends. The saved-filter
 * flow is read in two ways: uiState turns every emission into a flat FilterScreenState, while
 * lastSavedSettings keeps only the first emission as a snapshot. receiveUiEvent hands each event
 * to one use case. uiState comes only from that flow, so an edit shows on screen once the saved
 * filter emits again. Back writes the snapshot back through updateFilterSettingsUseCase, and the
 * cancel event clears the stored settings.
 */
package com.selleza.indorcurator.feature.defect.ui.filter

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selleza.indorcurator.common.domain.directive.Directive
import com.selleza.indorcurator.database.embeddable.PositionOnRoad
import com.selleza.indorcurator.feature.defect.domain.filter.model.Filter
import com.selleza.indorcurator.feature.defect.domain.filter.usecase.ClearFilterSettingsUseCase
import com.selleza.indorcurator.feature.defect.domain.filter.usecase.GetSavedFilterSettingsUseCase
import com.selleza.indorcurator.feature.defect.domain.filter.usecase.UpdateConstructionElementGroupReportListUseCase
import com.selleza.indorcurator.feature.defect.domain.filter.usecase.UpdateDefectStatusUseCase
import com.selleza.indorcurator.feature.defect.domain.filter.usecase.UpdateDetectionDateFromUseCase
import com.selleza.indorcurator.feature.defect.domain.filter.usecase.UpdateDetectionDateToUseCase
import com.selleza.indorcurator.feature.defect.domain.filter.usecase.UpdateDirectiveUseCase
import com.selleza.indorcurator.feature.defect.domain.filter.usecase.UpdateFilterSettingsUseCase
import com.selleza.indorcurator.feature.defect.domain.filter.usecase.UpdateLiquidationDateFromUseCase
import com.selleza.indorcurator.feature.defect.domain.filter.usecase.UpdateLiquidationDateToUseCase
import com.selleza.indorcurator.feature.defect.domain.filter.usecase.UpdateQueryUseCase
import com.selleza.indorcurator.feature.defect.domain.filter.usecase.UpdateShowDraftUseCase
import com.selleza.indorcurator.model.enums.DefectPresence
import java.time.ZonedDateTime
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Holds no filter state of its own: the injected use cases own the stored filter, and the view
 * model only converts it for display and forwards edits to them.
 */
class FilterViewModel(
    private val getSavedFilterSettingsUseCase: GetSavedFilterSettingsUseCase,
    private val updateQueryUseCase: UpdateQueryUseCase,
    private val updateShowDraftUseCase: UpdateShowDraftUseCase,
    private val updateDetectionDateFromUseCase: UpdateDetectionDateFromUseCase,
    private val updateDetectionDateToUseCase: UpdateDetectionDateToUseCase,
    private val updateLiquidationDateFromUseCase: UpdateLiquidationDateFromUseCase,
    private val updateLiquidationDateToUseCase: UpdateLiquidationDateToUseCase,
    private val updateDefectStatusUseCase: UpdateDefectStatusUseCase,
    private val updateConstructionElementGroupReportListUseCase: UpdateConstructionElementGroupReportListUseCase,
    private val updateDirectiveUseCase: UpdateDirectiveUseCase,
    private val updateFilterSettingsUseCase: UpdateFilterSettingsUseCase,
    private val clearFilterSettingsUseCase: ClearFilterSettingsUseCase,
) : ViewModel() {
    /**
     * Until the saved-filter flow first emits, collectors see the default FilterScreenState(),
     * which has no draft, no dates, no selections and a count of zero. WhileSubscribed() with no
     * timeout stops collecting the upstream flow as soon as the last subscriber leaves and starts
     * again on the next subscriber.
     */
    val uiState: StateFlow<FilterScreenState> = getSavedFilterSettingsUseCase.invoke().map { filter ->
        convertFilterToFilterScreenState(filter)
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(),
        FilterScreenState()
    )

    // Settings as they were when the screen opened; restored on back navigation
    private val lastSavedSettings: Deferred<FilterScreenState> = viewModelScope.async {
        // async starts at once when the view model is built, and first() takes a single value, so
        // later edits never change this snapshot. A caller's await() suspends until this first
        // read has finished.
        convertFilterToFilterScreenState(
            getSavedFilterSettingsUseCase.invoke().first()
        )
    }

    /**
     * Joins the available report-group buttons with the selected ids. For example, buttons 1, 2
     * and 3 with a selected list of [2, 5] give a count of 1, and only button 2 is marked
     * isSelected. Id 5 has no button, so it is neither counted nor shown. A null controlled
     * object, section, direction or defect type becomes null in the state, and a null defect type
     * makes all four defectType fields null.
     */
    private fun convertFilterToFilterScreenState(filter: Filter) = FilterScreenState(
        showDraft = filter.showDraft,
        detectionDateFrom = filter.detectionDateFrom,
        detectionDateTo = filter.detectionDateTo,
        liquidationDateFrom = filter.liquidationDateFrom,
        liquidationDateTo = filter.liquidationDateTo,
        selectedStatus = filter.selectedStatus,
        query = filter.query,
        countOfSelectedConstructionElementGroupReportButtons = filter.constructionElementGroupReportButtons.count { button ->
            filter.constructionElementGroupReportList.contains(button.id)
        },
        constructionElementGroupReportButtons =
            filter.constructionElementGroupReportButtons.map { button ->
                ConstructionElementsShortInfo(
                    id = button.id,
                    name = button.name,
                    isSelected = filter.constructionElementGroupReportList.contains(button.id)
                )
            },
        controlledObject = filter.controlledObject?.let { object_ ->
            ControlledObjectShortInfo(
                id = object_.dbId,
                name = object_.name
            )
        },
        controlledSection = filter.controlledSection?.let { section ->
            ControlledSectionShortInfo(
                id = section.id,
                position = section.position
            )
        },
        drivingDirection = filter.drivingDirection?.let { direction ->
            DrivingDirectionShortInfo(
                id = direction.id,
                shortName = direction.shortNameRu,
            )
        },
        defectTypeId = filter.defectType?.dbId,
        defectTypeCode = filter.defectType?.code,
        defectTypeShortName = filter.defectType?.shortName,
        defectTypeName = filter.defectType?.name,
        directive = filter.directive,
    )

    /**
     * The default values here are the state uiState shows before the first emission from the
     * saved-filter flow.
     */
    data class FilterScreenState(
        val showDraft: Boolean = false,
        val detectionDateFrom: ZonedDateTime? = null,
        val detectionDateTo: ZonedDateTime? = null,
        val liquidationDateFrom: ZonedDateTime? = null,
        val liquidationDateTo: ZonedDateTime? = null,
        val selectedStatus: DefectPresence? = null,
        val query: String? = null,
        val countOfSelectedConstructionElementGroupReportButtons: Int = 0,
        val constructionElementGroupReportButtons: List<ConstructionElementsShortInfo> = listOf(),
        val controlledObject: ControlledObjectShortInfo? = null,
        val controlledSection: ControlledSectionShortInfo? = null,
        val drivingDirection: DrivingDirectionShortInfo? = null,
        val defectTypeId: Int? = null,
        val defectTypeCode: String? = null,
        val defectTypeShortName: String? = null,
        val defectTypeName: String? = null,
        val directive: Directive? = null,
    )

    /**
     * Holds one report-group button, with isSelected already worked out from the filter's selected
     * id list.
     */
    data class ConstructionElementsShortInfo(
        val id: Int,
        val name: String,
        val isSelected: Boolean,
    )

    /**
     * Both fields default to null, but the conversion always fills them from the controlled
     * object's dbId and name.
     */
    data class ControlledObjectShortInfo(
        val id: Int? = null,
        val name: String? = null,
    )

    /**
     * Filled from the direction's id and shortNameRu.
     */
    data class DrivingDirectionShortInfo(
        val id: Int? = null,
        val shortName: String? = null,
    )

    /**
     * position has no default, so it must be supplied whenever a section is present.
     */
    data class ControlledSectionShortInfo(
        val id: Int? = null,
        val position: PositionOnRoad,
    )

    /**
     * Each event runs in its own coroutine, started from viewModelScope but not cancelled with it:
     * Apply, Back and Clear leave the screen, which clears this view model, right after the last
     * event, and its write must still land.
     */
    fun receiveUiEvent(event: FilterScreenUiEvent) = viewModelScope.launch(NonCancellable) {
        // Each branch calls exactly one use case and suspends until that call returns.
        when (event) {
            is FilterScreenUiEvent.ChangeFilterQuery -> {
                updateQueryUseCase.invoke(event.query)
            }

            is FilterScreenUiEvent.ShowDraftChanged -> {
                updateShowDraftUseCase.invoke(event.toggleState)
            }

            is FilterScreenUiEvent.DetectionDateFromChanged -> {
                // A null date calls no use case, so the stored detection-from date keeps its
                // previous value. The other three date branches follow the same rule.
                event.date?.let { updateDetectionDateFromUseCase.invoke(it) }
            }

            is FilterScreenUiEvent.DetectionDateToChanged -> {
                event.date?.let { updateDetectionDateToUseCase.invoke(it) }
            }

            is FilterScreenUiEvent.LiquidationFromChanged -> {
                event.date?.let { updateLiquidationDateFromUseCase.invoke(it) }
            }

            is FilterScreenUiEvent.LiquidationToChanged -> {
                event.date?.let { updateLiquidationDateToUseCase.invoke(it) }
            }

            is FilterScreenUiEvent.SelectStatus -> {
                // Only the status id is passed on, not the DefectPresence value itself.
                updateDefectStatusUseCase.invoke(event.status.id)
            }

            is FilterScreenUiEvent.ConstructionElementGroupReportChanged -> {
                // Passes one group-report id per event. Whether that id is added, removed or
                // toggled is decided inside the use case.
                updateConstructionElementGroupReportListUseCase.invoke(event.groupReportId)
            }

            is FilterScreenUiEvent.DirectiveChanged -> {
                updateDirectiveUseCase.invoke(event.directiveId)
            }

            is FilterScreenUiEvent.OnBackButtonClick -> {
                // Suspends until the snapshot read has finished, then saves the settings as they
                // were when the screen opened. This discards the edits that the earlier events had
                // already saved.
                updateFilterSettingsUseCase.invoke(lastSavedSettings.await())
            }

            is FilterScreenUiEvent.OnCancelButtonClick -> {
                // Clears the stored settings. uiState then shows whatever the saved-filter flow
                // emits afterwards.
                clearFilterSettingsUseCase.invoke()
            }
        }
    }
}
