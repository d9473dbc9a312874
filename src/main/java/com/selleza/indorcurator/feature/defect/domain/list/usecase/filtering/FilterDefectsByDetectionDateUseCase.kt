package com.selleza.indorcurator.feature.defect.domain.list.usecase.filtering

import com.selleza.indorcurator.feature.defect.domain.list.model.FilterableDefect
import java.util.Date

/**
 * Keeps defects detected within the bounds, both inclusive. A null bound is not applied.
 */
internal fun List<FilterableDefect>.filterDefectsByDetectionDate(from: Date?, to: Date?) =
    filter { defect ->
        (from == null || !defect.detectionDate.before(from)) &&
            (to == null || !defect.detectionDate.after(to))
    }
