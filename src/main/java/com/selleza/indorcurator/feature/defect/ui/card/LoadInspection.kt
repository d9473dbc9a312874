/*
 * Loads the inspection a defect refers to and reduces it to the short form used on the defect
 * card.
 */
package com.selleza.indorcurator.feature.defect.ui.card

import com.selleza.indorcurator.common.domain.defect.Defect
import com.selleza.indorcurator.feature.defect.ui.fixation.ShortInspectionUi

internal suspend fun loadInspection(
    defect: Defect,
    viewModel: ViewDefectViewModel
): ShortInspectionUi? {
    val inspectionId = defect.inspectionId ?: return null
    // Null comes back both when the defect has no inspection id and when the lookup finds nothing.
    val inspection = viewModel.getInspection(inspectionId) ?: return null

    return ShortInspectionUi(
        id = inspection.id,
        name = inspection.name,
        comment = inspection.comment,
        beginDate = inspection.beginDate,
        endDate = inspection.endDate
    )
}
