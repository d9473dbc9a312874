/*
 * Shows a searchable list of construction elements for multi-selection, backed by a
 * ListConstructionElementViewModel that Koin supplies. The screen collects the view model's state
 * and passes it down as getter lambdas, while checks, unchecks, queries and back presses all go to
 * the view model. The caller's onBackClicked is called only from the view model's OnBackClick
 * effect, which carries the selected ids. The top bar debounces search input and summarises the
 * selected element groups, and the list scrolls to a start index taken from state.
 */
package com.selleza.indorcurator.feature.selectConstructionElement.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.FabPosition
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import com.selleza.indorcurator.database.construction_element.pojo.ConstructionElementInSelect
import com.selleza.indorcurator.logic.stat.StatCollector
import com.selleza.indorcurator.ui.components.topbar.TopBarWithSearch
import com.selleza.indorcurator.ui.theme.PADDING_BIG
import com.selleza.indorcurator.ui.theme.PADDING_MEDIUM
import com.selleza.indorcurator.ui.theme.topAppBarBackground
import com.selleza.indorcurator.ui.theme.topAppBarContent
import kotlinx.coroutines.delay
import org.koin.androidx.compose.koinViewModel
import org.koin.java.KoinJavaComponent

@Composable
fun ListConstructionElementScreen(
    onBackClicked: (List<Int>) -> Unit,
) {

    val viewModel: ListConstructionElementViewModel = koinViewModel()
    val uiState = viewModel.uiState.collectAsState()

    // Keyed on Unit, so the collector starts once and lives as long as this composable; effects
    // other than OnBackClick are ignored here.
    LaunchedEffect(Unit) {
        viewModel.effects.collect { effect ->
            if (effect is ListConstructionElementEffect.OnBackClick) {
                onBackClicked(effect.ids)
            }
        }
    }

    // Logs the screen view once for each view model instance, fetching StatCollector lazily from
    // Koin inside the effect.
    LaunchedEffect(viewModel) {
        val statCollector: StatCollector by KoinJavaComponent.inject(StatCollector::class.java)
        statCollector.logEventScreenView(StatCollector.ScreenViews.CONSTRUCTION_ELEMENT_LIST)
    }

    // System back goes through the view model instead of straight to the caller, so the selected
    // ids still come back through the OnBackClick effect.
    BackHandler {
        viewModel.onBackClick()
    }

    // The getters read uiState.value only when a child calls them, and getQuery always returns an
    // empty string, so the search field starts empty.
    ListConstructionElementScreenContent(
        getItems = { uiState.value.elements },
        getConstructionElementGroupReports = { uiState.value.constructionElementGroupReport },
        getQuery = { "" },
        scrollToItemIndex = uiState.value.startFromIndex,
        onQueryChanged = remember<(String) -> Unit> { { newQuery -> viewModel.onQueryChanged(newQuery) } },
        onCheckedClick = { viewModel.onCheckConstructionElement(it) },
        onUncheckClick = { viewModel.onUncheckConstructionElement(it) },
        getCheckedItemsList = { uiState.value.selectedElementIds },
        onBackClicked = viewModel::onBackClick
    )
}

@Composable
private fun ListConstructionElementScreenContent(
    getItems: () -> List<ConstructionElementInSelect>,
    getConstructionElementGroupReports: () -> List<String>,
    getQuery: () -> String,
    scrollToItemIndex: Int,
    onQueryChanged: (String) -> Unit,
    onCheckedClick: (Int) -> Unit,
    onBackClicked: () -> Unit = {},
    onUncheckClick: (Int) -> Unit,
    getCheckedItemsList: () -> List<Int>,
) {

    val listState = rememberLazyListState()
    // Re-runs whenever the start index changes. Index 0 is skipped because a new LazyListState
    // already sits at the top.
    LaunchedEffect(scrollToItemIndex) {
        if(scrollToItemIndex > 0) {
            listState.scrollToItem(scrollToItemIndex)
        }
    }

    Scaffold(
        topBar = {
            ListConstructionElementScreenTopBar(
                getConstructionElementGroupReports,
                onBackClicked,
                onQueryChanged,
                getQuery
            )
        },
        floatingActionButtonPosition = FabPosition.Center,
        content = {
            ConstructionElements(
                it,
                getItems,
                listState,
                onCheckedClick,
                onUncheckClick,
                getCheckedItemsList
            )
        }
    )

}

@Composable
private fun ListConstructionElementScreenTopBar(
    getConstructionElementGroupReport: () -> List<String>,
    onBackClicked: () -> Unit,
    onQueryChanged: (String) -> Unit,
    getQuery: () -> String,
) {
    // Seeded from getQuery only on first composition, and then held locally across recompositions.
    var input by remember {
        mutableStateOf(getQuery())
    }
    // Each change to input cancels the running effect and starts a new one. onQueryChanged
    // therefore gets the latest text only after it stays unchanged for 1000 ms, and it also runs
    // once for the initial value.
    LaunchedEffect(input) {

        delay(1000)
        onQueryChanged(input)
    }
    Column (
        modifier = Modifier
            .background(MaterialTheme.colorScheme.topAppBarBackground),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Each edit updates input, which restarts the debounce effect above, and also forwards the
        // text to onQueryChanged straight away.
        TopBarWithSearch(
            title = "Конструктивные элементы",
            query = input,
            onQueryChange = { input = it; onQueryChanged(input) },
            onBackClick = onBackClicked,
            hint = "Поиск по названию КЭ"
        )
        var reportResult by remember {
            mutableStateOf("")
        }
        // Keyed on the list value, so it recomputes only when the group list changes. For example,
        // 1 or 2 groups such as ["A", "B"] give "A\nB", 0 or 4 groups give "Все", 3 groups give
        // the fixed phrase, and more than 4 groups give an empty string.
        LaunchedEffect(key1 = getConstructionElementGroupReport()) {
            reportResult = when(getConstructionElementGroupReport().size) {
                0, 4 -> "Все"
                1, 2 -> getConstructionElementGroupReport().joinToString("\n")
                3 -> "Выбрано 3 группы конструктивных элементов"
                else -> ""
            }
        }
        // Two lines fit the joined names for one or two groups, and anything longer ends in an
        // ellipsis.
        Text(
                text = reportResult,
                modifier = Modifier.padding(horizontal = PADDING_BIG, vertical = PADDING_MEDIUM),
                color = MaterialTheme.colorScheme.topAppBarContent,
                style = MaterialTheme.typography.bodySmall,
                overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            )
    }
}

@Composable
private fun ConstructionElements(
    paddingValues: PaddingValues,
    getItems: () -> List<ConstructionElementInSelect>,
    scrollState: LazyListState,
    onCheckedClick: (Int) -> Unit,
    onUncheckClick: (Int) -> Unit,
    getCheckedItemsList: () -> List<Int>,
) {
    // Read once per composition of the list, and each row then searches it by id.
    val checkedItemsList = getCheckedItemsList()
    // Only the Scaffold's top padding is applied, so the list can extend to the bottom edge.
    LazyColumn(
            modifier = Modifier.padding(
                top = paddingValues.calculateTopPadding()
            ),
            state = scrollState
        ) {
            // The items come from getItems() at this point, and each row receives the same
            // snapshot of checked ids read above.
            ListConstructionElementItem(checkedItemsList, getItems(), onCheckedClick, onUncheckClick)
        }
}
