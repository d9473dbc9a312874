/*
 * Declares a list extension over defects taking nullable from and to bounds.
 */
package com.selleza.indorcurator.feature.defect.domain.list.usecase.filtering

import com.selleza.indorcurator.feature.defect.domain.list.model.FilterableDefect

internal fun List<FilterableDefect>.filterDefectsByKmPlus(
    from: Int?,
    to: Int?
): List<FilterableDefect> {
    TODO()
}
