/*
 * Shows the controlled objects of an inspection as a scrollable list and turns taps on them into
 * calls that carry an object id plus an optional section id and driving-direction id. The stateful
 * entry point gets its view model from Koin, logs a screen view, filters by inspection and hands
 * the collected lists to a stateless layout. The layout shows a loading indicator, an empty-list
 * message or one row per object. Each row matches sections to its object and chooses between a
 * whole-row tap and separate per-direction buttons.
 */
package com.selleza.indorcurator.ui.defects.objects

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.NavigateNext
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import com.selleza.indorcurator.database.controlled_object.entity.ControlledObjectEntity
import com.selleza.indorcurator.database.controlled_section.entity.ControlledSectionEntity
import com.selleza.indorcurator.database.embeddable.PositionOnRoad
import com.selleza.indorcurator.logic.stat.StatCollector
import com.selleza.indorcurator.model.enums.DrivingDirection
import com.selleza.indorcurator.ui.components.list.CircularProgressWithMessage
import com.selleza.indorcurator.ui.components.list.EmptyListMessage
import com.selleza.indorcurator.ui.components.topbar.BackAction
import com.selleza.indorcurator.ui.defects.DefectFeatureScenario
import com.selleza.indorcurator.ui.defects.utils.getPositionAsString
import com.selleza.indorcurator.ui.theme.IndorCuratorTheme
import com.selleza.indorcurator.ui.theme.PADDING_BIG
import com.selleza.indorcurator.ui.theme.PADDING_MEDIUM
import com.selleza.indorcurator.ui.theme.divider
import com.selleza.indorcurator.ui.theme.topAppBarBackground
import com.selleza.indorcurator.ui.theme.topAppBarContent
import org.koin.androidx.compose.koinViewModel
import org.koin.java.KoinJavaComponent
import java.util.Date
import java.util.UUID

/**
 * Needs a Koin-provided ListControlledObjectViewModel. The outer callback is invoked on every item
 * tap, whatever the scenario.
 */
@Composable
fun ListControlledObjectScreen(
    inspectionId: Int,
    defectFeatureScenario: DefectFeatureScenario,
    onControlledObjectClicked: (controlledObjectId: Int, controlledSectionId: Int?, drivingDirectionId: Int?) -> Unit,
    onBackClicked: () -> Unit,
) {
    val viewModel: ListControlledObjectViewModel = koinViewModel()
    // The initial null, rather than an empty list, is what lets the stateless layout tell "still
    // loading" apart from "nothing found".
    val controlledObjects by viewModel.controlledObjects.collectAsState(null)
    val controlledSections by viewModel.controlledSections.collectAsState(listOf())

    // Keyed on the view model, so the screen view is logged once per view-model instance and not
    // on every recomposition.
    LaunchedEffect(viewModel) {
        val stat: StatCollector by KoinJavaComponent.inject(StatCollector::class.java)
        stat.logEventScreenView(StatCollector.ScreenViews.CONTROLLED_OBJ_LIST)
    }

    // An inspectionId of 0 skips the filter call, so the view model's list is left unfiltered by
    // inspection. A changed id re-runs the effect.
    LaunchedEffect(inspectionId) {
        if (inspectionId != 0) {
            viewModel.controlledObjectsFilterByInspectionId(inspectionId)
        }
    }

    ListControlledObjectScreenStateless(
        controlledObjects = controlledObjects,
        controlledSections = controlledSections,
        onControlledObjectClicked = { id, csId, drivingDirection ->
            if (defectFeatureScenario == DefectFeatureScenario.FROM_FILTER) {
                // Only in the FROM_FILTER scenario is the selection also stored in the view model,
                // before the caller's callback runs.
                viewModel.onSelectControlledObject(id, csId, drivingDirection)
            }
            onControlledObjectClicked(id, csId, drivingDirection)
        },
        onBackClicked = onBackClicked
    )
}

/**
 * Holds no state of its own. The defaults let previews and tests call it with no arguments, which
 * yields an empty list and no-op callbacks.
 */
@Composable
internal fun ListControlledObjectScreenStateless(
    controlledObjects: List<ControlledObjectEntity>? = listOf(),
    controlledSections: List<ControlledSectionEntity> = listOf(),
    onControlledObjectClicked: (controlledObjectId: Int, controlledSectionId: Int?, drivingDirectionId: Int?) -> Unit = { _: Int, _: Int?, _: Int? -> },
    onBackClicked: () -> Unit = {},
) {
    Scaffold(
        topBar = { ListControlledObjectScreenTopBar(onBackClicked) },
        content = {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(it)
                    .verticalScroll(rememberScrollState())
            ) {
                // Null means loading, non-empty means rows and empty means the empty-list message.
                // Every row is composed at once inside a scrolling Column, not lazily.
                when {
                    controlledObjects == null -> CircularProgressWithMessage(message = "Загрузка…")
                    controlledObjects.isNotEmpty() -> controlledObjects.forEach { controlledObject ->
                        ListItemControlledObject(
                            controlledObject,
                            controlledSections,
                            onControlledObjectClicked
                        )
                    }

                    else -> EmptyListMessage(message = "Список пуст")
                }
            }
        }
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ListControlledObjectScreenTopBar(
    onBackClicked: () -> Unit = {},
) {
    TopAppBar(
        title = { Text("Список объектов контроля") },
        navigationIcon = { BackAction(onBackClicked) },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = MaterialTheme.colorScheme.topAppBarBackground,
            navigationIconContentColor = MaterialTheme.colorScheme.topAppBarContent,
            titleContentColor = MaterialTheme.colorScheme.topAppBarContent,
        )
    )
}

/**
 * Renders one object. "Has both directions" here means at least one FORWARD and at least one
 * BACKWARD section belong to this object, which implies at least two sections.
 */
@Composable
private fun ListItemControlledObject(
    controlledObject: ControlledObjectEntity,
    controlledSections: List<ControlledSectionEntity>,
    onControlledObjectClicked: (controlledObjectId: Int, controlledSectionId: Int?, drivingDirectionId: Int?) -> Unit,
) {
    // sortedBy uses the enum's natural order, and a null direction sorts first. The two-button
    // branch below relies on this order to map index 0 and index 1 to the buttons.
    val sects =
        controlledSections.filter { it.controlledObjectId == controlledObject.id }.sortedBy { it.drivingDirection }
    val hasSomeDrivingDirections =
        sects.any { it.drivingDirection == DrivingDirection.DRIVING_DIRECTION_FORWARD } &&
                sects.any { it.drivingDirection == DrivingDirection.DRIVING_DIRECTION_BACKWARD }
    // Yields a position only when both directions exist. Otherwise pos is always null, whatever
    // the sections hold.
    val pos = sects.firstOrNull { it.position != null && hasSomeDrivingDirections }?.position
    val lengthControlledSection =
        pos.getPositionAsString()
    // A non-separated object is labelled as both directions. A separated one with only one
    // direction takes the first section's short name, or "?" when it has no sections or a null
    // direction. When both directions exist, the label is empty because the buttons carry the
    // direction.
    val drivingDirection = when {
        !controlledObject.isSeparatedDrivingDirections -> "ПХ+ОХ"
        !hasSomeDrivingDirections -> sects.getOrNull(
            0
        )?.drivingDirection?.shortNameRu ?: "?"

        else -> ""
    }
    // The whole row is tappable only when the object lacks both directions. With exactly one
    // section, that section's id and direction are sent. With zero or several sections, the tap
    // sends the object id with null section and null direction.
    Column(
        modifier = Modifier
            .clickable(
                enabled = !hasSomeDrivingDirections,
                onClick = {
                    if (sects.size == 1) {
                        val cs = sects[0]
                        onControlledObjectClicked(
                            controlledObject.id,
                            cs.id,
                            cs.drivingDirection?.id
                        )
                    } else {
                        onControlledObjectClicked(controlledObject.id, null, null)
                    }
                },
            )
            .padding(start = PADDING_BIG, top = PADDING_BIG, end = PADDING_BIG)
    ) {
        Row(
            modifier = Modifier
                .padding(bottom = PADDING_MEDIUM)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The name column is narrowed to half width to leave room for the two direction
            // buttons, and is otherwise 0.9 so the chevron fits.
            Text(
                text = controlledObject.name,
                modifier = Modifier
                    .fillMaxWidth(if (hasSomeDrivingDirections) 0.5f else 0.9f),
                style = MaterialTheme.typography.bodyLarge,
            )
            if (hasSomeDrivingDirections) {
                TextButton(
                    onClick = {
                        if (sects.size == 2) {
                            // With exactly two sections the sorted pair is used, so ОХ takes index
                            // 1 and ПХ takes index 0. Which section each button opens therefore
                            // follows the enum ordering of DrivingDirection.
                            val cs = sects[1]
                            onControlledObjectClicked(
                                controlledObject.id,
                                cs.id,
                                cs.drivingDirection?.id
                            )
                        } else {
                            // Reached only with three or more sections, since both directions
                            // require at least two. No single section is chosen, only the BACKWARD
                            // direction id.
                            onControlledObjectClicked(
                                controlledObject.id,
                                null,
                                DrivingDirection.DRIVING_DIRECTION_BACKWARD.id
                            )
                        }
                    },
                    content = { Text("ОХ") }
                )
                TextButton(
                    onClick = {
                        if (sects.size == 2) {
                            val cs = sects[0]
                            onControlledObjectClicked(
                                controlledObject.id,
                                cs.id,
                                cs.drivingDirection?.id
                            )
                        } else {
                            // The same three-or-more case for ПХ, which passes the FORWARD
                            // direction id with a null section.
                            onControlledObjectClicked(
                                controlledObject.id,
                                null,
                                DrivingDirection.DRIVING_DIRECTION_FORWARD.id
                            )
                        }
                    },
                    content = { Text("ПХ") }
                )
            } else {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.NavigateNext,
                    contentDescription = null,
                )
            }
        }
        // With more than two sections the line is blank. Example: one FORWARD and one BACKWARD
        // section, the first with a position, gives an empty direction label, so only the position
        // string is shown. A non-separated object shows "ПХ+ОХ → position" only when the position
        // string is non-empty.
        val statusText = if (sects.size <= 2) {
            if (drivingDirection.isNotEmpty() && lengthControlledSection.isNotEmpty()) {
                "$drivingDirection → $lengthControlledSection"
            } else if (lengthControlledSection.isNotEmpty()) lengthControlledSection else ""
        } else ""
        Text(
            text = statusText,
            modifier = Modifier.padding(bottom = PADDING_MEDIUM),
            color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.5f),
            style = MaterialTheme.typography.bodyMedium
        )
        // The divider is indented on the start side only, so it stops short of the row's leading
        // edge.
        HorizontalDivider(
            modifier = Modifier.padding(start = PADDING_BIG),
            thickness = Dp.Hairline,
            color = MaterialTheme.colorScheme.divider
        )
    }
}

@Preview(device = "id:pixel_5")
@Composable
private fun ListControlledObjectPreview() {
    IndorCuratorTheme {
        // Neither sample section's controlledObjectId matches the object's id 18071. The single
        // row therefore renders with no sections, the "ПХ+ОХ" label and a whole-row tap that sends
        // null section and null direction.
        ListControlledObjectScreenStateless(
            controlledObjects = listOf(
                ControlledObjectEntity(
                    id = 18071,
                    name = "ШК2-4 10-00",
                    isSeparatedDrivingDirections = false,
                    externalId = UUID.randomUUID(), maintenanceLevelId = 1, roadCategoryId = 1, positionStart = 0.0,
                    positionStartKm = 0, positionStartM = 0.0, positionFinishKm = 10, positionFinishM = 0.0, updatedTs = Date(),
                ),
            ),
            controlledSections = listOf(
                ControlledSectionEntity(
                    id = 18061,
                    controlledObjectId = 18060,
                    drivingDirection = DrivingDirection.DRIVING_DIRECTION_FORWARD,
                    position = PositionOnRoad(34, 567.0, 890, 0.0),
                    externalId = UUID.randomUUID(), roadCategoryId = 1, maintenanceLevelId = 1, updatedTs = Date(),
                ),
                ControlledSectionEntity(
                    id = 18062,
                    controlledObjectId = 18061,
                    drivingDirection = DrivingDirection.DRIVING_DIRECTION_FORWARD,
                    position = PositionOnRoad(34, 567.0, 890, 0.0),
                    externalId = UUID.randomUUID(), roadCategoryId = 1, maintenanceLevelId = 1, updatedTs = Date(),
                )
            )
        )
    }
}
