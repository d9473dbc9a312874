/*
 * Immutable list-screen state: draft visibility, sort key and direction, and the defects to show.
 */
package com.selleza.indorcurator.feature.defect.ui.list

import com.selleza.indorcurator.DefectListFilter

data class ListDefectsUiState(
    val showDrafts: Boolean,
    val sortBy: DefectListFilter.SortBy,
    val sortDirection: DefectListFilter.SortingDirection,
    val defects: DefectsState
)
