/*
 * Shows the defect types of one defect-type group, loaded through a Koin-provided view model, with
 * search and filter actions in the top bar. ListDefectTypeScreen holds the search widget state and
 * search text, picks the title and filter mode, and passes everything to a stateless layout. That
 * layout switches the top bar between a title bar and a search widget, and hands the list to
 * DefectTypesContent. DefectTypesContent shows a progress message while the list is null and
 * narrows the list by the stemmed search words. DefectTypeList then groups what remains by season
 * under sticky headers, and each row highlights the search words through span ranges built by
 * getNameSpanStyles.
 */
package com.selleza.indorcurator.ui.documents.group.defecttype.list

import android.util.Log
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ListItem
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import com.selleza.indorcurator.data.database.curator.entities.examples.DataExamples
import com.selleza.indorcurator.database.defect_type.entities.DefectTypeEntity
import com.selleza.indorcurator.database.defect_type_group.entity.DefectTypeGroupEntity
import com.selleza.indorcurator.database.normative_document.entity.NormativeDocumentEntity
import com.selleza.indorcurator.logic.search.Porter
import com.selleza.indorcurator.logic.stat.StatCollector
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
import com.selleza.indorcurator.ui.theme.listItem
import com.selleza.indorcurator.ui.theme.topAppBarBackground
import com.selleza.indorcurator.ui.theme.topAppBarContent
import org.koin.androidx.compose.koinViewModel
import org.koin.java.KoinJavaComponent

/**
 * Title used outside select mode; also the default title of the stateless layout, so previews show
 * it.
 */
private const val DEFAULT_SCREEN_TITLE = "Типы дефектов"

/**
 * Title used when isSelectMode is true.
 */
private const val SELECT_SCREEN_TITLE = "Выберите тип дефекта"

/**
 * Stateful entry point: reads data from the view model, owns the search UI state and forwards
 * navigation callbacks unchanged to the stateless layout.
 */
@Composable
fun ListDefectTypeScreen(
    isSelectMode: Boolean,
    defectTypeGroupId: Int,
    defectTypesResult: List<DefectTypeEntity> = listOf(),
    onBackClicked: () -> Unit,
    onFilterClicked: () -> Unit,
    onDefectTypeClick: (Int) -> Unit,
) {
    val viewModel: ListDefectTypeViewModel = koinViewModel()

    // Keyed on the view model instance, so the screen-view event is logged once when the screen
    // enters composition, not on every recomposition.
    LaunchedEffect(viewModel) {
        // Resolved lazily from Koin through property delegation; the lookup happens on first
        // access in the next line.
        val stat by KoinJavaComponent.inject<StatCollector>(StatCollector::class.java)
        stat.logEventScreenView(StatCollector.ScreenViews.NORM_DEFECT_TYPE_LIST)
    }

    // Keyed on the group id, so the list is loaded again only when a different group is shown.
    LaunchedEffect(defectTypeGroupId) {
        viewModel.loadDefectTypeList(defectTypeGroupId)
    }

    val title = if (isSelectMode) SELECT_SCREEN_TITLE else DEFAULT_SCREEN_TITLE
    // Kept with remember, so the search state survives recomposition but not configuration changes
    // or leaving the screen.
    var searchWidgetState by remember { mutableStateOf(SearchWidgetState.CLOSED) }
    var searchText by remember { mutableStateOf("") }
    val normativeDocument = viewModel.getNormativeDocument()
    val defectTypeGroup = viewModel.getDefectTypeGroup()
    // Select mode always gets NONE, so no search or filter action is offered while picking.
    // Outside select mode, an active filter yields FILTER_ON, which shows the filter action in
    // place of the search action. For example, isSelectMode = false with the filter on gives
    // FILTER_ON, and with the filter off gives SEARCH_ON.
    val mode: FilterMode = if (!isSelectMode && viewModel.isFilterOn()) {
        FilterMode.FILTER_ON
    } else if (!isSelectMode && !viewModel.isFilterOn()) {
        FilterMode.SEARCH_ON
    } else {
        FilterMode.NONE
    }

    // Externally supplied results take priority over the view model's list
    val list: List<DefectTypeEntity>? = if(defectTypesResult.isEmpty()) {
        viewModel.getDefectTypes()
    } else {
        defectTypesResult
    }

    // The state setters in the callbacks write back into the remembered values above, which
    // recomposes the layout with the new search state and text.
    ListDefectTypeScreenStateless(
        title = title,
        normativeDocument = normativeDocument,
        defectTypeGroup = defectTypeGroup,
        filterMode = mode,
        searchWidgetState = searchWidgetState,
        searchText = searchText,
        defectTypes = list,
        onBackClicked = onBackClicked,
        onSearchStateChange = { newSearchWidgetState ->
            searchWidgetState = newSearchWidgetState
        },
        onSearchTextChange = { newSearchText ->
            searchText = newSearchText
        },
        onFilterClicked = onFilterClicked,
        onDefectTypeClick = onDefectTypeClick,
    )
}

/**
 * Stateless layout. Its sample-data defaults exist for the preview; the real screen passes every
 * argument.
 */
@Composable
private fun ListDefectTypeScreenStateless(
    title: String = DEFAULT_SCREEN_TITLE,
    normativeDocument: NormativeDocumentEntity? = DataExamples.normativeDocumentGOST_50597_2017,
    defectTypeGroup: DefectTypeGroupEntity? = DataExamples.defectTypeGroup43,
    filterMode: FilterMode = FilterMode.SEARCH_ON,
    searchWidgetState: SearchWidgetState = SearchWidgetState.CLOSED,
    searchText: String = "",
    defectTypes: List<DefectTypeEntity>? = listOf(DataExamples.defectType524, DataExamples.defectType524),
    onBackClicked: () -> Unit,
    onSearchStateChange: (SearchWidgetState) -> Unit,
    onSearchTextChange: (newText: String) -> Unit,
    onFilterClicked: () -> Unit,
    onDefectTypeClick: (Int) -> Unit,
) {
    // The close-search callback clears the text before closing the widget, so the list returns to
    // its unfiltered form once search is closed.
    Scaffold(
        topBar = {
            ListDefectTypesMainAppBar(
                title = title,
                normativeDocument = normativeDocument,
                defectTypeGroup = defectTypeGroup,
                filterMode = filterMode,
                searchWidgetState = searchWidgetState,
                searchText = searchText,
                onBackClicked = onBackClicked,
                onSearchTextChanged = onSearchTextChange,
                onSearchOpenClicked = {
                    onSearchStateChange(SearchWidgetState.OPENED)
                },
                onSearchCloseClicked = {
                    onSearchTextChange("")
                    onSearchStateChange(SearchWidgetState.CLOSED)
                },
                onFilterClicked = onFilterClicked,
            )
        },
    ) {
        // Applies the Scaffold's inner padding so the list starts below the top bar, which can be
        // taller than usual because of the subtitle lines.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(it)
        ) {
            DefectTypesContent(
                defectTypes = defectTypes,
                searchText = searchText,
                onDefectTypeClick = onDefectTypeClick,
            )
        }
    }
}

@Composable
private fun ListDefectTypesMainAppBar(
    title: String,
    normativeDocument: NormativeDocumentEntity? = null,
    defectTypeGroup: DefectTypeGroupEntity? = null,
    filterMode: FilterMode,
    searchWidgetState: SearchWidgetState,
    searchText: String,
    onBackClicked: () -> Unit,
    onSearchTextChanged: (newText: String) -> Unit,
    onSearchOpenClicked: () -> Unit,
    onSearchCloseClicked: () -> Unit,
    onFilterClicked: () -> Unit,
) {
    // A closed search shows the title bar and an opened one replaces it entirely with the search
    // widget; any other state draws no top bar.
    when (searchWidgetState) {
        SearchWidgetState.CLOSED -> {
            ListDefectTypesTopBar(
                title = title,
                normativeDocument = normativeDocument,
                defectTypeGroup = defectTypeGroup,
                filterMode = filterMode,
                onBackClicked = onBackClicked,
                onSearchClicked = onSearchOpenClicked,
                onFilterClicked = onFilterClicked
            )
        }
        SearchWidgetState.OPENED -> {
            // The search widget gets an empty action slot, so the only action it shows is its own
            // close control.
            SearchWidget(
                searchText = searchText,
                onSearchTextChanged = onSearchTextChanged,
                onCloseClicked = onSearchCloseClicked,
                actionIcon = {},
            )
        }
        else -> {}
    }
}

/**
 * Title bar followed by up to two subtitle lines, all on the same background colour so they read
 * as one header block.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ListDefectTypesTopBar(
    title: String,
    normativeDocument: NormativeDocumentEntity? = null,
    defectTypeGroup: DefectTypeGroupEntity? = null,
    filterMode: FilterMode,
    onBackClicked: () -> Unit,
    onSearchClicked: () -> Unit,
    onFilterClicked: () -> Unit,
) {
    Column(
        modifier = Modifier
            .background(MaterialTheme.colorScheme.topAppBarBackground),
    ) {
        TopAppBar(
            title = {
                Text(title)
            },
            navigationIcon = {
                BackAction(onBackClicked = onBackClicked)
            },
            actions = {
                when (filterMode) {
                    // FILTER_ON shows the filter action marked as active; pressing it calls
                    // onFilterClicked.
                    FilterMode.FILTER_ON -> FilterAction(
                        isFilterOn = true,
                        onFilterClicked = onFilterClicked
                    )

                    // SEARCH_ON shows the search action, which opens the search widget; NONE draws
                    // no action.
                    FilterMode.SEARCH_ON -> SearchAction(onSearchClicked = onSearchClicked)
                    else -> {}
                }
            },
            colors = TopAppBarDefaults.topAppBarColors(
                containerColor = MaterialTheme.colorScheme.topAppBarBackground,
                navigationIconContentColor = MaterialTheme.colorScheme.topAppBarContent,
                titleContentColor = MaterialTheme.colorScheme.topAppBarContent,
                actionIconContentColor = MaterialTheme.colorScheme.topAppBarContent,
            )
        )
        // Records whether any subtitle line was drawn, so the bottom spacer appears only when
        // there is text above it.
        var isNeedForSpace = false
        if (normativeDocument != null) {
            Text(
                text = normativeDocument.shortName,
                modifier = Modifier.padding(horizontal = PADDING_BIG),
                color = MaterialTheme.colorScheme.topAppBarContent,
                style = MaterialTheme.typography.bodySmall,
            )
            isNeedForSpace = true
        }

        if (defectTypeGroup != null) {
            Text(
                text = defectTypeGroup.name,
                modifier = Modifier.padding(horizontal = PADDING_BIG),
                color = MaterialTheme.colorScheme.topAppBarContent,
                style = MaterialTheme.typography.bodySmall,
            )
            isNeedForSpace = true
        }
        // With no document and no group, the column ends right after the app bar, without extra
        // spacing.
        if (isNeedForSpace) {
            Box(modifier = Modifier.height(PADDING_MEDIUM))
        }
    }
}

/**
 * Chooses between a loading message, an empty message and the list, and applies the search filter
 * before display.
 */
@Composable
fun DefectTypesContent(
    defectTypes: List<DefectTypeEntity>?,
    searchText: String,
    onDefectTypeClick: (Int) -> Unit,
) {
    // A null list means the data has not arrived yet; an empty list is handled below as an empty
    // result.
    if (defectTypes == null) {
        CircularProgressWithMessage("Загрузка…")
    } else {
        // Search text is reduced to basic word forms by Porter; empty text yields no words, which
        // turns off both filtering and highlighting.
        val searchWords = if (searchText.isNotEmpty()) {
            Porter.searchStringToListBasicWords(searchStr = searchText)
        } else {
            listOf()
        }
        // Each entity is matched through the text "code name", case-insensitively. For example, a
        // type with code "A1" and name "Pit" is tested against "A1 Pit", so a word can match
        // either field.
        val defectTypesForScreen = defectTypes.let {
            if (searchWords.isNotEmpty())
                Porter.searchWordsInList(searchWords, it) { defectType, searchWord ->
                    "${defectType.code} ${defectType.name}".contains(searchWord, ignoreCase = true)
                }
            else {
                it
            }
        }
        // Covers both an empty source list and a search with no matches; as a result,
        // DefectTypeList receives only non-empty lists from here.
        if (defectTypesForScreen.isEmpty()) {
            EmptyListMessage("Список пуст")
        } else {
            DefectTypeList(
                defectTypes = defectTypesForScreen,
                searchWords = searchWords,
                onDefectTypeClick = onDefectTypeClick,
            )
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun DefectTypeList(
    defectTypes: List<DefectTypeEntity>,
    searchWords: List<String>,
    onDefectTypeClick: (Int) -> Unit,
) {
    // Sorting by season before groupBy makes the groups come out in season order, because groupBy
    // keeps the order in which keys first appear. Kotlin's sortedBy is stable and puts null keys
    // first, so items without a season form the first group and keep their relative order.
    LazyColumn(modifier = Modifier.fillMaxWidth()) {
        if (defectTypes.isNotEmpty()) {
            val groupBySeasons =
                defectTypes.sortedBy { it.season }.groupBy { it.season }
            // Emits a sticky header per season group, followed by that group's items, so the
            // header stays pinned while its items scroll.
            groupBySeasons.forEach { (season, localDefectType) ->
                if (localDefectType.isNotEmpty() && season != null) {
                    stickyHeader { Text(text = season.name) }
                }
                items(localDefectType) { defectType ->
                    DefectTypeListItem(defectType, searchWords, onDefectTypeClick)
                }
            }
        } else {
            item { EmptyListMessage("Список пуст") }
        }
    }
}

/**
 * One row: the code and short name on the first line, and the full name below in up to three
 * lines. Search words are highlighted in all three texts. A click passes the entity id to the
 * callback.
 */
@Composable
internal fun DefectTypeListItem(
    defectType: DefectTypeEntity,
    highlightWords: List<String>? = null,
    navigateToDefectTypeScreen: (Int) -> Unit,
) {

    val spanStylesForCode = getNameSpanStyles(highlightWords, defectType.code)
    val spanStylesForName = getNameSpanStyles(highlightWords, defectType.name)
    // Styles for the short name are built only when it exists, so a missing short name gives no
    // ranges.
    val shortNameStyles = if (defectType.shortName != null) {
        getNameSpanStyles(highlightWords, defectType.shortName)
    } else {
        null
    }
    // Null when the entity has no short name; the row then draws an empty text in its place.
    val shortName = defectType.shortName?.let { name -> shortNameStyles?.let { AnnotatedString(name, it) } }

    val codeWithStyles = AnnotatedString(defectType.code, spanStylesForCode)
    val nameWithStyles = AnnotatedString(defectType.name, spanStylesForName)
    ListItem(
        headlineContent = {
            Row {
                // The code is limited to one line and padded at the end, so the short name that
                // follows starts after a fixed gap.
                Text(
                    text = codeWithStyles,
                    modifier = Modifier
                        .padding(end = PADDING_BIG),
                    maxLines = 1,
                    style = MaterialTheme.typography.bodyLarge,
                )

                Text(
                    text = shortName ?: AnnotatedString(""),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodyLarge,
                )
            }
        },
        modifier = Modifier.clickable {
            navigateToDefectTypeScreen(defectType.id)
        },
        supportingContent = {
            Text(
                text = nameWithStyles,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
                style = MaterialTheme.typography.bodySmall,
            )
        },
        colors = MaterialTheme.colorScheme.listItem,
    )
}


@Composable
private fun getNameSpanStyles(
    highlightWords: List<String>? = null,
    whereToFind: String?
): List<AnnotatedString.Range<SpanStyle>> {
    // A null text gives no ranges, whatever the search words are.
    if (whereToFind == null) return listOf()
    return if (!highlightWords.isNullOrEmpty()) {
        Log.i("IndorCurator", "ListDefectTypeItem: highlightWords is not null!")
        val setMatches = highlightWords.flatMap { searchWord ->
            Log.i("IndorCurator", "ListDefectTypeItem: searchWord = $searchWord")
            Regex(searchWord, RegexOption.IGNORE_CASE)
                .findAll(whereToFind)
                .toList()
        }
        setMatches.map { matchResult ->
            Log.i("IndorCurator", "ListDefectTypeItem: matchResult = $matchResult")
            // IntRange.last is inclusive but the AnnotatedString end is exclusive, hence the +1.
            // For example, "ab" in "xab" matches 1..2 and becomes start 1, end 3.
            AnnotatedString.Range(
                SpanStyle(
                    background = MaterialTheme.colorScheme.highlightedKeyword,
                ),
                start = matchResult.range.first,
                end = matchResult.range.last + 1
            )
        }
    } else {
        listOf()
    }
}

/**
 * Renders the stateless layout with its sample-data defaults and no-op callbacks.
 */
@Composable
@Preview(showSystemUi = true, showBackground = true)
private fun ListDefectTypeScreenPreview() {
    ListDefectTypeScreenStateless(
        onBackClicked = {},
        onSearchStateChange = {},
        onSearchTextChange = {},
        onFilterClicked = {},
        onDefectTypeClick = {},
    )
}

/**
 * Renders a single row with one highlight word, to check the span highlighting on sample data.
 */
@Composable
@Preview(showSystemUi = false, showBackground = true, widthDp = 400)
private fun ListItemWithSearchResultPreview() {
    DefectTypeListItem(
        DataExamples.defectType524,
        listOf("проезж"),
        {})
}
