/*
 * Renders the defect list screen: a stateful entry point takes a view model from Koin, collects
 * its UI state and forwards list and sort events to it, while a stateless layer draws the scaffold
 * from that state. Clicks on defects or drafts go to the view model first and come back as
 * one-shot effects that call the caller's navigation callbacks; back, filter and add callbacks are
 * passed straight through. The top bar owns the open flag of a sort dropdown whose items call a
 * sort callback and then close the menu. The body shows an error block, a centered spinner, a list
 * of real defects or a list of drafts, depending on the defects state.
 */
package com.selleza.indorcurator.feature.defect.ui.list

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FabPosition
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.selleza.indorcurator.DefectListFilter.SortBy
import com.selleza.indorcurator.DefectListFilter.SortingDirection
import com.selleza.indorcurator.FeatureAccess
import com.selleza.indorcurator.R
import com.selleza.indorcurator.logic.stat.StatCollector
import com.selleza.indorcurator.ui.components.list.ErrorMessageBlock
import com.selleza.indorcurator.ui.components.topbar.BackAction
import com.selleza.indorcurator.ui.components.topbar.DraftAction
import com.selleza.indorcurator.ui.components.topbar.FilterAction
import com.selleza.indorcurator.ui.components.topbar.SortActionWithDropDown
import com.selleza.indorcurator.ui.theme.IndorCuratorTheme
import com.selleza.indorcurator.ui.theme.PADDING_BIG
import com.selleza.indorcurator.ui.theme.floatingBarActionBackground
import com.selleza.indorcurator.ui.theme.topAppBarBackground
import com.selleza.indorcurator.ui.theme.topAppBarContent
import org.koin.androidx.compose.koinViewModel
import org.koin.java.KoinJavaComponent

/**
 * Stateful entry point that wires the view model to the stateless layout. Only back, filter and
 * add callbacks reach the layout unchanged. Defect and draft clicks are turned into view model
 * events, so the caller's onDefectClicked and onDraftClicked fire only when the matching effect
 * comes back.
 */
@Composable
fun ListDefectScreen(
    header: String = stringResource(R.string.defects),
    onBackClicked: () -> Unit,
    onDefectClicked: (Int) -> Unit,
    onFilterClicked: (() -> Unit)?,
    onAddDefectClicked: (() -> Unit)?,
    onDraftClicked: (Int) -> Unit
) {
    // The view model is resolved through Koin and scoped to the current view model store owner, so
    // recompositions reuse the same instance and its state.
    val viewModel: ListDefectViewModel = koinViewModel()
    // Each new value of the state flow recomposes this function and passes the new state down to
    // the layout.
    val uiState by viewModel.uiState.collectAsState()

    // Navigation requests arrive from the view model as one-shot effects
    LaunchedEffect(true) {
        // A constant key means this collector starts once when the screen enters composition and
        // is cancelled when it leaves, so every effect emitted meanwhile is handled exactly once
        // here.
        viewModel.effects.collect { effect ->
            when (effect) {
                is ListDefectEffect.OnDefectClicked -> onDefectClicked(effect.defectId)
                is ListDefectEffect.OnDefectDraftClicked -> onDraftClicked(effect.draftId)
            }
        }
    }

    // Keyed on the view model, so the screen view is logged once per view model instance and not
    // on every recomposition.
    LaunchedEffect(viewModel) {
        // The statistics collector is fetched lazily from Koin and only its value is used, to
        // report the defect list screen view.
        KoinJavaComponent.inject<StatCollector>(StatCollector::class.java).value.logEventScreenView(StatCollector.ScreenViews.DEFECT_LIST)
    }

    // Every sort and drafts toggle becomes a separate event sent to the view model; the resulting
    // sort field, direction and drafts flag return through uiState and redraw the top bar.
    ListDefectScreenStateless(
        header = header,
        state = uiState,
        onBackClicked = onBackClicked,
        onDefectClicked = {
            viewModel.receive(ListDefectScreenEvent.OnDefectClick(it))
        },
        onDraftClicked = {
            viewModel.receive(ListDefectScreenEvent.OnDraftClick(it))
        },
        onFilterClicked = onFilterClicked,
        onAddDefectClicked = onAddDefectClicked,
        onSortByCode = {
            viewModel.receive(ListDefectScreenEvent.SortByCode)
        },
        onSortByDetectionDate = {
            viewModel.receive(ListDefectScreenEvent.SortByDetectionDate)
        },
        onSortByKmPlus = {
            viewModel.receive(ListDefectScreenEvent.SortByKmPlus)
        },
        onChangeShowDrafts = {
            viewModel.receive(ListDefectScreenEvent.ChangeShowDrafts)
        }
    )
}

/**
 * Draws the whole screen from a state snapshot and callbacks alone, with no view model, so it can
 * be reused and previewed. The default no-op callbacks let callers omit any handler except draft
 * clicks and the drafts toggle.
 */
@Composable
private fun ListDefectScreenStateless(
    header: String = stringResource(R.string.defects),
    state: ListDefectsUiState,
    onBackClicked: () -> Unit = {},
    onDefectClicked: (Int) -> Unit = {},
    onDraftClicked: (Int) -> Unit,
    onFilterClicked: (() -> Unit)? = {},
    onAddDefectClicked: (() -> Unit)? = {},
    onSortByCode: () -> Unit = {},
    onSortByDetectionDate: () -> Unit = {},
    onSortByKmPlus: () -> Unit = {},
    onChangeShowDrafts: () -> Unit
) {
    // SideEffect runs after each successful recomposition, so the full state is logged every time
    // this layout is redrawn.
    SideEffect {
        Log.d("defectsState", state.toString())
    }

    // The scaffold supplies the top bar, an optional floating add button, and the inner padding
    // that the content below uses for its top offset.
    Scaffold(
        topBar = {
            ListDefectTopBar(
                header = header,
                onBackClicked = onBackClicked,
                onFilterClicked = onFilterClicked,
                onSortByCode = onSortByCode,
                onSortByDetectionDate = onSortByDetectionDate,
                onSortByKmPlus = onSortByKmPlus,
                onChangeShowDrafts = onChangeShowDrafts,
                showDrafts = state.showDrafts,
                getSort = { state.sortBy },
                direction = state.sortDirection
            )
        },
        floatingActionButton = {
            if (FeatureAccess.current.hasAccessToAddDefects && onAddDefectClicked != null) {
                // Shown only when the feature access flag allows adding defects and the caller
                // supplied a non-null handler; if either fails, the scaffold has no floating
                // button at all.
                FloatingActionButton(
                    onClick = onAddDefectClicked,
                    shape = CircleShape,
                    containerColor = MaterialTheme.colorScheme.floatingBarActionBackground,
                    content = {
                        Icon(
                            imageVector = Icons.Default.Add,
                            contentDescription = "add defect"
                        )
                    },
                )
            }
        },
        floatingActionButtonPosition = FabPosition.End,
    ) { paddingValues ->
        val modifier = Modifier
            .padding(
                start = PADDING_BIG,
                top = paddingValues.calculateTopPadding(),
                end = PADDING_BIG,
                bottom = 0.dp
            )

        // The Kotlin smart cast on the bound val gives each branch typed access to message,
        // defects or drafts. Any state not listed leaves the content area empty.
        when (val defects = state.defects) {
            is DefectsState.Error -> {
                // Uses the shared modifier, so the error text keeps the horizontal margins and
                // sits below the top bar.
                ErrorMessageBlock(
                    modifier = modifier
                        .fillMaxSize(),
                    message = defects.message
                )
            }

            is DefectsState.Loading -> {
                // Uses a fresh Modifier and ignores the scaffold padding, so the spinner is
                // centered on the whole content area and not just the part below the bar.
                Box(Modifier.fillMaxSize()) {
                    CircularProgressIndicator(
                        modifier = Modifier
                            .align(Alignment.Center)
                    )
                }
            }

            is DefectsState.SuccessReal -> {
                // Real defects and drafts are alternative states of the same field, so only one of
                // the two lists is ever on screen.
                ListDefectContent(
                    modifier = modifier,
                    defects = defects.defects,
                    onDefectClicked = onDefectClicked
                )
            }

            is DefectsState.SuccessDrafts -> {
                ListDraftContent(
                    modifier = modifier,
                    drafts = defects.drafts,
                    onDraftClicked = onDraftClicked
                )
            }

            else -> {}
        }
    }
}

/**
 * The top bar holds the only local UI state in this file, the open flag of the sort menu. The
 * drafts toggle and the filter button are optional: a null showDrafts or a null onFilterClicked
 * removes that action.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ListDefectTopBar(
    header: String,
    onBackClicked: () -> Unit,
    onFilterClicked: (() -> Unit)?,
    onSortByCode: () -> Unit,
    onSortByDetectionDate: () -> Unit,
    onSortByKmPlus: () -> Unit,
    onChangeShowDrafts: () -> Unit,
    showDrafts: Boolean?,
    getSort: () -> SortBy,
    direction: SortingDirection
) {
    // remember keeps the flag across recompositions. The sort icon sets it to true, and a dismiss
    // from the menu or from a chosen item sets it back to false.
    var expanded by remember { mutableStateOf(false) }

    val topAppBarColors = TopAppBarDefaults.topAppBarColors(
        containerColor = MaterialTheme.colorScheme.topAppBarBackground,
        titleContentColor = MaterialTheme.colorScheme.topAppBarContent,
        navigationIconContentColor = MaterialTheme.colorScheme.topAppBarContent,
        actionIconContentColor = MaterialTheme.colorScheme.topAppBarContent,
    )

    // Actions appear from left to right as the drafts toggle, the sort button, then the filter
    // button, each only when its input is present.
    TopAppBar(
        title = {
            Text(text = header)
        },
        navigationIcon = {
            BackAction(onBackClicked = onBackClicked)
        },
        actions = {
            showDrafts?.let {
                // Receives the unwrapped boolean, so the toggle shows whether drafts are currently
                // displayed.
                DraftAction(onClick = onChangeShowDrafts, showDrafts = it)
            }

            SortActionWithDropDown(
                onSortClicked = { expanded = true },
                dropDownMenu = {
                    CuratorDropDownMenu(
                        expanded = expanded,
                        onSortByCode = onSortByCode,
                        onSortByKmPlus = onSortByKmPlus,
                        onSortByDetectionDate = onSortByDetectionDate,
                        onDismissRequest = { expanded = false },
                        getSort = getSort,
                        direction = direction
                    )
                }
            )

            onFilterClicked?.let {
                // With no filter handler the filter icon is not shown at all, rather than shown
                // disabled.
                FilterAction(onFilterClicked = it)
            }
        },
        colors = topAppBarColors
    )
}

/**
 * Wraps the three sort items in a Material dropdown. Its visibility is fully controlled by the
 * caller's expanded flag, and onDismissRequest is also what each item calls after it is chosen.
 */
@Composable
internal fun CuratorDropDownMenu(
    expanded: Boolean,
    onSortByCode: () -> Unit,
    onSortByKmPlus: () -> Unit,
    onSortByDetectionDate: () -> Unit,
    onDismissRequest: () -> Unit,
    getSort: () -> SortBy,
    direction: SortingDirection
) {
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = onDismissRequest,
        modifier = Modifier.background(MaterialTheme.colorScheme.background)
    ) {
        // Arguments are positional, so their order must match DropDownItems, where
        // onDismissRequest comes after getSort.
        DropDownItems(
            onSortByCode,
            onSortByKmPlus,
            onSortByDetectionDate,
            getSort,
            onDismissRequest,
            direction
        )
    }
}

/**
 * Draws three items separated by dividers. Each item compares getSort() with its own field to
 * decide highlighting, and on click it first calls its sort callback and then closes the menu.
 */
@Composable
private fun DropDownItems(
    onSortByCode: () -> Unit,
    onSortByKmPlus: () -> Unit,
    onSortByDetectionDate: () -> Unit,
    getSort: () -> SortBy,
    onDismissRequest: () -> Unit,
    direction: SortingDirection
) {
    // All three items receive the same direction, so the arrow is rotated on every item, and only
    // the tint marks the active field. For example, with KMPLUS and DESCENDING every arrow points
    // down, but only the km-plus arrow uses the primary color.
    CuratorDropDownItem(
        text = stringResource(id = R.string.code),
        isSelected = getSort() == SortBy.CODE,
        direction = direction,
        onSelect = {
            onSortByCode()
            onDismissRequest()
        }
    )
    HorizontalDivider(
        modifier = Modifier
            .padding(horizontal = PADDING_BIG),
        color = MaterialTheme.colorScheme.surfaceVariant
    )
    CuratorDropDownItem(
        text = stringResource(id = R.string.km_plus),
        isSelected = getSort() == SortBy.KMPLUS,
        direction = direction,
        onSelect = {
            onSortByKmPlus()
            onDismissRequest()
        }
    )
    HorizontalDivider(
        modifier = Modifier
            .padding(horizontal = PADDING_BIG),
        color = MaterialTheme.colorScheme.surfaceVariant
    )
    CuratorDropDownItem(
        text = stringResource(id = R.string.date_of_detection),
        isSelected = getSort() == SortBy.DETECTION_DATE,
        direction = direction,
        onSelect = {
            onSortByDetectionDate()
            onDismissRequest()
        }
    )
}

/**
 * A single menu row with a label and a trailing arrow that shows the sort direction and, through
 * its color, whether this row is the active sort.
 */
@Composable
private fun CuratorDropDownItem(
    text: String,
    isSelected: Boolean,
    direction: SortingDirection,
    onSelect: () -> Unit
) {
    // The up-arrow drawable is rotated by 180 degrees for DESCENDING, so it points down; it is
    // tinted primary when selected and surfaceVariant otherwise.
    DropdownMenuItem(
        text = {
            Text(
                text = text,
                style = MaterialTheme.typography.bodyMedium
            )
        },
        onClick = { onSelect() },
        trailingIcon = {
            Icon(
                imageVector = ImageVector.vectorResource(id = com.selleza.indorcurator.ui.R.drawable.ic_arrow_up_24),
                contentDescription = text,
                modifier = if (direction == SortingDirection.DESCENDING) Modifier.rotate(180f) else Modifier,
                tint = if (isSelected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.surfaceVariant
            )
        },
        contentPadding = PaddingValues(horizontal = PADDING_BIG)
    )
}

/**
 * Shows the open menu with code selected and a descending direction, so all arrows point down and
 * the first one is highlighted.
 */
@Composable
@Preview
private fun CuratorDropdownMenuPreview() {
    IndorCuratorTheme {
        CuratorDropDownMenu(
            expanded = true,
            onSortByCode = {},
            onSortByKmPlus = {},
            onSortByDetectionDate = {},
            onDismissRequest = {},
            getSort = { SortBy.CODE },
            direction = SortingDirection.DESCENDING
        )
    }
}

/**
 * Draws real defects in a lazy column. A spacer item with key 0 comes first and gives a gap below
 * the top bar; each row uses the defect id as its key.
 */
@Composable
private fun ListDefectContent(
    modifier: Modifier = Modifier,
    defects: List<ListDefectUiItem>,
    onDefectClicked: (Int) -> Unit
) {
    // rememberLazyListState keeps the scroll position across recompositions of this list.
    val listState = rememberLazyListState()
    LazyColumn(
        modifier = modifier.fillMaxWidth(),
        state = listState,
    ) {
        item(key = 0) {
            Spacer(modifier = Modifier.height(PADDING_BIG))
        }
        // Lazy list keys must be unique, so defect ids must differ from each other and from the
        // spacer's key 0. Stable keys let rows keep their state when sorting reorders the list.
        items(defects, key = { it.id }) {
            ListDefectContentItem(
                defectUiItem = it,
                onDefectClicked = onDefectClicked
            )
        }
    }
}

/**
 * Draws drafts the same way as real defects: a leading spacer with key 0, then one row per draft
 * keyed by its id.
 */
@Composable
private fun ListDraftContent(
    modifier: Modifier = Modifier,
    drafts: List<ListDefectDraftUiItem>,
    onDraftClicked: (Int) -> Unit
) {
    val listState = rememberLazyListState()
    LazyColumn(
        modifier = modifier.fillMaxWidth(),
        state = listState,
    ) {
        item(key = 0) {
            Spacer(modifier = Modifier.height(PADDING_BIG))
        }
        // Draft ids must be unique and must not equal the spacer's key 0, for the same lazy-list
        // key rule.
        items(drafts, key = { it.id }) {
            ListDraftContentItem(
                defectDraftUiItem = it,
                onDraftClicked = onDraftClicked
            )
        }


    }
}


/**
 * Previews the stateful screen with no-op callbacks, so its content depends on the view model that
 * Koin resolves.
 */
@Composable
@Preview
private fun ListDefectScreenPreview() {
    ListDefectScreen(
        header = "Съезд № 5 (№9 ТЗ) от п. Зайцево на М-1 «Беларусь» (13)",
        onBackClicked = {},
        onDefectClicked = {},
        onFilterClicked = {},
        onAddDefectClicked = {},
        onDraftClicked = {}
    )
}

/**
 * Shows the top bar with the drafts toggle on, code sorting in descending order, and a filter
 * handler, so every optional action is visible.
 */
@Composable
@Preview
private fun ListDefectTopBarPreview() {
    IndorCuratorTheme {
        ListDefectTopBar(
            header = "Съезд № 5 (№9 ТЗ) от п. Зайцево на М-1 «Беларусь» (13)",
            onBackClicked = {},
            onFilterClicked = {},
            onSortByCode = {},
            onSortByKmPlus = {},
            onSortByDetectionDate = {},
            onChangeShowDrafts = {},
            showDrafts = true,
            getSort = { SortBy.CODE },
            direction = SortingDirection.DESCENDING
        )
    }
}

/**
 * Uses the same arguments and theme wrapper as the preview above.
 */
@Composable
@Preview
private fun ListDefectTopBarDarkThemePreview() {
    IndorCuratorTheme {
        ListDefectTopBar(
            header = "Съезд № 5 (№9 ТЗ) от п. Зайцево на М-1 «Беларусь» (13)",
            onBackClicked = {},
            onFilterClicked = {},
            onSortByCode = {},
            onSortByKmPlus = {},
            onSortByDetectionDate = {},
            onChangeShowDrafts = {},
            showDrafts = true,
            getSort = { SortBy.CODE },
            direction = SortingDirection.DESCENDING
        )
    }
}
