/*
 * Shows the defect type groups of one normative document as a list, with an app bar that switches
 * between a title bar and a search field. The stateful entry composable gets its view model from
 * Koin, logs a screen view, asks the view model to load by document id, and keeps the search
 * widget state and search text in remembered state. The stateless composable gets everything as
 * parameters and builds a Scaffold. The content turns the search text into words via Porter,
 * filters and groups the entities by season, and highlights matched words in each item.
 */
package com.selleza.indorcurator.ui.documents.group

import android.util.Log
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import com.selleza.indorcurator.data.database.curator.entities.examples.DataExamples
import com.selleza.indorcurator.database.defect_type_group.entity.DefectTypeGroupEntity
import com.selleza.indorcurator.database.normative_document.entity.NormativeDocumentEntity
import com.selleza.indorcurator.logic.search.Porter
import com.selleza.indorcurator.logic.stat.StatCollector
import com.selleza.indorcurator.ui.components.list.ListStickyGroupName
import com.selleza.indorcurator.ui.components.list.ListItemCommonTextComposable
import com.selleza.indorcurator.ui.components.list.CircularProgressWithMessage
import com.selleza.indorcurator.ui.components.list.EmptyListMessage
import com.selleza.indorcurator.ui.components.search.SearchWidget
import com.selleza.indorcurator.ui.components.search.SearchWidgetState
import com.selleza.indorcurator.ui.components.topbar.BackAction
import com.selleza.indorcurator.ui.components.topbar.FilterAction
import com.selleza.indorcurator.ui.components.topbar.SearchAction
import com.selleza.indorcurator.ui.theme.PADDING_BIG
import com.selleza.indorcurator.ui.theme.PADDING_MEDIUM
import com.selleza.indorcurator.ui.theme.highlightedKeyword
import com.selleza.indorcurator.ui.theme.topAppBarBackground
import com.selleza.indorcurator.ui.theme.topAppBarContent
import org.koin.androidx.compose.koinViewModel
import org.koin.java.KoinJavaComponent

/**
 * Title in browse mode, and the default title of the stateless composable.
 */
private const val DEFAULT_SCREEN_TITLE = "Группы типов дефектов"
/**
 * Title used when the screen is opened to pick a group (isSelectMode).
 */
private const val SELECT_SCREEN_TITLE = "Выберите группу"

/**
 * Stateful entry point. Nothing is drawn until the view model exposes both the document and its
 * groups. From here the stateless content therefore always gets a non-null list, and its loading
 * indicator is not reached on this path.
 */
@Composable
fun ListDefectTypeGroupScreen(
    isSelectMode: Boolean,
    normativeDocumentId: Int,
    onBackClicked: () -> Unit,
    onDefectTypeGroupClick: (defectTypeGroupId: Int) -> Unit,
    onFilterClicked: () -> Unit,
) {
    val viewModel = koinViewModel<ListDefectTypeGroupViewModel>()
    // Keyed on the view model instance, so the screen-view event is sent once per instance rather
    // than on each recomposition.
    LaunchedEffect(viewModel) {
        // inject returns a lazy holder, and .value resolves the StatCollector from Koin at this
        // point.
        KoinJavaComponent.inject<StatCollector>(StatCollector::class.java).value.logEventScreenView(
            StatCollector.ScreenViews.NORM_GROUPS
        )
    }

    // Keyed on the document id, so recompositions with the same id do not reload, and a new id
    // starts a new load.
    LaunchedEffect(normativeDocumentId) {
        viewModel.loadFilteredList(normativeDocumentId)
    }

    // Holds the whole title, not a suffix: the select-mode title or the default one.
    val selectModePostfix = if (isSelectMode) SELECT_SCREEN_TITLE else DEFAULT_SCREEN_TITLE

    val normativeDocument = viewModel.normativeDocument
    val groups = viewModel.defectTypeGroups

    // Kept with remember only, so both values reset to closed and empty when the composable leaves
    // the composition.
    var searchWidgetState by remember { mutableStateOf(SearchWidgetState.CLOSED) }
    var searchTextState by remember { mutableStateOf("") }

    if (normativeDocument != null && groups != null) {
        // Chooses one top bar action. Select mode shows neither; an active filter shows the filter
        // action instead of search; otherwise the search icon is shown, so search and filter are
        // never offered together.
        val filterMode = when {
            isSelectMode -> FilterMode.NONE
            viewModel.isFilterOn -> FilterMode.FILTER_ON
            else -> FilterMode.SEARCH_ON
        }
        // Closing the search also clears the text, so the list goes back to unfiltered once the
        // field is gone.
        ListDefectTypeGroupScreenStateless(
            title = selectModePostfix,
            normativeDocument = normativeDocument,
            defectTypeGroups = groups,
            filterMode = filterMode,
            searchWidgetState = searchWidgetState,
            searchText = searchTextState,
            onBackClicked = onBackClicked,
            onDefectTypeGroupClick = onDefectTypeGroupClick,
            onSearchTriggered = {
                searchWidgetState = SearchWidgetState.OPENED
            },
            onSearchTextChanged = { text ->
                searchTextState = text
            },
            onSearchCloseClicked = {
                searchTextState = ""
                searchWidgetState = SearchWidgetState.CLOSED
            },
            onFilterClicked = onFilterClicked,
        )
    }
}

/**
 * Stateless layout. The defaults are sample data, which the preview relies on when it passes only
 * callbacks.
 */
@Composable
private fun ListDefectTypeGroupScreenStateless(
    title: String = DEFAULT_SCREEN_TITLE,
    normativeDocument: NormativeDocumentEntity? = DataExamples.normativeDocumentGOST_50597_2017,
    defectTypeGroups: List<DefectTypeGroupEntity>? = DataExamples.defectTypeGroups,
    filterMode: FilterMode = FilterMode.SEARCH_ON,
    searchWidgetState: SearchWidgetState = SearchWidgetState.CLOSED,
    searchText: String = "",
    onBackClicked: () -> Unit,
    onDefectTypeGroupClick: (defectTypeGroupId: Int) -> Unit,
    onSearchTriggered: () -> Unit,
    onSearchTextChanged: (text: String) -> Unit,
    onSearchCloseClicked: () -> Unit,
    onFilterClicked: () -> Unit,
) {
    // The Scaffold padding is applied to the Box, so the list starts below the top bar.
    Scaffold(
        topBar = {
            ListDefectTypeGroupsMainAppBar(
                title = title,
                normativeDocument = normativeDocument,
                filterMode = filterMode,
                searchWidgetState = searchWidgetState,
                searchTextState = searchText,
                onBackClicked = onBackClicked,
                onSearchTriggered = onSearchTriggered,
                onSearchTextChanged = onSearchTextChanged,
                onSearchCloseClicked = onSearchCloseClicked,
                onFilterClicked = onFilterClicked,
            )
        },
        content = { padding ->
            Box(modifier = Modifier.fillMaxSize().padding(padding)) {
                ListDefectTypeGroupsContent(
                    defectTypeGroups = defectTypeGroups,
                    searchText = searchText,
                    onDefectTypeGroupClick = onDefectTypeGroupClick,
                )
            }
        },
    )
}

@Composable
private fun ListDefectTypeGroupsMainAppBar(
    title: String,
    normativeDocument: NormativeDocumentEntity? = null,
    filterMode: FilterMode,
    searchWidgetState: SearchWidgetState,
    searchTextState: String,
    onBackClicked: () -> Unit,
    onSearchTriggered: () -> Unit,
    onSearchTextChanged: (text: String) -> Unit,
    onSearchCloseClicked: () -> Unit,
    onFilterClicked: () -> Unit,
) {
    // Both states are handled, so the bar shows either the title bar with actions or the search
    // field, never both.
    when (searchWidgetState) {
        SearchWidgetState.CLOSED -> {
            ListDefectTypeGroupsTopBar(
                title = title,
                normativeDocument = normativeDocument,
                filterMode = filterMode,
                onBackClicked = onBackClicked,
                onSearchClicked = onSearchTriggered,
                onFilterClicked = onFilterClicked,
            )
        }

        SearchWidgetState.OPENED -> {
            SearchWidget(
                searchText = searchTextState,
                onSearchTextChanged = onSearchTextChanged,
                onCloseClicked = onSearchCloseClicked,
            ) {}
        }
    }
}

/**
 * The Column paints the bar colour behind both the TopAppBar and the document name line, so they
 * read as one block.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ListDefectTypeGroupsTopBar(
    title: String,
    normativeDocument: NormativeDocumentEntity? = null,
    filterMode: FilterMode,
    onBackClicked: () -> Unit,
    onSearchClicked: () -> Unit,
    onFilterClicked: () -> Unit,
) {
    val topAppBarBackground = MaterialTheme.colorScheme.topAppBarBackground
    val topAppBarContent = MaterialTheme.colorScheme.topAppBarContent
    Column(Modifier.background(topAppBarBackground)) {
        TopAppBar(
            title = {
                Text(
                    text = title,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            },
            navigationIcon = { BackAction(onBackClicked) },
            actions = {
                when (filterMode) {
                    // The filter icon is always drawn as active here, because this mode is only
                    // chosen when the view model reports the filter on.
                    FilterMode.FILTER_ON -> FilterAction(isFilterOn = true, onFilterClicked = onFilterClicked)
                    FilterMode.SEARCH_ON -> SearchAction(onSearchClicked)
                    else -> {}
                }
            },
            colors = TopAppBarDefaults.topAppBarColors(
                containerColor = topAppBarBackground,
                navigationIconContentColor = topAppBarContent,
                titleContentColor = topAppBarContent,
                actionIconContentColor = topAppBarContent,
            ),
        )
        // Bottom spacing is added only when the document name line was drawn, so a bar without it
        // gets no gap.
        var isNeedForSpace = false
        normativeDocument?.let {
            Text(
                text = it.shortName,
                modifier = Modifier.padding(horizontal = PADDING_BIG),
                color = topAppBarContent,
                style = MaterialTheme.typography.bodySmall,
            )
            isNeedForSpace = true
        }
        if (isNeedForSpace)
            Box(Modifier.height(PADDING_MEDIUM))
    }
}

@Composable
private fun ListDefectTypeGroupsContent(
    defectTypeGroups: List<DefectTypeGroupEntity>?,
    searchText: String,
    onDefectTypeGroupClick: (defectTypeGroupId: Int) -> Unit,
) {
    // A null list means data not loaded yet; an empty list is handled below as "list empty".
    if (defectTypeGroups == null) {
        CircularProgressWithMessage(message = "Загрузка…")
    } else {
        // Blank search skips Porter and yields no words, which also means no filtering and no
        // highlighting further down.
        val searchWords = if (searchText.isNotEmpty())
            Porter.searchStringToListBasicWords(searchText)
        else
            emptyList()

        // Each word is matched against the group name with a case-insensitive contains. How
        // matches of several words combine is decided by Porter.searchWordsInList. If Porter
        // returns no words, the full list is shown.
        val filteredDefectTypeGroups = if (searchWords.isNotEmpty())
            Porter.searchWordsInList(searchWords, defectTypeGroups) { defectTypeGroup, searchWord ->
                defectTypeGroup.name.contains(searchWord, ignoreCase = true)
            }
        else
            defectTypeGroups

        // Filtering can empty a non-empty list, so this check runs on the filtered result.
        if (filteredDefectTypeGroups.isEmpty()) {
            EmptyListMessage(message = "Список пуст")
        } else {
            DefectTypeGroupList(
                defectTypeGroups = filteredDefectTypeGroups,
                searchWords = searchWords,
                onDefectTypeGroupClick = onDefectTypeGroupClick,
            )
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun DefectTypeGroupList(
    defectTypeGroups: List<DefectTypeGroupEntity>,
    searchWords: List<String>,
    onDefectTypeGroupClick: (defectTypeGroupId: Int) -> Unit,
) {
    // Debug log of the words used for highlighting, emitted on every composition of the list.
    Log.d("IndorCurator", "ListDefectTypeGroupsContent: searchWords = '$searchWords'")
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        if (defectTypeGroups.isNotEmpty()) {
            // sortedBy is stable and places null seasons first. groupBy keeps first-occurrence
            // order, so sections follow the season order and items keep their original order
            // inside each section.
            val groups = defectTypeGroups.sortedBy { it.season }.groupBy { it.season }

            groups.forEach { (season, localDefectTypeGroups) ->
                if (localDefectTypeGroups.isNotEmpty() && season != null) {
                    stickyHeader { ListStickyGroupName(groupName = season.nameRu) }
                }

                // Items are given without keys, so they are identified by position within the lazy
                // list.
                items(localDefectTypeGroups) { defectTypeGroup ->
                    ListDefectTypeGroupItem(
                        defectTypeGroup = defectTypeGroup,
                        highlightWords = searchWords,
                        onDefectTypeGroupClick = { onDefectTypeGroupClick(defectTypeGroup.id) },
                    )
                }
            }
        } else {
            item {
                EmptyListMessage("Список пуст")
            }
        }
    }
}

/**
 * One list row. A leading section number is split off the name and shown in its own column, and
 * search words are highlighted in the rest.
 */
@Composable
internal fun ListDefectTypeGroupItem(
    defectTypeGroup: DefectTypeGroupEntity,
    highlightWords: List<String>? = null,
    onDefectTypeGroupClick: () -> Unit,
) {
    // Leading section number, e.g. "4.3."
    val regex = Regex("^(\\d+[.]?)+")
    // Example: for "4.3. Road surface" the match is "4.3."; for a name without leading digits it
    // is null and the number column shows an empty string.
    val numberMatch = regex.find(defectTypeGroup.name)
    // Removing the number and trimming gives "Road surface". Highlight offsets below are computed
    // on this stripped text, so they line up with the displayed name and never fall in the number.
    val name = regex.replace(defectTypeGroup.name, "").trim()

    val spans: List<AnnotatedString.Range<SpanStyle>> =
        if (!highlightWords.isNullOrEmpty()) {
            Log.i("IndorCurator", "ListDefectTypeGroupItem: highlightWords is not null!")
            highlightWords.flatMap { searchWord ->
                Log.i("IndorCurator", "ListDefectTypeGroupItem: searchWord = $searchWord")
                // Each search word is compiled as a case-insensitive regular expression. Every
                // occurrence in the stripped name becomes one span, and spans from different words
                // may overlap.
                searchWord.toRegex(RegexOption.IGNORE_CASE).findAll(name)
            }.map { matchResult ->
                Log.i("IndorCurator", "ListDefectTypeGroupItem: matchResult = $matchResult")
                // MatchResult ranges are inclusive, while span end is exclusive, hence last + 1.
                // Example: "Полотн" in "Полотно" has range 0..5, giving start 0 and end 6.
                AnnotatedString.Range(
                    SpanStyle(background = MaterialTheme.colorScheme.highlightedKeyword),
                    start = matchResult.range.first,
                    end = matchResult.range.last + 1,
                )
            }
        } else {
            emptyList()
        }

    // Builds the styled name with highlight backgrounds over the plain stripped text.
    val optimizedName = AnnotatedString(
        text = name,
        spanStyles = spans,
    )

    ListItemCommonTextComposable(
        onClick = onDefectTypeGroupClick,
        text = {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // The number column keeps its end padding even when empty, so unnumbered names are
                // shifted slightly right.
                Text(
                    text = numberMatch?.value ?: "",
                    maxLines = 1,
                    modifier = Modifier.padding(end = PADDING_BIG),
                    style = MaterialTheme.typography.bodyLarge,
                )
                // The name may wrap to two lines before being ellipsized, while the number stays
                // on one line.
                Text(
                    text = optimizedName,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = MaterialTheme.typography.bodyLarge,
                )
            }
        },
    )
}

/**
 * Renders the whole screen with the sample document and groups, search closed and the search
 * action shown.
 */
@Preview
@Composable
private fun ListDefectTypeGroupScreenPreview() {
    ListDefectTypeGroupScreenStateless(
        onBackClicked = {},
        onDefectTypeGroupClick = {},
        onSearchTriggered = {},
        onSearchTextChanged = {},
        onSearchCloseClicked = {},
        onFilterClicked = {},
    )
}

@Preview
@Composable
private fun ListDefectTypeGroupItemPreview() {
    // Shows one row with "Полотн" highlighted and the leading number split into its own column.
    ListDefectTypeGroupItem(
        defectTypeGroup = DataExamples.defectTypeGroup43,
        highlightWords = listOf("Полотн"),
        onDefectTypeGroupClick = {},
    )
}
