package com.selleza.indorcurator.feature.navigation.ui.screen

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.selleza.indorcurator.R
import com.selleza.indorcurator.ui.theme.IndorCuratorTheme
import com.selleza.indorcurator.ui.theme.onBackgroundVariant

@Preview
@Composable
private fun TabsDarkThemePreview() {
    // Passing true renders the dark variant this preview is named after.
    IndorCuratorTheme(true) {
        Row {
            ConstructionElementsTab(
                listState = { NearbyObjectsListState.CONSTRUCTION_ELEMENTS },
                onChangeListState = {}
            )
            // Both tabs get the same state, so the preview shows one selected and one unselected
            // tab side by side.
            DefectsTab(
                listState = { NearbyObjectsListState.CONSTRUCTION_ELEMENTS },
                onChangeListState = {}
            )
        }
    }
}

// Selected when the nearby objects list shows construction elements; a click switches the list to them.
@Composable
internal fun ConstructionElementsTab(
    listState: () -> NearbyObjectsListState,
    onChangeListState: (NearbyObjectsListState) -> Unit
) {
    // The state is read here through the lambda, not by the caller, so a state change recomposes
    // this tab rather than the caller.
    return Tab(
        selected = listState() == NearbyObjectsListState.CONSTRUCTION_ELEMENTS,
        unselectedContentColor = MaterialTheme.colorScheme.onBackgroundVariant,
        onClick = { onChangeListState(NearbyObjectsListState.CONSTRUCTION_ELEMENTS) },
        text = {
            Text(text = stringResource(id = R.string.construction_elements))
        }
    )
}

// Selected when the nearby objects list shows defects; a click switches the list to them.
@Composable
internal fun DefectsTab(
    listState: () -> NearbyObjectsListState,
    onChangeListState: (NearbyObjectsListState) -> Unit
) {
    // Each tab compares against a different value, so at most one tab is selected for any state.
    return Tab(
        selected = listState() == NearbyObjectsListState.DEFECTS,
        unselectedContentColor = MaterialTheme.colorScheme.onBackgroundVariant,
        onClick = { onChangeListState(NearbyObjectsListState.DEFECTS) },
        text = {
            Text(text = stringResource(id = R.string.defects))
        }
    )
}
