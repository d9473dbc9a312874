package com.selleza.indorcurator.feature.navigation.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.selleza.indorcurator.FeatureAccess
import com.selleza.indorcurator.database.construction_element.pojo.ConstructionElementWithType
import com.selleza.indorcurator.ui.model.defect.DomainDefect
import com.selleza.indorcurator.ui.theme.IndorCuratorTheme

/**
 * This shows exactly one full-size list, chosen by the current listState.
 */
@Composable
internal fun ListBlock(
    listState: () -> NearbyObjectsListState,
    nearbyConstructionElements: () -> List<ConstructionElementWithType>,
    onConstructionElementDoubleTapClick: (ConstructionElementWithType) -> Unit,
    onConstructionElementLongClick: (Int) -> Unit,
    nearbyDefects: () -> List<DomainDefect>,
    onDefectItemClick: (Int) -> Unit
) {
    // Any other list state draws nothing here. The lists take lambdas, so the items are read
    // inside the child composables rather than in this one.
    when (listState()) {
        NearbyObjectsListState.DEFECTS -> {
            DefectsList(
                defects = nearbyDefects,
                onDefectItemClick = onDefectItemClick,
                modifier = Modifier
                    .background(MaterialTheme.colorScheme.background)
                    .fillMaxSize(),
            )
        }

        NearbyObjectsListState.CONSTRUCTION_ELEMENTS -> {
            ConstructionElementList(
                modifier = Modifier
                    .background(MaterialTheme.colorScheme.background)
                    .fillMaxSize(),
                constructionElementsWithType = nearbyConstructionElements,
                onConstructionElementDoubleTapClick = onConstructionElementDoubleTapClick,
                onConstructionElementLongClick = onConstructionElementLongClick
            )
        }

        else -> {}
    }
}

/**
 * This is a preview only, pinned to DEFECTS with a no-op callback.
 */
@Composable
@Preview
private fun TabsBlockPreview() {
    IndorCuratorTheme {
        TabsBlock(
            listState = { NearbyObjectsListState.DEFECTS },
            onChangeListState = {}
        )
    }
}

@Composable
fun TabsBlock(
    listState: () -> NearbyObjectsListState,
    onChangeListState: (NearbyObjectsListState) -> Unit
) {
    Tabs(
        listState = listState,
        onChangeListState = onChangeListState
    )
}

@Composable
@Preview
private fun TabsPreview() {
    IndorCuratorTheme {
        Tabs(
            listState = { NearbyObjectsListState.DEFECTS },
            onChangeListState = {}
        )
    }
}

@Composable
fun Tabs(
    listState: () -> NearbyObjectsListState,
    onChangeListState: (NearbyObjectsListState) -> Unit,
    modifier: Modifier = Modifier
) {
    // The selected index is the enum ordinal, so the declaration order of NearbyObjectsListState
    // must match the order in which the tabs below are emitted, with DEFECTS first. When the
    // construction elements tab is hidden by FeatureAccess, only one tab exists. listState must
    // then never hold a value whose ordinal points past it.
    TabRow(
        selectedTabIndex = listState().ordinal,
        modifier = modifier
            .shadow(
                elevation = 2.dp,
                ambientColor = MaterialTheme.colorScheme.onBackground.copy(0.1f)
            )
            .zIndex(1f),
        containerColor = MaterialTheme.colorScheme.background,
        indicator = { tabPositions ->
            Box(
                modifier = with(TabRowDefaults) {
                    // This looks up tabPositions by the same ordinal, so an ordinal with no
                    // matching tab makes this indexing fail.
                    Modifier.tabIndicatorOffset(tabPositions[listState().ordinal])
                }
                    .height(3.dp)
                    .padding(horizontal = 86.dp)
                    .background(MaterialTheme.colorScheme.primary, RoundedCornerShape(2.dp))
                    .shadow(4.dp),
            )
        },
        divider = { HorizontalDivider(color = MaterialTheme.colorScheme.surfaceContainerHighest) },
        tabs = {
            DefectsTab(listState = listState, onChangeListState = onChangeListState)
            val hasAccess = FeatureAccess.current.hasAccessToSeeConstructionElementsListOnMap
            if (hasAccess) ConstructionElementsTab(
                listState = listState,
                onChangeListState = onChangeListState
            )
        }
    )
}
