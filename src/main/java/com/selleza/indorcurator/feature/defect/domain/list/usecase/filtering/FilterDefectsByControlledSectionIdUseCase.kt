/*
 * Keeps only defects whose controlled section id equals the given one.
 */
package com.selleza.indorcurator.feature.defect.domain.list.usecase.filtering

import com.selleza.indorcurator.feature.defect.domain.list.model.FilterableDefect

internal fun List<FilterableDefect>.filterDefectsByControlledSection(controlledSectionId: Int?) =
    if (controlledSectionId != 0)
        filter { it.controlledSectionId == controlledSectionId }
    else this
