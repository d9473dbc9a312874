/*
 * Puts defect locations on the map. When a directive is given, only defects whose directiveId
 * equals that directive's dbId are kept; otherwise all defects are shown.
 */
package com.selleza.indorcurator.feature.navigation.ui.screen

import com.selleza.indorcurator.common.domain.directive.Directive
import com.selleza.indorcurator.ui.model.defect.DomainDefect

import kotlinx.coroutines.flow.update

internal fun NavigationViewModel.updateDirectiveDefects(
    defects: List<DomainDefect>,
    directive: Directive?,
) {
    val filteredDefects = if (directive != null) {
        defects.filter { it.entity.directiveId == directive.dbId }
    } else {
        defects
    }
    _uiState.update {
        // When there is no directive, the previous mission name is kept rather than cleared.
        if (directive != null) {
            // The directive number is shown in the same state field as the inspection name
            it.copy(
                allDefectsGeoPoints = defectsToGeoPoints(filteredDefects),
                activeMissionName = directive.number,
                )
        } else {
            it.copy(allDefectsGeoPoints = defectsToGeoPoints(filteredDefects))
        }
    }
}
