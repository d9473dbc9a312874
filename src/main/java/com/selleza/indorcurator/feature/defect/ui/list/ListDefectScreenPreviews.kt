package com.selleza.indorcurator.feature.defect.ui.list

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.selleza.indorcurator.DefectListFilter
import com.selleza.indorcurator.R

/**
 * Preview only. The callbacks are empty lambdas, so sort, share, refresh, selection, filter and
 * search do nothing here.
 */
@Preview
@Composable
private fun ListDefectTopBarPreview() {
    // currentSortBy is passed as a function, not a value; here it always returns CODE, with
    // ascending direction and the export panel closed.
    ListDefectTopBar(
        objectName = stringResource(R.string.defects),
        openSortBottomSheet = { },
        shareDefects = { },
        refresh = { },
        toggleSelectionMode = { },
        openFilter = { },
        openSearch = { },
        isExportPanelOpen = false,
        currentSortBy = { DefectListFilter.SortBy.CODE },
        sortingDirection = DefectListFilter.SortingDirection.ASCENDING
    )
}

@Preview
@Composable
private fun ListDefectTopBarPreview2() {
    ListDefectTopBar(
        objectName = stringResource(R.string.defects),
        openSortBottomSheet = { },
        shareDefects = { },
        refresh = { },
        toggleSelectionMode = { },
        openFilter = { },
        openSearch = { },
        isExportPanelOpen = false,
        currentSortBy = { DefectListFilter.SortBy.CODE },
        sortingDirection = DefectListFilter.SortingDirection.ASCENDING
    )
}
