/*
 * Builds the screen that lists the road sections belonging to one controlled object, optionally
 * narrowed to one driving direction. The stateful entry point resolves a view model and two
 * repositories through Koin, loads the object once per id and collects the section list as a flow
 * into Compose state. It then hands plain data and callbacks to a stateless layout, which the
 * previews also render with generated data. A null section list means the list is still loading,
 * an empty list means nothing matched, and in the filter scenario every choice is also written to
 * the data store before navigation continues.
 */
package com.selleza.indorcurator.ui.defects.sections

import android.content.res.Configuration.UI_MODE_NIGHT_YES
import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.FabPosition
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import com.selleza.indorcurator.common.repositoryimpl.ControlledObjectRepositoryImpl
import com.selleza.indorcurator.common.repositoryimpl.ControlledSectionRepositoryImpl
import com.selleza.indorcurator.database.controlled_object.entity.ControlledObjectEntity
import com.selleza.indorcurator.database.controlled_section.entity.ControlledSectionEntity
import com.selleza.indorcurator.database.embeddable.PositionOnRoad
import com.selleza.indorcurator.logic.stat.StatCollector
import com.selleza.indorcurator.model.enums.DrivingDirection
import com.selleza.indorcurator.ui.components.list.CircularProgressWithMessage
import com.selleza.indorcurator.ui.components.list.EmptyListMessage
import com.selleza.indorcurator.ui.components.topbar.SingleLevelAppBar
import com.selleza.indorcurator.ui.defects.DefectFeatureScenario
import com.selleza.indorcurator.ui.theme.IndorCuratorTheme
import com.selleza.indorcurator.ui.theme.PADDING_BIG
import com.selleza.indorcurator.ui.theme.PADDING_MEDIUM
import com.selleza.indorcurator.ui.theme.divider
import com.selleza.indorcurator.ui.theme.topAppBarBackground
import com.selleza.indorcurator.ui.theme.topAppBarContent
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import org.koin.java.KoinJavaComponent
import java.util.Date
import java.util.UUID

/**
 * Stateful entry point that turns ids and the scenario into the data and callbacks the stateless
 * layout needs; all data access happens here, so the layout below can be previewed without Koin.
 */
@Composable
fun ListControlledSectionScreen(
    controlledObjectId: Int,
    drivingDirectionId: Int?,
    scenario: DefectFeatureScenario,
    onControlledSectionClicked: (controlledSectionId: Int) -> Unit,
    onBackClicked: () -> Unit,
) {
    // The view model is used only to persist the chosen section id in the filter scenario; the two
    // repositories supply the object header and the section list.
    val viewModel = koinViewModel<ListControlledSectionViewModel>()
    val controlledSectionRepository = koinInject<ControlledSectionRepositoryImpl>()
    val controlledObjectRepository = koinInject<ControlledObjectRepositoryImpl>()

    // controlled object
    var controlledObject by remember { mutableStateOf<ControlledObjectEntity?>(null) }

    // logEvent
    LaunchedEffect(viewModel) {
        // The collector is resolved lazily by the delegate on its first use in the next line, and
        // the effect keyed on the view model makes the screen-view event fire once per view model
        // rather than on each recomposition.
        val stat: StatCollector by KoinJavaComponent.inject(StatCollector::class.java)
        stat.logEventScreenView(StatCollector.ScreenViews.CONTROLLED_SECTION_LIST)
    }

    // get controlledObject by id
    LaunchedEffect(controlledObjectId) {
        // The object is fetched off the composition inside the effect and shows up in state
        // afterwards, so the first frames run with a null object and the top bar omits its
        // subtitle until the lookup returns.
        controlledObject = controlledObjectRepository.getByIdLegacy(controlledObjectId)
        Log.i("ListControlledSectionScreen", "controlledObject = ${controlledObject?.id}")
    }

    // get controlledSections by controlledObjectId
    val controlledSections: List<ControlledSectionEntity>? by controlledSectionRepository
        .selectByControlledObjectIdWithDrivingDirectionFlow(
            controlledObjectId = controlledObjectId,
            drivingDirection = DrivingDirection.fromId(drivingDirectionId)
        )
        .collectAsState(initial = null)

    // This runs on every recomposition, so it logs once with a null list before the first emission
    // and again on each later recomposition.
    Log.i("ListControlledSectionScreen","controlledSections.size = ${controlledSections?.size}, controlledSections = $controlledSections")

    // The select-all button is shown only in the filter scenario, and both callbacks write to the
    // data store only in that scenario before calling the navigation callback.
    ListControlledSectionStateless(
        controlledObject = controlledObject,
        controlledSections = controlledSections,
        drivingDirectionId = drivingDirectionId,
        selectAll = scenario == DefectFeatureScenario.FROM_FILTER,
        onSelectAll = {
            if (scenario == DefectFeatureScenario.FROM_FILTER) {
                // The select-all choice sends id 0 both to the data store and to the caller, so
                // the code on the receiving side has to treat 0 as the choice that covers the
                // whole list.
                viewModel.saveControlledSectionToDataStore(controlledSectionId = 0)
            }
            onControlledSectionClicked(0)
        },
        onControlledSectionClicked = { controlledSectionId ->
            if (scenario == DefectFeatureScenario.FROM_FILTER) {
                // The id is saved before the caller navigates, so whatever the next screen reads
                // from the data store already holds this choice.
                viewModel.saveControlledSectionToDataStore(controlledSectionId = controlledSectionId)
            }
            onControlledSectionClicked(controlledSectionId)
        },
        onBackClicked = onBackClicked,
    )
}

/**
 * Stateless layout driven only by its arguments; the defaults let previews omit anything they do
 * not need to show.
 */
@Composable
internal fun ListControlledSectionStateless(
    controlledObject: ControlledObjectEntity? = null,
    controlledSections: List<ControlledSectionEntity>? = emptyList(),
    drivingDirectionId: Int? = 20,
    selectAll: Boolean = false,
    onSelectAll: () -> Unit = {},
    onControlledSectionClicked: (controlledSectionId: Int) -> Unit = {},
    onBackClicked: () -> Unit = {},
) {
    // The top bar and the centred floating button sit outside the scrolling column, so they stay
    // in place while a long list scrolls under them.
    Scaffold(
        topBar = {
            ListControlledSectionScreenTopBar(
                controlledObject = controlledObject,
                drivingDirectionId = drivingDirectionId,
                onBackClicked = onBackClicked
            )
        },
        floatingActionButton = {
            when (selectAll) {
                // The extended button is composed only when selectAll is true; in the other branch
                // the slot emits nothing and the scaffold shows no button.
                true -> ExtendedFloatingActionButton(
                    onClick = onSelectAll,
                    containerColor = MaterialTheme.colorScheme.primary,
                ) {
                    Text("Все участки")
                }

                else -> Unit
            }
        },
        floatingActionButtonPosition = FabPosition.Center
    ) { pv ->
        Column(
            modifier = Modifier
                .padding(pv)
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
        ) {
            // A null list is the loading state, because the screen collects with a null initial
            // value, and it differs from an empty result, which gets the empty message below.
            if (controlledSections == null) {
                CircularProgressWithMessage("Загрузка…")
            } else if (controlledSections.isNotEmpty()) {
                // The sort orders by short name and then by the position string. compareBy puts
                // nulls before any value, so sections with no short name come first, ordered among
                // themselves by position string, and named sections follow in name order. In the
                // previews, indices 4 to 100 come first and the three named ones come last.
                val sortedControlledSections = controlledSections.sortedWith(
                    compareBy({ it.shortName }, { it.getPositionAsString() })
                )
                // Every row is composed at once inside a scrolling column rather than a lazy list,
                // so the whole list is built even when only part of it is visible.
                sortedControlledSections.forEach { controlledSection: ControlledSectionEntity ->
                    val controlledSectionName: String = controlledSection.shortName
                        ?: controlledSection.getPositionAsString()
                    // The row shows the short name when there is one and the position string
                    // otherwise, and it passes back the section's own id rather than its place in
                    // the sorted list.
                    ListItemControlledSection(
                        controlledSectionName = controlledSectionName,
                        onControlledSectionClicked = { onControlledSectionClicked(controlledSection.id) }
                    )
                }
            } else {
                // Reached only when the flow has emitted a non-null but empty list.
                EmptyListMessage("Список пуст")
            }
        }
    }
}

/**
 * A single tappable row: the section name with a hairline divider under it.
 */
@Composable
private fun ListItemControlledSection(
    controlledSectionName: String,
    onControlledSectionClicked: () -> Unit,
) {
    // The clickable modifier sits on the outer column, so a tap on the padding or on the divider
    // also selects the row.
    Column(modifier = Modifier.clickable { onControlledSectionClicked() }) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(PADDING_BIG),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = controlledSectionName,
                style = MaterialTheme.typography.bodyLarge
            )
        }
        // The divider starts at the same inset as the text, so rows are separated without the line
        // running to the left edge.
        HorizontalDivider(
            modifier = Modifier.padding(start = PADDING_BIG),
            thickness = Dp.Hairline,
            color = MaterialTheme.colorScheme.divider
        )
    }
}

/**
 * Top bar made of a fixed title bar and, once the object has loaded, a subtitle naming the object
 * and the driving direction.
 */
@Composable
private fun ListControlledSectionScreenTopBar(
    controlledObject: ControlledObjectEntity?,
    drivingDirectionId: Int?,
    onBackClicked: () -> Unit,
) {
    Column(
        modifier = Modifier.background(color = MaterialTheme.colorScheme.topAppBarBackground)
    ) {
        // The back action is passed straight through, so the caller alone decides what going back
        // does.
        SingleLevelAppBar(
            title = "Участки контроля",
            onBackClick = onBackClicked,
        )
        // title = controlledObjectName + drivingDirectionName
        if (controlledObject != null) {
            // The spacers above and below give the subtitle vertical padding, and they are left
            // out along with the text while the object is null, so the bar keeps its title-only
            // height until the object arrives.
            Spacer(Modifier.height(PADDING_MEDIUM))
            // When DrivingDirection.fromId returns null for the given id, the subtitle shows the
            // fixed fallback label after the arrow instead of a direction name.
            Text(
                text = "${controlledObject.name} → ${DrivingDirection.fromId(drivingDirectionId)?.shortNameRu ?: "ПХ+ОХ"}",
                modifier = Modifier.padding(horizontal = PADDING_BIG),
                color = MaterialTheme.colorScheme.topAppBarContent,
                style = MaterialTheme.typography.bodySmall
            )
            // The lower spacer matches the upper one, so the subtitle keeps equal space above and
            // below.
            Spacer(Modifier.height(PADDING_MEDIUM))
        }
    }
}

/**
 * Portrait light preview with 100 sections, enough to exercise scrolling and the null-first sort
 * order.
 */
@Preview(name = "Controlled section list")
@Composable
private fun ListControlledSectionScreenPreview() {
    IndorCuratorTheme {
        // Only indices 1 to 3 get a short name, so the preview shows named rows and rows that fall
        // back to the position string at the same time.
        ListControlledSectionStateless(
            controlledObject = ControlledObjectEntity(
                id = 1, name = "Спб — Ям", externalId = UUID(0, 1), maintenanceLevelId = 1, roadCategoryId = 1, positionStart = 0.0,
                positionStartKm = 0, positionStartM = 0.0, positionFinishKm = 100, positionFinishM = 0.0, updatedTs = Date()
            ),
            controlledSections = (1..100).map { index ->
                ControlledSectionEntity(
                    id = index,
                    externalId = UUID(0, index.toLong()),
                    controlledObjectId = 1,
                    position = PositionOnRoad(index, 0.0, index + 1, 0.0),
                    shortName = when (index) {
                        1 -> "СТВр – БорЗап"
                        2 -> "ПечорскКлцн – Вруд"
                        3 -> "Сясьстрой – Кафт"
                        else -> null
                    },
                    roadCategoryId = 1, maintenanceLevelId = 1, updatedTs = Date(),
                )
            }
        )
    }
}

/**
 * Landscape light preview with 20 sections, to check the centred button and the subtitle in a
 * wide, short layout.
 */
@Preview(name = "Controlled section list", device = "spec:parent=pixel_5,orientation=landscape")
@Composable
private fun ListControlledSectionScreenLandscapePreview() {
    IndorCuratorTheme {
        ListControlledSectionStateless(
            controlledObject = ControlledObjectEntity(
                id = 1, name = "Спб — Ям", externalId = UUID(0, 10), maintenanceLevelId = 1, roadCategoryId = 1, positionStart = 0.0,
                positionStartKm = 0, positionStartM = 0.0, positionFinishKm = 100, positionFinishM = 0.0, updatedTs = Date()
            ),
            controlledSections = (1..20).map { index ->
                ControlledSectionEntity(
                    id = index,
                    externalId = UUID(0, index.toLong()),
                    controlledObjectId = 10,
                    position = PositionOnRoad(index, 0.0, index + 1, 0.0),
                    shortName = when (index) {
                        1 -> "СТВр – БорЗап"
                        2 -> "ПечорскКлцн – Вруд"
                        3 -> "Сясьстрой – Кафт"
                        else -> null
                    },
                    roadCategoryId = 1, maintenanceLevelId = 1, updatedTs = Date(),
                )
            }
        )
    }
}

/**
 * Dark-theme portrait preview with 100 sections, to check the divider and top bar colours from the
 * night scheme.
 */
@Preview(name = "Controlled section list dark", uiMode = UI_MODE_NIGHT_YES)
@Composable
private fun ListControlledSectionScreenDarkThemePreview() {
    IndorCuratorTheme {
        ListControlledSectionStateless(
            controlledObject = ControlledObjectEntity(
                id = 1, name = "Спб — Ям", externalId = UUID(0, 5), maintenanceLevelId = 1, roadCategoryId = 1, positionStart = 0.0,
                positionStartKm = 0, positionStartM = 0.0, positionFinishKm = 100, positionFinishM = 0.0, updatedTs = Date()
            ),
            controlledSections = (1..100).map { index ->
                ControlledSectionEntity(
                    id = index,
                    externalId = UUID(0, index.toLong()),
                    controlledObjectId = 5,
                    position = PositionOnRoad(index, 0.0, index + 1, 0.0),
                    shortName = when (index) {
                        1 -> "СТВр – БорЗап"
                        2 -> "ПечорскКлцн – Вруд"
                        3 -> "Сясьстрой – Кафт"
                        else -> null
                    },
                    roadCategoryId = 1, maintenanceLevelId = 1, updatedTs = Date(),
                )
            }
        )
    }
}

/**
 * Dark-theme landscape preview with 20 sections, covering the last combination of theme and
 * orientation.
 */
@Preview(name = "Controlled section list dark", device = "spec:parent=pixel_5,orientation=landscape", uiMode = UI_MODE_NIGHT_YES)
@Composable
private fun ListControlledSectionScreenDarkThemeLandscapePreview() {
    IndorCuratorTheme {
        ListControlledSectionStateless(
            controlledObject = ControlledObjectEntity(
                id = 1, name = "Спб — Ям", externalId = UUID(0, 15), maintenanceLevelId = 1, roadCategoryId = 1, positionStart = 0.0,
                positionStartKm = 0, positionStartM = 0.0, positionFinishKm = 100, positionFinishM = 0.0, updatedTs = Date()
            ),
            controlledSections = (1..20).map { index ->
                ControlledSectionEntity(
                    id = index,
                    externalId = UUID(0, index.toLong()),
                    controlledObjectId = 15,
                    position = PositionOnRoad(index, 0.0, index + 1, 0.0),
                    shortName = when (index) {
                        1 -> "СТВр – БорЗап"
                        2 -> "ПечорскКлцн – Вруд"
                        3 -> "Сясьстрой – Кафт"
                        else -> null
                    },
                    roadCategoryId = 1, maintenanceLevelId = 1, updatedTs = Date(),
                )
            }
        )
    }
}
