/*
 * Reports null as the content type for every draft.
 */
package com.selleza.indorcurator.feature.defect.ui.list

private object NullContentType : Function1<ListDefectDraftUiItem, Nothing?> {
    override fun invoke(item: ListDefectDraftUiItem) = null
}
