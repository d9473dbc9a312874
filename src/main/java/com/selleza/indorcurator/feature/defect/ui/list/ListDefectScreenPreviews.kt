package com.selleza.indorcurator.feature.defect.ui.list

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.selleza.indorcurator.DefectListFilter
import com.selleza.indorcurator.R

/**
 * Preview only. The callbacks are empty lambdas, so back, sort, drafts and filter do nothing here.
 */
@Preview
@Composable
private fun ListDefectTopBarPreview() {
    // getSort is passed as a function, not a value; here it always returns CODE, with ascending
    // direction and the drafts toggle off.
    ListDefectTopBar(
        header = stringResource(R.string.defects),
        onBackClicked = { },
        onFilterClicked = { },
        onSortByCode = { },
        onSortByDetectionDate = { },
        onSortByKmPlus = { },
        onChangeShowDrafts = { },
        showDrafts = false,
        getSort = { DefectListFilter.SortBy.CODE },
        direction = DefectListFilter.SortingDirection.ASCENDING
    )
}

@Preview
@Composable
private fun ListDefectTopBarPreview2() {
    ListDefectTopBar(
        header = stringResource(R.string.defects),
        onBackClicked = { },
        onFilterClicked = { },
        onSortByCode = { },
        onSortByDetectionDate = { },
        onSortByKmPlus = { },
        onChangeShowDrafts = { },
        showDrafts = false,
        getSort = { DefectListFilter.SortBy.CODE },
        direction = DefectListFilter.SortingDirection.ASCENDING
    )
}
