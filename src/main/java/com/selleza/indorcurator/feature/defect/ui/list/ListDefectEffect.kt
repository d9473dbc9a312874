/*
 * Results of clicking a list row, carrying the id of either a defect or a draft.
 */
package com.selleza.indorcurator.feature.defect.ui.list

sealed class ListDefectEffect {

    data class OnDefectClicked(val defectId: Int) : ListDefectEffect()

    data class OnDefectDraftClicked(val draftId: Int) : ListDefectEffect()

}
