package com.selleza.indorcurator.feature.defect.domain.list.usecase.filtering

import com.selleza.indorcurator.model.enums.DefectPresence
import com.selleza.indorcurator.feature.defect.domain.list.model.FilterableDefect

/**
 * Keeps defects whose last history entry has the given presence status. A null status is no
 * filter.
 */
internal fun List<FilterableDefect>.filterDefectsByPresenceStatus(status: DefectPresence?) =
    if (status != null) filter { defect -> defect.lastHistory.defectPresence == status }
    else this
