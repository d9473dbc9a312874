/*
 * Models the defect list as one of four states: loading, real defects, drafts, or an error
 * message.
 */
package com.selleza.indorcurator.feature.defect.ui.list

sealed class DefectsState {

    object Loading : DefectsState()

    data class SuccessReal(val defects: List<ListDefectUiItem>) : DefectsState()

    data class SuccessDrafts(val drafts: List<ListDefectDraftUiItem>) : DefectsState()

    data class Error(val message: String) : DefectsState()
}
