/*
 * Returns each draft's id, typed as Any.
 */
package com.selleza.indorcurator.feature.defect.ui.list

private object DraftIdSelector : Function1<ListDefectDraftUiItem, Any> {
    override fun invoke(defect: ListDefectDraftUiItem): Any = defect.id
}
