/*
 * Keeps defects whose type id equals the given one; zero keeps the whole list.
 */
package com.selleza.indorcurator.feature.defect.domain.list.usecase.filtering

import com.selleza.indorcurator.feature.defect.domain.list.model.FilterableDefect

internal fun List<FilterableDefect>.filterDefectsByType(typeId: Int?) =
    if (typeId != 0) filter { defect -> defect.typeId == typeId }
    else this
