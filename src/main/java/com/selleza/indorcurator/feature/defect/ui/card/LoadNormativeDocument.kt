/*
 * Gets the normative document for a defect type group from the view model and returns it as is, in
 * its fixation UI form.
 */
package com.selleza.indorcurator.feature.defect.ui.card

import com.selleza.indorcurator.common.domain.defectTypeGroup.DefectTypeGroup
import com.selleza.indorcurator.feature.defect.domain.common.model.NormativeDocumentInFixationUi

internal suspend fun loadNormativeDocument(
    viewModel: ViewDefectViewModel,
    defectTypeGroup: DefectTypeGroup
): NormativeDocumentInFixationUi {
    val normativeDocument =
        viewModel.getNormativeDocument(defectTypeGroup = defectTypeGroup)
    return normativeDocument
}
