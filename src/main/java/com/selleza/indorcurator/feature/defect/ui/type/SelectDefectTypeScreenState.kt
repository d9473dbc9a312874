/*
 * Screen state that pairs the list state with a search query, which starts empty.
 */
package com.selleza.indorcurator.feature.defect.ui.type

data class SelectDefectTypeScreenState(
    val listState: SelectDefectTypeListState,
    val searchQuery: String = "",
)
