/*
 * Shows a synchronization screen built with Compose. SynchronizationScreen gets a
 * SynchronizationViewModel from Koin, collects its state and passes that state, with callbacks, to
 * a stateless composable that only draws. The stateless part branches on the sync status. While a
 * sync is in progress it shows elapsed time, per-group item progress and a stop button. Otherwise
 * it shows details of the previous run, the last result, and buttons for full and partial
 * synchronization. Auto-start mode begins a full sync on entry, and a completion callback runs
 * once the status turns to Success.
 */
package com.selleza.indorcurator.synchronization.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import com.selleza.indorcurator.synchronization.R
import com.selleza.indorcurator.ui.components.buttons.AccentRoundedCornerButton
import com.selleza.indorcurator.ui.components.topbar.SingleLevelAppBar
import com.selleza.indorcurator.ui.theme.PADDING_BIG
import com.selleza.indorcurator.ui.theme.PADDING_MEDIUM
import org.koin.androidx.compose.koinViewModel

private const val TAG = "CommonSyncScreen"

@Composable
fun SynchronizationScreen(
    title: String,
    isAutoStart: Boolean = false,
    onBackClick: (() -> Unit)? = null,
    onSyncDone: (() -> Unit)? = null,
) {
    // koinViewModel ties the instance to the current ViewModelStoreOwner, so recompositions reuse
    // the same view model and its running sync.
    val viewModel = koinViewModel<SynchronizationViewModel>()
    // Each new state emitted by the view model triggers recomposition of everything below.
    val state by viewModel.state.collectAsState()

    // Keyed on isAutoStart, so this runs on first composition and again only if the flag changes.
    // It does not run on every recomposition, so a full sync is not restarted each frame.
    LaunchedEffect(isAutoStart) {
        if (isAutoStart) viewModel.startSyncFull()
    }

    // The key is the boolean "status is Success", not the status itself. The block reruns only
    // when Success is entered or left, so onSyncDone fires once per entry. Leaving Success reruns
    // the block, but the check then fails.
    LaunchedEffect(state.status is SyncStatus.Success) {
        if (onSyncDone != null && state.status is SyncStatus.Success) onSyncDone()
    }

    // isCanStop is the inverse of isAutoStart. The partial-sync button maps to startSyncMin and
    // the full-sync button maps to startSyncFull.
    CommonSyncScreenStateless(
        title = title,
        isCanStop = !isAutoStart,
        state = state,
        onBackClick = onBackClick,
        onStartSyncClick = { viewModel.startSyncMin() },
        onStopSyncClick = { viewModel.stopSync() },
        onStartFullSyncClick = { viewModel.startSyncFull() },
    )
}

@Composable
fun CommonSyncScreenStateless(
    title: String,
    isCanStop: Boolean,
    state: SynchronizationUiState,
    onBackClick: (() -> Unit)? = null,
    onStartSyncClick: () -> Unit,
    onStopSyncClick: () -> Unit,
    onStartFullSyncClick: () -> Unit,
) {
    Scaffold(
        topBar = { SingleLevelAppBar(title, onBackClick = onBackClick ?: {}, backButtonRequired = isCanStop)},
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    start = paddingValues.calculateStartPadding(LocalLayoutDirection.current) + PADDING_BIG,
                    top = paddingValues.calculateTopPadding() + PADDING_BIG,
                    end = paddingValues.calculateEndPadding(LocalLayoutDirection.current) + PADDING_BIG,
                    bottom = paddingValues.calculateBottomPadding() + PADDING_BIG,
                ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Previous-run details are hidden while a sync is running, which leaves room for the
            // group progress list.
            if (state.status !is SyncStatus.InProgress) {
                PreviousSynchronizationInfo(
                    isEnqueued = state.isEnqueued,
                    previousFinishTime = state.previousFinishTime,
                    previousDuration = state.previousDuration,
                )
            }
            // weight(1f) gives this box all leftover height, which pushes the buttons to the
            // bottom of the column.
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.TopStart,
            ) {
                // A Failure with a null message draws nothing. Statuses not listed fall through to
                // the empty else branch.
                when (val status = state.status) {
                    is SyncStatus.InProgress -> InProgressState(
                        takenTime = status.takenTime,
                        groups = status.groups,
                    )

                    is SyncStatus.Failure -> status.message?.let { Text(text = it, color = MaterialTheme.colorScheme.error) }
                    is SyncStatus.Success -> SynchronizationResultRow(stringResource(R.string.success))
                    is SyncStatus.Idle -> SynchronizationResultRow(stringResource(R.string.no_synchronization_data_available))
                    else -> {}
                }
            }
            // While in progress only the stop button is shown. Otherwise the full-sync button
            // comes first, then the partial-sync button, each followed by a medium spacer.
            if (state.status is SyncStatus.InProgress)
                AccentRoundedCornerButton(
                    Modifier.fillMaxWidth(),
                    false,
                    isCanStop,
                    stringResource(R.string.stop_now),
                    onClick = onStopSyncClick,
                    colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.error)
                ) else {
                AccentRoundedCornerButton(
                    Modifier.fillMaxWidth(),
                    true,
                    text = stringResource(R.string.complete_synchronization),
                    onClick = onStartFullSyncClick,
                )
                Spacer(modifier = Modifier.height(PADDING_MEDIUM))
                // The test tag lets UI tests find the partial-sync button, which starts
                // startSyncMin.
                AccentRoundedCornerButton(
                    Modifier.fillMaxWidth()
                        .testTag("start_sync_button"),
                    false,
                    text = stringResource(R.string.partial_synchronization),
                    onClick = onStartSyncClick,
                )
                Spacer(modifier = Modifier.height(PADDING_MEDIUM))
            }
        }
    }
}

@Composable
private fun SynchronizationResultRow(text: String) {
    // SpaceBetween puts the label at the start edge and the value at the end edge of a full-width
    // row.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        Text(stringResource(R.string.synchronization_result_label))
        Text(text)
    }
}

@Composable
private fun PreviousSynchronizationInfo(
    isEnqueued: Boolean,
    previousFinishTime: UiText,
    previousDuration: UiText,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalAlignment = Alignment.Start,
    ) {
        // The heading depends only on isEnqueued: one text when a regular launch is scheduled,
        // another when it is not enabled.
        if (isEnqueued) {
            Text(
                text = stringResource(R.string.regular_launch_scheduled),
                style = MaterialTheme.typography.headlineSmall,
            )
        } else {
            Text(
                text = stringResource(R.string.regular_run_not_enabled),
                style = MaterialTheme.typography.headlineSmall,
            )
        }
        Spacer(modifier = Modifier.height(PADDING_MEDIUM))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            Text(stringResource(R.string.last_synchronization))
            // UiText is resolved to a string during composition, so resource-based values follow
            // the current configuration.
            Text(previousFinishTime.asString())
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            Text(stringResource(R.string.duration))
            Text(previousDuration.asString())
        }
    }
}

@Composable
private fun InProgressState(
    takenTime: String,
    groups: Map<String, List<GroupItem>>,
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.Start,
    ) {
        // takenTime arrives already formatted and is placed after a fixed label.
        Text(
            text = "Прошло: $takenTime",
            style = MaterialTheme.typography.headlineSmall,
        )
        Spacer(modifier = Modifier.height(PADDING_MEDIUM))
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalAlignment = Alignment.Start,
        ) {
            // Groups appear in the map's iteration order. Each gets a title, its item rows and
            // then a divider with PADDING_BIG above it, so a divider also follows the last group.
            groups.forEach { (title, items) ->
                GroupTitle(title)
                items.forEach { item ->
                    GroupItemRow(item)
                }
                HorizontalDivider(modifier = Modifier.padding(top = PADDING_BIG))
            }
        }
    }
}

@Composable
private fun GroupItemRow(item: GroupItem) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        // The item name sits at the start edge and its progress text, shown as given, at the end.
        Text(
            text = item.name,
            style = MaterialTheme.typography.bodyMedium,
        )
        Text(
            text = item.progress,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

@Composable
private fun GroupTitle(title: String) {
    // The full-width background fill gives each group title a solid band of the theme background
    // colour.
    Text(
        text = title,
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.background),
        style = MaterialTheme.typography.headlineSmall,
    )
}
