/*
 * Renders one draft row of a lazy list by index, followed by a spacer, and reports clicks with the
 * draft's id.
 */
package com.selleza.indorcurator.feature.defect.ui.list

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.selleza.indorcurator.ui.theme.PADDING_BIG

private class DraftListItemContent(
    private val items: List<ListDefectDraftUiItem>,
    private val onDraftClicked: (Int) -> Unit,
) : @Composable LazyItemScope.(Int) -> Unit {

    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val draft = items[index]
        DefectDraftListItem(
            defect = draft,
            onDraftClicked = remember(draft, onDraftClicked) { { _: Int -> onDraftClicked(draft.id) } },
        )
        // Keeps consecutive rows PADDING_BIG apart.
        Spacer(modifier = Modifier.height(PADDING_BIG))
    }
}
