/*
 * Keeps defects with the given directive id, and returns the list unchanged for zero.
 */
package com.selleza.indorcurator.feature.defect.domain.list.usecase.filtering

import com.selleza.indorcurator.feature.defect.domain.list.model.FilterableDefect

internal fun List<FilterableDefect>.filterDefectsByDirective(directiveId: Int?) =
    if (directiveId != 0)
        filter { it.directiveId == directiveId }
    else this
