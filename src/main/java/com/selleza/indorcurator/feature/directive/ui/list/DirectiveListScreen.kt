/*
 * Renders the directive list in Compose. The stateful entry point gets its view model from Koin,
 * logs one screen-view event and picks the click behaviour for the scenario. The stateless part
 * turns the UI state into a spinner, the list or an empty-list message. Each row shows a status
 * colour strip beside the directive number, date and customers. When a directive is active, every
 * row is dimmed except the active one and the row just above it.
 */
package com.selleza.indorcurator.feature.directive.ui.list

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.selleza.indorcurator.feature.directive.ui.DirectiveFeature.Companion.DirectiveListScenario
import com.selleza.indorcurator.feature.directive.ui.list.DirectiveListViewModel.ListDirectiveUiState
import com.selleza.indorcurator.logic.stat.StatCollector
import com.selleza.indorcurator.ui.components.list.EmptyListMessage
import com.selleza.indorcurator.ui.components.topbar.SingleLevelAppBar
import com.selleza.indorcurator.ui.theme.IndorCuratorTheme
import com.selleza.indorcurator.ui.theme.PADDING_BIG
import com.selleza.indorcurator.ui.theme.PADDING_MEDIUM
import com.selleza.indorcurator.ui.theme.onBackgroundVariant
import com.selleza.indorcurator.feature.directive.ui.DirectiveUiStatus
import org.koin.androidx.compose.koinViewModel
import org.koin.java.KoinJavaComponent

@Composable
fun DirectiveListScreen(
    header: String = "Предписания",
    scenario: DirectiveListScenario,
    onBackClicked: () -> Unit,
    onDirectiveClicked: (Int) -> Unit,
) {
    // Collecting the view model's uiState flow recomposes the screen with each new state.
    val viewModel = koinViewModel<DirectiveListViewModel>()
    val uiState by viewModel.uiState.collectAsState()

    // Keyed on the view model, so the event is logged once per view model instance rather than on
    // every recomposition.
    LaunchedEffect(viewModel) {
        // inject returns a lazy delegate, so the collector is only resolved when the next line
        // first reads it.
        val statCollector by KoinJavaComponent.inject<StatCollector>(StatCollector::class.java)
        statCollector.logEventScreenView(StatCollector.ScreenViews.DIRECTIVE_LIST)
    }

    // LIST passes clicks straight through. SET_ACTIVE first asks the view model to mark the
    // directive active, then calls onDirectiveClicked with the same id, so the caller's handler
    // runs in both scenarios.
    val onItemClick = when (scenario) {
        DirectiveListScenario.LIST -> onDirectiveClicked
        DirectiveListScenario.SET_ACTIVE -> { id: Int ->
            viewModel.setDirectiveAsActive(id)
            onDirectiveClicked(id)
        }
    }

    DirectiveListScreenStateless(
        state = uiState,
        header = header,
        onBackClicked = onBackClicked,
        onDirectiveClicked = onItemClick,
    )
}

@Composable
fun DirectiveListScreenStateless(
    state: ListDirectiveUiState,
    header: String,
    onBackClicked: () -> Unit,
    onDirectiveClicked: (Int) -> Unit,
) {
    // Only the scaffold's top padding reaches the list; the loading box fills the whole screen and
    // does not use it.
    Scaffold(
        topBar = {
            SingleLevelAppBar(
                title = header,
                onBackClick = onBackClicked,
            )
        },
    ) { padding ->
        when (state) {
            is ListDirectiveUiState.Loading -> {
                // A full-size box centres the spinner on the screen.
                Box(modifier = Modifier.fillMaxSize()) {
                    CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
                }
            }

            is ListDirectiveUiState.Success -> {
                // A successful load with no directives shows EmptyListMessage instead of an empty
                // LazyColumn.
                if (state.directives.isNotEmpty()) {
                    DirectiveContent(
                        directives = state.directives,
                        activeDirectiveId = state.activeDirectiveId,
                        topPadding = padding.calculateTopPadding(),
                        onDirectiveClicked = onDirectiveClicked,
                    )
                } else {
                    EmptyListMessage()
                }
            }

            else -> {}
        }
    }
}

@Composable
fun DirectiveContent(
    directives: List<DirectiveListUiItem>,
    activeDirectiveId: Int?,
    topPadding: Dp,
    onDirectiveClicked: (Int) -> Unit,
) {
    // Remembered so the scroll position survives recomposition.
    val state = rememberLazyListState()

    LazyColumn(
        modifier = Modifier.padding(
            start = PADDING_MEDIUM,
            top = topPadding,
            end = PADDING_MEDIUM,
        ),
        state = state,
    ) {
        // A fixed-key spacer adds a gap of PADDING_MEDIUM above the first directive.
        item(key = 0) {
            Spacer(modifier = Modifier.height(PADDING_MEDIUM))
        }
        // Keying rows by directive id lets Compose keep each row's state, including its alpha
        // animation, when the list changes; LazyColumn requires keys to be unique.
        itemsIndexed(
            items = directives,
            key = { _, item -> item.id },
        ) { index, item ->
            val isActive = isCurrentOrNextItemActive(
                activeId = activeDirectiveId,
                currentItem = item,
                nextItem = directives.getOrNull(index + 1)
            )
            // With no active directive, every row stays at full opacity; otherwise only rows
            // passing the check are opaque and the rest fade to 0.8. For example, with ids 3, 2, 1
            // and active id 2, row 3 (next is 2) and row 2 stay at 1f, while row 1 animates to
            // 0.8f.
            val alphaValue by animateFloatAsState(targetValue = if (activeDirectiveId == null || isActive) 1f else 0.8f)

            Box(modifier = Modifier.alpha(alpha = alphaValue)) {
                DirectiveListItem(directive = item,
                    onDirectiveClicked = { onDirectiveClicked(item.id) })
            }
        }
    }
}

/**
 * True when activeId is set and equals either this item's id or the following item's id. For the
 * last row nextItem is null, so nextItem?.id is null and only the row's own id can match.
 */
internal fun isCurrentOrNextItemActive(
    activeId: Int?,
    currentItem: DirectiveListUiItem,
    nextItem: DirectiveListUiItem?,
): Boolean = activeId != null && (currentItem.id == activeId || (nextItem?.id == activeId))

@Composable
fun DirectiveListItem(
    directive: DirectiveListUiItem,
    onDirectiveClicked: () -> Unit,
) {
    // Max intrinsic height gives the row the height of its tallest child, so the strip's
    // fillMaxHeight stretches to the text column.
    Row(
        modifier = Modifier
            .height(IntrinsicSize.Max)
            .clickable { onDirectiveClicked() },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // An 8 dp strip filled with the status colour, with a thin border in the
        // onBackgroundVariant colour.
        Box(
            modifier = Modifier
                .background(directive.status.color)
                .fillMaxHeight()
                .width(8.dp)
                .border(
                    border = BorderStroke(
                        width = 0.5.dp,
                        color = MaterialTheme.colorScheme.onBackgroundVariant,
                    ),
                ),
        )
        // weight(1f) gives the text all the width left after the strip.
        Box(
            modifier = Modifier
                .weight(1f)
                .align(Alignment.CenterVertically)
                .padding(horizontal = PADDING_BIG, vertical = 8.dp),
        ) {
            Column {
                // reduce joins the customers with " , ", so ["a", "b", "c"] becomes "a , b , c".
                // reduce throws on an empty list, so each item must have at least one customer.
                val customers = directive.customers.reduce { acc, s -> acc + " , $s" }
                // The number and creation date are inserted as the strings they already are, with
                // no formatting.
                Text(
                    text = "Предписание №" + directive.number + " от " + directive.creationDate,
                    style = MaterialTheme.typography.bodyMedium,
                )
                Text(
                    text = "Заказчики: $customers",
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }
    }
}

@Preview(showBackground = true, showSystemUi = true)
@Composable
fun DirectiveListItemPreview() {
    // Previews a single open directive with three customers, to check the strip and the joined
    // customer text.
    IndorCuratorTheme {
        DirectiveListItem(
            directive = DirectiveListUiItem(
                id = 2,
                status = DirectiveUiStatus.OPEN,
                number = "34533",
                creationDate = "03.03.2024",
                customers = listOf("123412", "234123", "1234124"),
            ),
            onDirectiveClicked = {},
        )
    }
}

@Preview(showBackground = true, showSystemUi = true)
@Composable
fun DirectiveListScreenStatelessPreview() {
    // Previews a successful state with three directives of different statuses. activeDirectiveId
    // is null, so no row is dimmed.
    IndorCuratorTheme {
        DirectiveListScreenStateless(
            state = ListDirectiveUiState.Success(
                directives = listOf(
                    DirectiveListUiItem(
                        id = 3,
                        status = DirectiveUiStatus.COMPLETED,
                        number = "345261",
                        creationDate = "03.03.2024",
                        customers = listOf("123412", "234123", "1234124"),
                    ), DirectiveListUiItem(
                        id = 2,
                        status = DirectiveUiStatus.OPEN,
                        number = "3235",
                        creationDate = "03.03.2022",
                        customers = listOf("123412", "234123", "1234124"),
                    ), DirectiveListUiItem(
                        id = 1,
                        status = DirectiveUiStatus.EXPIRED,
                        number = "1123",
                        creationDate = "03.03.2021",
                        customers = listOf("123412", "234123", "1234124"),
                    ),
                ),
                activeDirectiveId = null,
            ),
            header = "Предписания",
            onBackClicked = { },
            onDirectiveClicked = { },
        )
    }
}
