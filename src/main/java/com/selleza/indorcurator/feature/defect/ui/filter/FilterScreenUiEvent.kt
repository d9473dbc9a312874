/*
 * The defect filter screen's user actions form a sealed class, so a `when` over them can be
 * exhaustive. The back and cancel clicks carry no data. Each change event carries the new value
 * for a single filter field.
 */
package com.selleza.indorcurator.feature.defect.ui.filter

import com.selleza.indorcurator.model.enums.DefectPresence
import java.time.ZonedDateTime

sealed class FilterScreenUiEvent {
    object OnBackButtonClick: FilterScreenUiEvent()
    object OnCancelButtonClick: FilterScreenUiEvent()

    data class ShowDraftChanged(val toggleState: Boolean): FilterScreenUiEvent()
    data class DirectiveChanged(val directiveId: Int): FilterScreenUiEvent()
    data class ConstructionElementGroupReportChanged(val groupReportId: Int): FilterScreenUiEvent()

    /**
     * Date events take a nullable ZonedDateTime, so an event may carry no date for that bound.
     */
    data class DetectionDateFromChanged(val date: ZonedDateTime?): FilterScreenUiEvent()
    data class DetectionDateToChanged(val date: ZonedDateTime?): FilterScreenUiEvent()
    data class LiquidationFromChanged(val date: ZonedDateTime?): FilterScreenUiEvent()
    data class LiquidationToChanged(val date: ZonedDateTime?): FilterScreenUiEvent()
    data class SelectStatus(val status: DefectPresence): FilterScreenUiEvent()

    data class ChangeFilterQuery(val query: String): FilterScreenUiEvent()
}
