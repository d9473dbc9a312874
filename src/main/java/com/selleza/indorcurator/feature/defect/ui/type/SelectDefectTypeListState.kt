/*
 * Tells whether the defect type list is still loading or already loaded.
 */
package com.selleza.indorcurator.feature.defect.ui.type

import com.selleza.indorcurator.model.enums.Season

sealed class SelectDefectTypeListState {
    data object Loading : SelectDefectTypeListState()

    /**
     * Loaded types are nested by normative document first, then by season.
     */
    data class Success(
        val defectTypes:
            Map<NormativeDocumentInSelect, Map<Season, List<DefectTypeInSelect>>>,
    ): SelectDefectTypeListState()
}
