/*
 * Resolves the directive a defect points to through the view model's directive repository.
 */
package com.selleza.indorcurator.feature.defect.ui.card

import com.selleza.indorcurator.common.domain.defect.Defect
import com.selleza.indorcurator.common.domain.directive.Directive

internal suspend fun loadDirective(
    defect: Defect,
    viewModel: ViewDefectViewModel
): Directive? {
    // A defect with no directive id yields null without querying the repository.
    val directiveId = defect.directiveId ?: return null
    return viewModel.directiveRepository.getById(directiveId)
}
