/*
 * Shows inspections from a Koin-provided InspectionListViewModel, with the layout chosen by the
 * scenario argument. InspectionsListScreen collects the view model's uiState and branches on the
 * scenario. VIEW shows started, planned and finished sections under a top bar with a back action.
 * SET_ACTIVE and SELECT show only the started section, with no Scaffold. Every section goes
 * through ListWithHeader and draws each row with InspectionWithType, and click handlers pass the
 * inspection id upward together with an isStarted flag.
 */
package com.selleza.indorcurator.screens.list

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.runtime.collectAsState
import com.selleza.indorcurator.internal.model.GroupedInspectionsWithType
import com.selleza.indorcurator.internal.model.InspectionWithType
import com.selleza.indorcurator.ui.components.list.ActivatableListItem
import com.selleza.indorcurator.ui.components.list.ListStickyGroupName
import com.selleza.indorcurator.ui.components.topbar.BackAction
import com.selleza.indorcurator.ui.theme.topAppBarBackground
import com.selleza.indorcurator.ui.theme.topAppBarContent
import com.selleza.indorcurator.utils.convertToReadable
import org.koin.androidx.compose.koinViewModel

@Composable
fun InspectionsListScreen(
    scenario: InspectionListScenario,
    onBackClicked: () -> Unit,
    onInspectionClick: (inspectionId: Int, isStarted: Boolean) -> Unit
) {
    // The view model comes from Koin and is scoped to the current ViewModelStoreOwner, so the
    // calls to setInspectionAsActive below act on the same instance whose state is shown here.
    val viewModel: InspectionListViewModel = koinViewModel()
    // collectAsState turns the StateFlow-like uiState into Compose state, so every new emission
    // recomposes whichever branch is selected below.
    val uiState: GroupedInspectionsWithType by viewModel.uiState.collectAsState()

    when (scenario) {
        InspectionListScenario.VIEW ->
            InspectionsListScreenStateless(
                started = uiState.started,
                planned = uiState.planned,
                finished = uiState.finished,
                onBackClicked = onBackClicked,
                onInspectionClick = onInspectionClick
            )

        // Selecting a row first marks it active in the view model and then calls onBackClicked, so
        // the screen leaves right after the choice. The list is drawn bare, without the Scaffold
        // or top bar.
        InspectionListScenario.SET_ACTIVE ->
            StartedInspectionsList(
                startedInspectionList = uiState.started,
                onInspectionClick = { startedInspectionId: Int ->
                    viewModel.setInspectionAsActive(startedInspectionId = startedInspectionId)
                    onBackClicked()
                }
            )

        // Only started inspections are listed in this mode, so the flag sent upward is always
        // true.
        InspectionListScenario.SELECT ->
            StartedInspectionsList(
                startedInspectionList = uiState.started,
                onInspectionClick = { startedInspectionId ->
                    onInspectionClick(startedInspectionId, true)
                }
            )
    }
}

@Composable
private fun InspectionsListScreenStateless(
    started: List<InspectionWithType>,
    planned: List<InspectionWithType>,
    finished: List<InspectionWithType>,
    onBackClicked: () -> Unit,
    onInspectionClick: (inspectionId: Int, isStarted: Boolean) -> Unit
) {
    Scaffold(
        topBar = {
            InspectionsTopBar(
                onBackClicked = onBackClicked
            )
        }
    ) {
        // Only the top inset from the Scaffold's inner padding is applied, which keeps the first
        // section below the app bar.
        LazyColumn(
            modifier = Modifier
                .padding(
                    top = it.calculateTopPadding(),
                )
                .background(
                    color = MaterialTheme.colorScheme.background
                )
        ) {
            // Each whole section is a single lazy item holding a nested Column, so all rows of one
            // section are composed together rather than one by one.
            item {
                StartedInspectionsList(
                    startedInspectionList = started,
                    onInspectionClick = { startedInspectionId ->
                        onInspectionClick(startedInspectionId, true)
                    }
                )
            }
            item {
                PlannedInspectionsList(
                    listOfPlannedInspections = planned,
                    onInspectionClick = { plannedInspectionId ->
                        onInspectionClick(plannedInspectionId, false)
                    }
                )
            }
            item {
                // The two-argument callback is handed straight through, and
                // FinishedInspectionsList itself supplies false as the isStarted flag.
                FinishedInspectionsList(
                    finished = finished,
                    onInspectionClick = onInspectionClick
                )
            }
        }
    }
}

/**
 * TopAppBar is marked experimental in Material3, hence the opt-in. The title and actions are
 * empty, and all content colors come from the theme's top app bar extensions.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun InspectionsTopBar(
    onBackClicked: () -> Unit
) {
    TopAppBar(
        title = {},
        navigationIcon = {
            BackAction(onBackClicked = onBackClicked)
        },
        actions = {},
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = MaterialTheme.colorScheme.topAppBarBackground,
            navigationIconContentColor = MaterialTheme.colorScheme.topAppBarContent,
            titleContentColor = MaterialTheme.colorScheme.topAppBarContent,
            actionIconContentColor = MaterialTheme.colorScheme.topAppBarContent
        )
    )
}

@Composable
private fun StartedInspectionsList(
    startedInspectionList: List<InspectionWithType>,
    onInspectionClick: (inspectionId: Int) -> Unit
) {
    ListWithHeader(header = "Начатые") {
        // This is the only list that forwards isActive, so only started rows can show the active
        // state. A null beginDate becomes an empty date string.
        startedInspectionList.forEach { startedInspection: InspectionWithType ->
            InspectionWithType(
                onInspectionClick = { onInspectionClick(startedInspection.id) },
                name = startedInspection.name.uppercase(),
                date = startedInspection.beginDate?.convertToReadable() ?: "",
                comments = startedInspection.comments,
                isActive = startedInspection.isActive
            )
            HorizontalDivider()
        }
    }
}

@Composable
private fun FinishedInspectionsList(
    finished: List<InspectionWithType>,
    onInspectionClick: (inspectionId: Int, isStarted: Boolean) -> Unit
) {
    ListWithHeader(header = "Завершенные") {
        // The date is shown as a range. A missing end date leaves a trailing separator, for
        // example "<begin> - ", and if both dates are null the text is just " - ".
        finished.forEach { startedInspection: InspectionWithType ->
            InspectionWithType(
                onInspectionClick = { onInspectionClick(startedInspection.id, false) },
                name = startedInspection.name,
                date = "${startedInspection.beginDate?.convertToReadable() ?: ""} - " +
                    "${startedInspection.endDate?.convertToReadable() ?: ""}",
                comments = startedInspection.comments
            )
            HorizontalDivider()
        }
    }
}

@Composable
private fun PlannedInspectionsList(
    listOfPlannedInspections: List<InspectionWithType>,
    onInspectionClick: (inspectionId: Int) -> Unit
) {
    ListWithHeader(header = "Задания") {
        // Planned rows show only their begin date and keep the default isActive of false.
        listOfPlannedInspections.forEach { inspection ->
            InspectionWithType(
                onInspectionClick = { onInspectionClick(inspection.id) },
                name = inspection.name,
                date = inspection.beginDate?.convertToReadable() ?: "",
                comments = inspection.comments
            )
            HorizontalDivider()
        }
    }
}

/**
 * The MagicNumber suppression covers the three-line limit on comments. The name is always
 * uppercased here, whatever case the caller passes.
 */
@Composable
@Suppress("MagicNumber")
internal fun InspectionWithType(
    onInspectionClick: () -> Unit,
    name: String,
    date: String,
    comments: String?,
    isActive: Boolean = false
) {
    // The click handler is attached through the modifier, so the whole list item is the tap
    // target.
    ActivatableListItem(
        modifier = Modifier
            .clickable(
                onClick = { onInspectionClick() }
            ),
        secondaryText = {
            comments?.let {
                // When comments is null the secondary slot still receives a lambda, but that
                // lambda draws nothing. Long comments are cut off after three lines with an
                // ellipsis.
                Text(
                    text = comments,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3
                )
            }
        },
        text = {
            Text(text = name.uppercase())
        },
        trailing = {
            Text(text = date)
        },
        isActive = isActive
    )
}

@Composable
private fun ListWithHeader(
    header: String,
    content: @Composable ColumnScope.() -> Unit
) {
    // The outer Column centers the header horizontally. The inner Column stacks the caller's rows
    // under it, and its ColumnScope is the receiver the content lambda runs in.
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The group name here is a plain child of a Column, not a LazyColumn sticky header, so it
        // scrolls away together with its section.
        ListStickyGroupName(groupName = header)
        Column {
            content()
        }
    }
}
