/*
 * Fetches the construction elements for a list of ids by passing them straight to the view model's
 * use case and returning its result unchanged.
 */
package com.selleza.indorcurator.feature.defect.ui.card

import com.selleza.indorcurator.feature.defect.domain.common.model.ConstructionElementInFixationUi

internal suspend fun loadConstructionElementsWithTypes(
    viewModel: ViewDefectViewModel,
    constructionElementIds: List<Int>
): List<ConstructionElementInFixationUi> {
    return viewModel.getConstructionElementsByIdsUseCase(constructionElementIds = constructionElementIds)
}
