/*
 * Builds the map screen's overlay: a mission bar at the top, a map actions block, a draggable
 * current-road panel, and below it tabs that switch a list between nearby defects and construction
 * elements. MapInterface passes the five blocks to one custom Layout. Its measure policy sizes and
 * stacks them using a shared AnchoredDraggableState, so the road panel's drag offset sets the
 * height of the actions block and where the tabs and list start. Data arrives as lambdas, which
 * the child composables call when they draw. The tab row reports the chosen list kind through
 * onChangeListState, and ListBlock reads the same listState to pick which list to draw.
 */
package com.selleza.indorcurator.feature.navigation.ui.screen

import android.util.Log
import androidx.compose.animation.core.exponentialDecay
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.gestures.DraggableAnchors
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.anchoredDraggable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MultiContentMeasurePolicy
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.selleza.indorcurator.database.construction_element.pojo.ConstructionElementWithType
import com.selleza.indorcurator.feature.navigation.ui.screen.components.buttons.ActionsBlock
import com.selleza.indorcurator.ui.model.defect.DomainDefect
import kotlin.math.roundToInt
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.zIndex
import com.selleza.indorcurator.FeatureAccess
import com.selleza.indorcurator.ui.theme.IndorCuratorTheme
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.ui.res.stringResource
import com.selleza.indorcurator.R
import com.selleza.indorcurator.ui.theme.onBackgroundVariant
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import com.selleza.indorcurator.ui.theme.PADDING_MEDIUM
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.ui.res.painterResource
import com.selleza.indorcurator.feature.navigation.ui.screen.components.buttons.MapButtonCommon
import java.text.DecimalFormat
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Card
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import com.selleza.indorcurator.model.enums.PositionOnDriveway
import java.util.UUID
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxHeight
import com.selleza.indorcurator.feature.defect.domain.common.usecase.getEliminationStatus
import com.selleza.indorcurator.feature.defect.ui.common.getStatusColor
import com.selleza.indorcurator.feature.defect.ui.common.getStatusIcon
import com.selleza.indorcurator.utils.convertToReadableTimeLess
import java.time.ZonedDateTime
import androidx.compose.ui.text.font.FontWeight

/**
 * Callbacks go to the blocks unchanged. The one exception is nearbyConstructionElements, whose
 * items are reduced to their constructionElement part before the list sees them.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun MapInterface(
    modifier: Modifier = Modifier,
    onChangeMissionClick: () -> Unit,
    onRotationButtonClick: () -> Unit,
    activeMissionName: String,
    onLayerClick: () -> Unit,
    onQuickAddDefectClick: () -> Unit,
    onAddDefectClick: () -> Unit,
    onBackClick: () -> Unit,

    onFollowLocationClick: () -> Unit,
    onZoomIn: () -> Unit,
    onZoomOut: () -> Unit,

    km: () -> Int?,
    meter: () -> Double?,
    controlledSectionString: () -> String?,

    listState: () -> NearbyObjectsListState,
    onChangeListState: (NearbyObjectsListState) -> Unit,

    nearbyDefects: () -> List<DomainDefect>,
    nearbyConstructionElements: () -> List<ConstructionElementWithGeometry>,
    onDefectItemClick: (defectId: Int) -> Unit,

    onChangeCurrentRoadClick: () -> Unit,

    onConstructionElementDoubleTapClick: (ConstructionElementWithType) -> Unit,
    onConstructionElementLongClick: (Int) -> Unit,
) {
    // Density converts the 56.dp fling velocity threshold into pixels for the drag state.
    val density = LocalDensity.current

    // Anchors at 0 and 1 px give the state a valid offset before anything is measured. The measure
    // policy replaces them on every pass with anchors computed from the measured block heights.
    val outerAnchors = DraggableAnchors {
        RoadInfo.COLLAPSED at 0f
        RoadInfo.EXPANDED at 1f
    }
    // The state is remembered without keys, so the named position survives recomposition. A
    // release past half the distance between anchors, or a fling faster than 56.dp per second,
    // settles on the other anchor. With anchors 1500 and 1800, releasing below 1650 moves to 1800.
    // Settling uses a tween snap or an exponential decay.
    val currentState = remember {
        AnchoredDraggableState(
            initialValue = RoadInfo.COLLAPSED,
            anchors = outerAnchors,
            positionalThreshold = { distance -> distance * 0.5f },
            velocityThreshold = { with(density) { 56.dp.toPx() } },
            snapAnimationSpec = tween(),
            decayAnimationSpec = exponentialDecay()
        )
    }

    // The order of this contents list is the order of measurables in the policy below: 0 mission
    // bar, 1 actions, 2 road panel, 3 tabs, 4 list. Reordering one side without the other swaps
    // how the blocks are sized and placed.
    Layout(
        contents = listOf(
            {
                // The mission bar is measured first. Every block below it is positioned relative
                // to its height.
                MissionBlock(
                    modifier = Modifier.padding(16.dp),
                    onChangeMissionClick = onChangeMissionClick,
                    activeMissionName = activeMissionName,
                    onLayerClick = onLayerClick,
                    onRotationButtonClick = onRotationButtonClick
                )
            },
            {
                // The actions block fills the exact size the policy forces on it, which is the
                // drag offset in height. This keeps the buttons in the area above the road panel.
                ActionsBlock(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(16.dp),
                    onBackClick = onBackClick,
                    addDefectClick = onAddDefectClick,
                    onQuickAddDefectClick = onQuickAddDefectClick,
                    onFollowLocationClick = onFollowLocationClick,
                    onZoomIn = onZoomIn,
                    onZoomOut = onZoomOut
                )
            },
            {
                // The road panel moves by the drag offset through its own offset modifier and
                // takes the vertical drags itself. A tap anywhere on it calls
                // onChangeCurrentRoadClick.
                CurrentRoad(
                    modifier = Modifier
                        .fillMaxWidth()
                        .offset {
                            // requireOffset throws when the state has no offset; the anchors given
                            // at construction make sure one exists on the first frame.
                            IntOffset(
                                0,
                                currentState
                                    .requireOffset()
                                    .roundToInt()
                            )
                        }
                        .anchoredDraggable(
                            state = currentState,
                            orientation = Orientation.Vertical
                        )
                        .clickable { onChangeCurrentRoadClick() },
                    km = km,
                    meter = meter,
                    controlledSectionString = controlledSectionString
                )
            },
            {
                // The tab row sits directly under the road panel and changes the list kind.
                TabsBlock(
                    listState = listState,
                    onChangeListState = onChangeListState
                )
            },
            {
                // What is drawn here depends on the current listState value.
                ListBlock(
                    listState = listState,
                    nearbyConstructionElements = { nearbyConstructionElements().map { it.constructionElement } },
                    onConstructionElementDoubleTapClick = onConstructionElementDoubleTapClick,
                    onConstructionElementLongClick = onConstructionElementLongClick,
                    nearbyDefects = nearbyDefects,
                    onDefectItemClick = onDefectItemClick
                )
            }
        ),
        modifier = modifier,
        measurePolicy = remember {
            // The mission bar, road panel and tabs are measured with the incoming constraints. The
            // actions block and the list get exact heights derived from the others. The policy
            // reads the live drag offset, so its result follows the drag.
            MultiContentMeasurePolicy { measurables, constraints ->
                val topBlockMeasurable = measurables[0]
                val actionsMeasurable = measurables[1]
                val currentInfoMeasurable = measurables[2]
                val tabsMeasurable = measurables[3]
                // itemsList holds the list slot's measurables.
                val itemsList = measurables[4]

                // A slot may emit several nodes, so heights are summed. With one node per slot,
                // the sum is simply that node's height.
                val topBlockPlaceable = topBlockMeasurable.map { it.measure(constraints) }
                val topBlockHeight = topBlockPlaceable.sumOf { it.height }

                val currentInfoPlaceable = currentInfoMeasurable.map {
                    it.measure(constraints)
                }
                val currentInfoHeight = currentInfoPlaceable.sumOf { it.height }

                val tabsPlaceable = tabsMeasurable.map {
                    it.measure(constraints)
                }
                val tabsHeight = tabsPlaceable.sumOf { it.height }

                // Anchors are pixel offsets added below the mission bar. EXPANDED puts the panel's
                // top at the bottom edge; COLLAPSED raises it by its own height so it ends at that
                // edge. Example: maxHeight 2000, mission bar 200, panel 300 gives EXPANDED 1800
                // and COLLAPSED 1500. Collapsed, the panel is drawn at y = 200 + 1500 = 1700 and
                // ends at 2000.
                val anchors = DraggableAnchors {
                    RoadInfo.EXPANDED at (constraints.maxHeight - topBlockHeight).toFloat()
                    RoadInfo.COLLAPSED at (constraints.maxHeight - topBlockHeight - currentInfoHeight).toFloat()
                }
                // Passing the current value keeps the panel at the same named position while its
                // pixel anchors change with the constraints or block heights.
                currentState.updateAnchors(anchors, currentState.currentValue)

                // The actions block is forced to exactly the rounded drag offset in height, at the
                // incoming width. In the example it is 1500 px collapsed and grows to 1800 while
                // being dragged toward EXPANDED.
                val actionsPlaceable = actionsMeasurable.map {
                    it.measure(
                        Constraints(
                            minWidth = constraints.minWidth,
                            maxWidth = constraints.maxWidth,
                            minHeight = currentState.requireOffset().roundToInt(),
                            maxHeight = currentState.requireOffset().roundToInt()
                        )
                    )
                }
                // This equals the rounded drag offset when the slot holds one node, since that
                // node was measured with that exact height.
                val actionBlockHeight = actionsPlaceable.sumOf { it.height }

                // The list takes whatever height is left below the other blocks
                val listPlaceable = itemsList.map {
                    // This is the height left after subtracting every other block, clamped at 0
                    // because Constraints rejects a negative size. In the collapsed example with
                    // tabs 100 it is 2000 - 100 - 300 - 1500 - 200 = -100, which becomes 0.
                    val listHeight = (constraints.maxHeight -
                            tabsHeight -
                            currentInfoHeight - actionBlockHeight - topBlockHeight).let {
                        if (it > 0) it else 0
                    }
                    // Logs each measured height, plus the unclamped and clamped list height, on
                    // every measure pass.
                    Log.d("topBlockHeight", topBlockHeight.toString())
                    Log.d("actionBlockHeight", actionBlockHeight.toString())
                    Log.d("currentInfoHeight", currentInfoHeight.toString())
                    Log.d("tabsHeight", tabsHeight.toString())
                    Log.d("listHeight", "${constraints.maxHeight - tabsHeight - currentInfoHeight - actionBlockHeight - topBlockHeight} : $listHeight")
                    it.measure(
                        Constraints(
                            minWidth = constraints.minWidth,
                            maxWidth = constraints.maxWidth,
                            minHeight = listHeight,
                            maxHeight = listHeight
                        )
                    )
                }

                // The layout takes the full incoming max width and height. Children draw in
                // placement order, so later blocks paint over earlier ones where they overlap.
                layout(
                    width = constraints.maxWidth,
                    height = constraints.maxHeight
                ) {
                    topBlockPlaceable.forEach {
                        it.place(0, 0)
                    }

                    // The actions block also starts at the top-left and overlaps the mission bar,
                    // because it spans from 0 down to the drag offset.
                    actionsPlaceable.forEach {
                        it.place(
                            0,
                            0,
                        )
                    }

                    // The road block starts at the top block height plus the drag offset, which its
                    // own offset modifier adds; tabs and list stack directly beneath it.
                    currentInfoPlaceable.forEach {
                        it.place(
                            0,
                            topBlockHeight
                        )
                    }

                    // Tabs start right under the road panel: mission bar + drag offset + panel
                    // height. In the collapsed example that is 200 + 1500 + 300 = 2000.
                    tabsPlaceable.forEach {
                        it.place(
                            0,
                            topBlockHeight +
                                    currentState.requireOffset().roundToInt() +
                                    currentInfoHeight
                        )
                    }

                    // The list follows the tabs, one tabs height further down.
                    listPlaceable.forEach {
                        it.place(
                            0,
                            topBlockHeight +
                                    currentState.requireOffset().roundToInt() +
                                    currentInfoHeight +
                                    tabsHeight
                        )
                    }
                }
            }
        }
    )
}

/**
 * Draws one list picked by listState; any other value draws nothing. Each list fills the space the
 * layout gives it, over the theme's background colour.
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
 * Light-theme preview of the tab row with the defects tab selected.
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

/**
 * Passes its arguments on to Tabs with the default modifier.
 */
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

/**
 * Light-theme preview of Tabs with the defects tab selected.
 */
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

/**
 * The selected index is listState's enum ordinal, so the tabs emitted below must follow the enum's
 * declaration order for the highlight and indicator to match. zIndex(1f) makes the row draw above
 * its siblings in the map layout, so its shadow falls over the list placed under it.
 */
@Composable
fun Tabs(
    listState: () -> NearbyObjectsListState,
    onChangeListState: (NearbyObjectsListState) -> Unit,
    modifier: Modifier = Modifier
) {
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
                    // The indicator is positioned under the tab at the selected ordinal and
                    // narrowed by 86.dp of padding on each side.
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

/**
 * Dark-theme preview of both tabs side by side, with construction elements selected.
 */
@Preview
@Composable
private fun TabsDarkThemePreview() {
    IndorCuratorTheme(true) {
        Row {
            ConstructionElementsTab(
                listState = { NearbyObjectsListState.CONSTRUCTION_ELEMENTS },
                onChangeListState = {}
            )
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
    // An unselected label uses the muted onBackgroundVariant colour.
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
    return Tab(
        selected = listState() == NearbyObjectsListState.DEFECTS,
        unselectedContentColor = MaterialTheme.colorScheme.onBackgroundVariant,
        onClick = { onChangeListState(NearbyObjectsListState.DEFECTS) },
        text = {
            Text(text = stringResource(id = R.string.defects))
        }
    )
}

/**
 * A row with the mission name on the left and, on the right, a column holding the layer and
 * rotation buttons. The row itself is clickable and calls onChangeMissionClick.
 */
@Composable
internal fun MissionBlock(
    modifier: Modifier = Modifier,
    onChangeMissionClick: () -> Unit,
    activeMissionName: String,
    onLayerClick: () -> Unit,
    onRotationButtonClick: () -> Unit,
) {
    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
        modifier = modifier.fillMaxWidth().clickable {
            onChangeMissionClick()
        }
    ) {
        // weight(1f) gives the name all the width the button column leaves. One line with an
        // ellipsis stops long names from growing the bar, and the 75% opaque background lets the
        // map show partly through.
        Text(
            text = activeMissionName,
            color = MaterialTheme.colorScheme.onBackground,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.bodyLarge,
            modifier = Modifier
                .clip(RoundedCornerShape(10.dp))
                .background(
                    MaterialTheme
                        .colorScheme.background.copy(
                            alpha = 0.75f
                        )
                )
                .padding(
                    horizontal = 40.dp,
                    vertical = 12.dp,
                )
                .weight(1f)
        )
        Spacer(modifier = Modifier.width(8.dp))
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            ChangeLayerButton(
                onClick = onLayerClick
            )
            // PADDING_MEDIUM separates the two stacked buttons.
            Spacer(modifier = Modifier.height(PADDING_MEDIUM))
            DefaultRotationButton(
                onClick = onRotationButtonClick
            )
        }
    }
}

/**
 * Light-theme preview of the mission bar with a sample name.
 */
@Preview
@Composable
private fun InspectionBlockPreview() {
    IndorCuratorTheme {
        Box {
            MissionBlock(
                onChangeMissionClick = {},
                activeMissionName = "mission",
                onLayerClick = {},
                onRotationButtonClick = {}
            )
        }
    }
}

/**
 * Dark-theme preview of the mission bar with a sample name.
 */
@Preview
@Composable
private fun InspectionBlockDarkThemePreview() {
    IndorCuratorTheme(darkTheme = true) {
        Box {
            MissionBlock(
                onChangeMissionClick = {},
                activeMissionName = "mission",
                onLayerClick = {},
                onRotationButtonClick = {}
            )
        }
    }
}

/**
 * A map button with a gps-off icon; what a click does is left entirely to onClick.
 */
@Composable
fun DefaultRotationButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {

    MapButtonCommon(
        modifier = modifier, onClick = onClick, icon = {
            Icon(
                painter = painterResource(id = com.selleza.indorcurator.ui.R.drawable.ic_gps_off),
                contentDescription = "default rotation",
                tint = MaterialTheme.colorScheme.onSurface,
            )
        }
    )
}

/**
 * A map button with a layer icon and no content description; clicks go to onClick.
 */
@Composable
fun ChangeLayerButton (
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    MapButtonCommon(
        modifier = modifier,
        onClick = onClick,
        icon = {
            Icon(
                painter = painterResource(id = com.selleza.indorcurator.ui.R.drawable.ic_project_draft_24),
                contentDescription = null,
                tint = MaterialTheme.colorScheme.onSurface,
            )
        },
    )
}

/**
 * A panel showing a drag handle and the current road position, reading its lambdas while drawing.
 * When km() returns null it shows a fixed message instead. Otherwise it shows the section name
 * (empty when null) above "km + meter".
 */
@Composable
internal fun CurrentRoad(
    modifier: Modifier = Modifier,
    km: () -> Int?,
    meter: () -> Double?,
    controlledSectionString: () -> String?,
) {
    // "#000" prints at least three integer digits and no fraction, rounding half-even. Meter 45.7
    // prints as "046", so km 12 reads "12 + 046". The formatter is remembered, so it is built once
    // per instance.
    val formatter = remember { DecimalFormat("#000") }

    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
        color = MaterialTheme.colorScheme.background
    ) {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(modifier = Modifier.height(16.dp))
            // A small 32×4 dp rounded bar drawn as a handle. The drag itself comes from the
            // modifier passed in, which covers the whole panel.
            Box(
                modifier = Modifier
                    .width(32.dp)
                    .height(4.dp)
                    .background(MaterialTheme.colorScheme.onBackgroundVariant, RoundedCornerShape(3.dp))
            )
            Spacer(modifier = Modifier.height(16.dp))
            if (km() != null) {
                Text(
                    text = controlledSectionString() ?: "",
                    color = MaterialTheme.colorScheme.onBackground,
                    style = MaterialTheme.typography.bodyMedium
                )
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = "${km()} + ${formatter.format(meter())}",
                    color = MaterialTheme.colorScheme.onBackground,
                    style = MaterialTheme.typography.headlineSmall
                )
            } else {
                Text(
                    text = "Объект контроля не обнаружен",
                    color = MaterialTheme.colorScheme.onBackground,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}

/**
 * Light-theme preview that renders an empty ConstructionElementList.
 */
@Preview(showBackground = true)
@Composable
private fun CurrentRoadPreview() {
    IndorCuratorTheme {
        ConstructionElementList(
            modifier = Modifier.fillMaxSize(),
            constructionElementsWithType = { emptyList() },
            onConstructionElementDoubleTapClick = {},
            onConstructionElementLongClick = {},
        )
    }
}

/**
 * Dark-theme preview that renders an empty ConstructionElementList.
 */
@Preview(showBackground = true,)
@Composable
private fun CurrentRoadDarkThemePreview() {
    IndorCuratorTheme(darkTheme = true) {
        ConstructionElementList(
            modifier = Modifier.fillMaxSize(),
            constructionElementsWithType = { emptyList() },
            onConstructionElementDoubleTapClick = {},
            onConstructionElementLongClick = {},
        )
    }
}

/**
 * A lazy list of construction elements sorted by position. Each row is a Card whose highlight a
 * double tap or long click toggles. Sorting runs again on every recomposition of this composable.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun ConstructionElementList(
    modifier: Modifier = Modifier,
    constructionElementsWithType: () -> List<ConstructionElementWithType>,
    onConstructionElementDoubleTapClick: (ConstructionElementWithType) -> Unit,
    onConstructionElementLongClick: (Int) -> Unit,
) {
    val formatter = remember { DecimalFormat("#000") }
    // Example ordering: (2 km, 500 m) comes before (3 km, 10 m), which comes before (3 km, 200 m).
    // sortedWith is stable, so equal positions keep their input order.
    val sortedConstructionElements = constructionElementsWithType()
        .sortedWith(
            compareBy<ConstructionElementWithType> { it.constructionElement.positionStartKm }
                .thenBy { it.constructionElement.positionStartM }
        )
    LazyColumn(
        modifier = modifier,
    ) {
        items(sortedConstructionElements) { constructionElementWithType ->
            val type = { constructionElementWithType.constructionElementType }
            val constructionElement = { constructionElementWithType.constructionElement }
            // A per-row toggle remembered inside the item. Only the two handlers below flip it,
            // and it only changes the row's colour.
            var tapped by remember { mutableStateOf(false) }
            // Kilometre and metre both go through the "#000" formatter, so km 3 and metre 50 read
            // "003 + 050".
            val kmPlusText =
                { formatter.format(constructionElement().positionStartKm) + " + " + formatter.format(constructionElement().positionStartM) }
            val typeName = { type().typeName }
            // The placement id is mapped through PositionOnDriveway.fromId to a short arrow
            // marker.
            val placementStr = {
                when (PositionOnDriveway.fromId(constructionElement().placement)) {
                    PositionOnDriveway.LEFT -> "<"
                    PositionOnDriveway.CENTER -> "<>"
                    PositionOnDriveway.RIGHT -> ">"
                    // An element with no or another placement shows "-" both as its marker and in its
                    // description.
                    else -> "-"
                }
            }
            // The same placement id gives a longer description shown under the type name.
            val extendedInfo = {
                when (PositionOnDriveway.fromId(constructionElement().placement)) {
                    PositionOnDriveway.LEFT -> "С левой стороны"
                    PositionOnDriveway.CENTER -> "По обоим сторонам"
                    PositionOnDriveway.RIGHT -> "С правой стороны"
                    else -> "-"
                }
            }

            // While the row is tapped, both the Card background and the extra background modifier
            // switch to green.
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .then(if (tapped) Modifier.background(Color.Green) else Modifier)
                    .combinedClickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = LocalIndication.current,
                        onDoubleClick = {
                            onConstructionElementDoubleTapClick(constructionElementWithType)
                            tapped = !tapped
                        },
                        onLongClick = {
                            onConstructionElementLongClick(constructionElement().id)
                            tapped = !tapped
                        },
                        onClick = {},
                    ),
                shape = RoundedCornerShape(0),
                backgroundColor = if (tapped) Color.Green else androidx.compose.material.MaterialTheme.colors.surface,
            ) {
                // The lambdas are passed down, so each text reads its value where it is drawn.
                ConstructionElement(
                    kmPlusText = kmPlusText,
                    typeName = typeName,
                    extendedInfo = extendedInfo,
                    placementStr = placementStr,
                )
            }
        }
    }
}

/**
 * Splits the row width 4:1 between the description and the position column. With 500 px available,
 * that is 400 px for the type and description and 100 px for the km and marker.
 */
@Composable
internal fun ConstructionElement(
    kmPlusText: () -> String,
    typeName: () -> String,
    extendedInfo: () -> String,
    placementStr: () -> String,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        verticalAlignment = Alignment.Top,
    ) {
        ConstructionElementDescription(
            modifier = Modifier.weight(4f),
            typeName = typeName,
            extendedInfo = extendedInfo,
        )
        ConstructionElementPlacement(
            modifier = Modifier.weight(1f),
            kmPlusText = kmPlusText,
            placementStr = placementStr,
        )
    }
}

/**
 * Light-theme preview of ConstructionElementMarker in its selected state for a sample element.
 */
@Preview
@Composable
private fun ConstructionElementPreview() {
    IndorCuratorTheme {
        val constructionElement = ConstructionElement(
            id = UUID.randomUUID(),
            lat = 60.0,
            lon = 60.0,
            type = ElementType.Pillar,
            kilometricValue = 0,
            hundredthValue = 0,
            placement = Placement.Left,
            height = 0f,
            photoIdList = listOf(),
            angle = null,
            material = null,
            signType = null,
            connectionType = null,
        )
        ConstructionElementMarker(
            isSelected = true,
            constructionElement = constructionElement,
            modifier = Modifier,
            onClick = {},
        )
    }
}

/**
 * Dark-theme preview of ConstructionElementMarker in its unselected state for a sample element.
 */
@Preview
@Composable
private fun ConstructionElementDarkThemePreview() {
    IndorCuratorTheme(darkTheme = true) {
        val constructionElement = ConstructionElement(
            id = UUID.randomUUID(),
            lat = 60.0,
            lon = 60.0,
            type = ElementType.Pillar,
            kilometricValue = 0,
            hundredthValue = 0,
            placement = Placement.Left,
            height = 0f,
            photoIdList = listOf(),
            angle = null,
            material = null,
            signType = null,
            connectionType = null,
        )
        ConstructionElementMarker(
            isSelected = false,
            constructionElement = constructionElement,
            modifier = Modifier,
            onClick = {},
        )
    }
}

/**
 * A right-aligned column with the position in the primary colour above the marker. The marker line
 * is skipped when placementStr returns null.
 */
@Composable
internal fun ConstructionElementPlacement(
    modifier: Modifier,
    kmPlusText: () -> String,
    placementStr: () -> String?,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.End,
    ) {
        Text(
            text = kmPlusText(),
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.bodySmall
        )
        placementStr()?.let {
            Text(
                text = it,
                color = MaterialTheme.colorScheme.onBackgroundVariant,
                textAlign = TextAlign.End,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}

/**
 * A left-aligned column with the type name above the description, which is skipped when null.
 * Overflowing text is clipped, not ellipsized.
 */
@Composable
internal fun ConstructionElementDescription(
    modifier: Modifier,
    typeName: () -> String,
    extendedInfo: () -> String?,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = typeName(),
            color = MaterialTheme.colorScheme.onBackground,
            overflow = TextOverflow.Clip,
            style = MaterialTheme.typography.bodyMedium
        )
        extendedInfo()?.let {
            Text(
                text = it,
                color = MaterialTheme.colorScheme.onBackgroundVariant,
                overflow = TextOverflow.Clip,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}

// Draws the scrollable list of defects, with a formatter remembered across recompositions.
@Composable
internal fun DefectsList(
    modifier: Modifier = Modifier,
    defects: () -> List<DomainDefect>,
    onDefectItemClick: (Int) -> Unit,
) {
    // "#000" pads metres to three digits, so 7 prints as "007".
    val formatter = remember { DecimalFormat("#000") }

    LazyColumn(modifier = modifier) {
        // Rows get no key, so each is identified by its position in defectList.
        val defectList = defects()
        items(defectList) { defect ->
            DefectsListItem(defect, onDefectItemClick, formatter)
        }
    }

}

// One row of the list; a click hands the defect's id on.
@Composable
private fun DefectsListItem(defect: DomainDefect, onDefectItemClick: (Int) -> Unit, formatter: DecimalFormat) {
    // The Box fills the row's width, making the full width the tap target.
    Box(modifier = Modifier.fillMaxWidth().clickable(onClick = DefectsListItemClick(onDefectItemClick, defect))) {
        DefectItem(defect, formatter)
    }
}

// Draws one defect as a list row, with its placement, type name, status icon and date.
@Composable
internal fun DefectItem(defect: DomainDefect, formatter: DecimalFormat) {
    // Status is computed against the current time on each recomposition, from whether the defect
    // is present and from its liquidation date. Colour and icon are both derived from it.
    val defectStatus = getEliminationStatus(
        ZonedDateTime.now(),
        defect.lastDetail.defectPresence,
        defect.lastDetail.liquidationDate
    )
    val defectStatusColor = getStatusColor(defectStatus)
    val defectStatusIcon = getStatusIcon(defectStatus)
    // IntrinsicSize.Max gives the row the height of its tallest column. That lets the right
    // column's fillMaxHeight and SpaceBetween put the icon at the top and the date at the bottom.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Max),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Column(
            modifier = Modifier.weight(4.5f),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {
            // The position reads km, " + ", then metres through "#000": km 15 with 7 m reads "15 +
            // 007", and a null km prints "-".
            DefectPlacement(modifier = Modifier, pointBegin = {
                "${defect.lastDetail.pointBegin.locationKm ?: "-"} + ${formatter.format(defect.lastDetail.pointBegin.locationMeter) ?: "-"}"
            })

            // The name uses shortName when present, falls back to name, and is empty when the
            // defect has no typeWithDocument.
            val defectName = defect.typeWithDocument?.let {
                it.defectTypeEntity.run {
                    shortName ?: name
                }
            } ?: ""

            Text(
                text = defectName,
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onBackground,
                overflow = TextOverflow.Clip,
            )
        }
        // Weights 4.5 and 1.5 give the left column three quarters of the row and this column one
        // quarter.
        Column(
            modifier = Modifier
                .weight(1.5f)
                .fillMaxHeight(),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.End
        ) {
            Icon(
                painter = defectStatusIcon,
                contentDescription = "",
                tint = defectStatusColor
            )
            // The liquidation date is turned into text by convertToReadableTimeLess.
            Text(
                defect.lastDetail.liquidationDate.convertToReadableTimeLess(),
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onBackground
            )
        }
    }
}

/**
 * Bold, end-aligned text of the position. The alignment only shows when the modifier gives the
 * Text more width than its content needs.
 */
@Composable
internal fun DefectPlacement(
    modifier: Modifier,
    pointBegin: () -> String
) {
    Text(
        text = pointBegin(),
        modifier = modifier,
        color = MaterialTheme.colorScheme.onBackground,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.End,
        style = MaterialTheme.typography.bodyLarge
    )
}

/**
 * A column with the defect name in onBackground above the date in the muted variant colour; each
 * is read from its lambda while drawing.
 */
@Composable
private fun DefectNameWithDate(
    modifier: Modifier = Modifier,
    defectName: () -> String,
    liquidationDate: () -> String
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = defectName(),
            color = MaterialTheme.colorScheme.onBackground,
            overflow = TextOverflow.Clip,
            style = MaterialTheme.typography.bodyMedium
        )
        Text(
            text = liquidationDate(),
            color = MaterialTheme.colorScheme.onBackgroundVariant,
            style = MaterialTheme.typography.bodySmall
        )
    }
}
