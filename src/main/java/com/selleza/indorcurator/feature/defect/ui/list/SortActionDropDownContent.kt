/*
 * Supplies box content that shows the sort drop-down menu, passing the three sort callbacks, the
 * current-sort getter and the direction through unchanged. Visibility is read from a shared
 * mutable state, and dismissing writes false back to it, so the state's owner must set it true to
 * open the menu.
 */
package com.selleza.indorcurator.feature.defect.ui.list

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.selleza.indorcurator.DefectListFilter

private class SortActionDropDownContent(
    private val onSortByCode: () -> Unit,
    private val onSortByKmPlus: () -> Unit,
    private val onSortByDetectionDate: () -> Unit,
    private val getSort: () -> DefectListFilter.SortBy,
    private val direction: DefectListFilter.SortingDirection,
    private val expandedState: MutableState<Boolean>,
) : @Composable (BoxScope) -> Unit {

    @Composable
    override fun invoke(scope: BoxScope) = with(scope) {
        CuratorDropDownMenu(
            expanded = expandedState.value,
            onSortByCode = onSortByCode,
            onSortByKmPlus = onSortByKmPlus,
            onSortByDetectionDate = onSortByDetectionDate,
            // Closes the drop-down menu
            onDismissRequest = remember { { expandedState.value = false } },
            getSort = getSort,
            direction = direction,
        )
    }
}
