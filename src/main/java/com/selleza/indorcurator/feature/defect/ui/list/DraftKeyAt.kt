/*
 * Maps a list index to the key of the draft at that index.
 */
package com.selleza.indorcurator.feature.defect.ui.list

private class DraftKeyAt(
    private val key: (ListDefectDraftUiItem) -> Any,
    private val items: List<ListDefectDraftUiItem>,
) : Function1<Int, Any> {

    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
