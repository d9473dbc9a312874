/*
 * Keeps defects whose type group report id is in the given list; an empty list keeps every defect.
 */
package com.selleza.indorcurator.feature.defect.domain.list.usecase.filtering

import com.selleza.indorcurator.feature.defect.domain.list.model.FilterableDefect

internal fun List<FilterableDefect>.filterDefectsByConstructionElementGroupReport(
    constructionElementGroupReportId: List<Int>
) = if (constructionElementGroupReportId.isNotEmpty())
    /**
     * Each defect costs a linear scan of the id list.
     */
    filter { constructionElementGroupReportId.contains(it.typeGroupReportId) }
else this
