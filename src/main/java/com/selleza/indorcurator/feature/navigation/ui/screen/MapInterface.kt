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
    val density = LocalDensity.current

    // These unitless anchors are replaced on every measure pass by pixel anchors built from
    // measured heights.
    val outerAnchors = DraggableAnchors {
        RoadInfo.COLLAPSED at 0f
        RoadInfo.EXPANDED at 1f
    }
    // Remembered once, so drag position and settled value survive recomposition; the measure
    // policy reads the same instance.
    val currentState = remember {
        AnchoredDraggableState(
            initialValue = RoadInfo.BALANCED,
            anchors = outerAnchors,
            positionalThreshold = { distance -> distance * 0.5f },
            velocityThreshold = { with(density) { 56.dp.toPx() } },
            snapAnimationSpec = tween(),
            decayAnimationSpec = exponentialDecay()
        )
    }

    Layout(
        contents = listOf(
            {
                MissionBlock(
                    modifier = Modifier.padding(16.dp),
                    onChangeMissionClick = onChangeMissionClick,
                    activeMissionName = activeMissionName,
                    onLayerClick = onLayerClick,
                    onRotationButtonClick = onRotationButtonClick
                )
            },
            {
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
                CurrentRoad(
                    modifier = Modifier
                        .fillMaxWidth()
                        .offset {
                            // The lambda form reads the offset during placement, so dragging moves
                            // the block without recomposing it.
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
                TabsBlock(
                    listState = listState,
                    onChangeListState = onChangeListState
                )
            },
            {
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
            MultiContentMeasurePolicy { measurables, constraints ->
                val topBlockMeasurable = measurables[0]
                // Indices follow the order of the contents list above; each slot can hold several
                // measurables, so heights are summed.
                val actionsMeasurable = measurables[1]
                val currentInfoMeasurable = measurables[2]
                val tabsMeasurable = measurables[3]
                val itemsList = measurables[4]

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

                // The range shifts with measured sizes. For example, with maxHeight 2000, top
                // block 200 and current road 150, MAX sits at 1800 and MIN at 1650.
                val anchors = DraggableAnchors {
                    RoadInfo.EXPANDED at (constraints.maxHeight - topBlockHeight).toFloat()
                    RoadInfo.COLLAPSED at (constraints.maxHeight - topBlockHeight - currentInfoHeight).toFloat()
                }
                // Anchors must be updated before requireOffset is read below. Passing currentValue
                // keeps the block at its settled anchor when sizes change.
                currentState.updateAnchors(anchors, currentState.currentValue)

                // The actions block is forced to exactly the current drag offset in height, so it
                // grows and shrinks as the road block is dragged.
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
                val actionBlockHeight = actionsPlaceable.sumOf { it.height }

                // The list takes whatever height is left below the other blocks
                val listPlaceable = itemsList.map {
                    // A negative remainder is clamped to 0 because Constraints rejects negative
                    // sizes. With tabs of 100 and the MIN example above, the remainder is 2000 -
                    // 100 - 150 - 1650 - 200 = -100, so the list gets 0.
                    val listHeight = (constraints.maxHeight -
                            tabsHeight -
                            currentInfoHeight - actionBlockHeight - topBlockHeight).let {
                        if (it > 0) it else 0
                    }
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

                // The layout always fills the incoming maximum size, so constraints.maxHeight must
                // be bounded.
                layout(
                    width = constraints.maxWidth,
                    height = constraints.maxHeight
                ) {
                    topBlockPlaceable.forEach {
                        it.place(0, 0)
                    }

                    // Placed at the origin, it spans from the top edge down to the drag offset and
                    // overlaps the top block.
                    actionsPlaceable.forEach {
                        it.place(
                            0,
                            0,
                        )
                    }

                    // The road block starts at the top block height plus the drag offset; tabs and
                    // list stack directly beneath it.
                    currentInfoPlaceable.forEach {
                        it.place(
                            0,
                            topBlockHeight +
                                    currentState.requireOffset().roundToInt()
                        )
                    }

                    tabsPlaceable.forEach {
                        it.place(
                            0,
                            topBlockHeight +
                                    currentState.requireOffset().roundToInt() +
                                    currentInfoHeight
                        )
                    }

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
