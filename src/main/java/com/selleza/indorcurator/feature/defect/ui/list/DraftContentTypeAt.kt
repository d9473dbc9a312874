/*
 * Turns a per-draft content-type function into a lookup by list index.
 */
package com.selleza.indorcurator.feature.defect.ui.list

private class DraftContentTypeAt(
    private val contentType: (ListDefectDraftUiItem) -> Any?,
    private val items: List<ListDefectDraftUiItem>,
) : Function1<Int, Any?> {

    /**
     * An index outside items throws.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
