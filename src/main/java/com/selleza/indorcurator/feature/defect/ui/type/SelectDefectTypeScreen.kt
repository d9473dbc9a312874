/*
 * Renders a searchable screen for picking a defect type from data grouped by normative document
 * and then by season, and reports the chosen type's id through a callback. SelectDefectTypeScreen
 * keeps the search text locally and forwards each edit. It then shows either a loading indicator
 * or the list, depending on the state's list state. DefectTypeList flattens everything into plain
 * rows when there is only one document; otherwise it builds collapsible document headers whose
 * seasons are collapsible headers too. The open documents, and the one open season per document,
 * live in remembered snapshot state that the click handlers change to trigger recomposition.
 */
package com.selleza.indorcurator.feature.defect.ui.type

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.selleza.indorcurator.R
import com.selleza.indorcurator.model.enums.Season
import com.selleza.indorcurator.ui.components.list.ListEmptyContent
import com.selleza.indorcurator.ui.components.list.LoadingIndicator
import com.selleza.indorcurator.ui.components.topbar.TopBarWithSearch
import com.selleza.indorcurator.ui.theme.IndorCuratorTheme
import com.selleza.indorcurator.ui.theme.PADDING_BIG
import com.selleza.indorcurator.ui.theme.PADDING_MEDIUM
import com.selleza.indorcurator.ui.theme.listItem
import com.selleza.indorcurator.ui.theme.topAppBarBackground

/**
 * The list content comes only from state, and every click and query edit goes out through the
 * three callbacks; the only thing this screen keeps itself is the search text.
 */
@Composable
fun SelectDefectTypeScreen(
    state: SelectDefectTypeScreenState,
    onBackClicked: () -> Unit,
    onDefectTypeClick: (Int) -> Unit,
    onEnterQuery: (query: String) -> Unit
) {
    // Kept here because the top bar only displays the text it is given. It starts empty whenever
    // this screen enters composition, whatever query the state was filtered with.
    var query by remember {
        mutableStateOf("")
    }

    Scaffold(
        topBar = {
            ListDefectTypesTopBar(
                onBackClicked = onBackClicked,
                query = query
            ) {
                // The local text is set first so the field shows the edit without waiting for a
                // new state; the caller then gets the same string to filter by.
                query = it
                onEnterQuery(it)
            }
        }
    ) { paddingValues ->

        Box(modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues), contentAlignment = Alignment.TopStart) {

            // Any list state other than Loading and Success falls to the empty branch and leaves
            // the box blank.
            when (val listState = state.listState) {
                SelectDefectTypeListState.Loading -> Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    LoadingIndicator(
                        title = "Загрузка списка дефектов",
                        desc = "Пожалуйста,подождите"
                    )
                }

                is SelectDefectTypeListState.Success -> DefectTypeList(
                    defectTypes = listState.defectTypes,
                    onDefectTypeClick = onDefectTypeClick,
                )

                else -> {}
            }
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun DefectTypeList(
    defectTypes: Map<NormativeDocumentInSelect, Map<Season, List<DefectTypeInSelect>>>,
    onDefectTypeClick: (Int) -> Unit,
) {
    // Documents whose seasons are shown. It is a snapshot list, so adding or removing a document
    // in a header's click handler recomposes this list.
    val expandedDocuments = remember { mutableStateListOf<NormativeDocumentInSelect>() }
    // Holds at most one open season per document, since a map keeps one value per key. A missing
    // key means all seasons of that document are closed.
    val expandedDocumentSeasons = remember { mutableStateMapOf<NormativeDocumentInSelect, Season?>() }

    // Is there one document to show all its defect types
    val isOnlyOneDocument by remember(defectTypes) { derivedStateOf { defectTypes.size == 1 } }

    // An empty map, for example after a query that matches nothing, shows the empty-list message
    // instead of a list.
    if (defectTypes.isNotEmpty()) {
        if (isOnlyOneDocument) {
            LazyColumn(
                modifier = Modifier.fillMaxSize()
            ) {
                // Season grouping is dropped here: one document with two seasons holding 2 and 1
                // types gives 3 rows with no document or season headers.
                val types = defectTypes.entries.first().value.values.flatten()
                // Keys are type ids, so each id must occur only once across the flattened seasons,
                // because LazyColumn rejects duplicate keys.
                items(
                    count = types.size,
                    key = { index -> types[index].id }
                ) { index ->
                    DefectType(
                        defectType = types[index], navigateToDefectTypeScreen = onDefectTypeClick
                    )
                }
            }
        } else {
            LazyColumn(
                modifier = Modifier.fillMaxWidth()
            ) {
                // Iterates in the map's own order, so the order of documents on screen follows
                // however the caller built the map.
                defectTypes.forEach { (document, seasonsAndDefectTypes) ->

                    val isExpandedDocument = document in expandedDocuments

                    // Every document gets a header that stays pinned while its own rows scroll,
                    // whether it is expanded or not.
                    stickyHeader {
                        documentHeader(
                            isExpanded = isExpandedDocument,
                            document = document,
                            expandedStateList = expandedDocuments
                        )
                    }

                    // A collapsed document adds only its header; its seasons and types are never
                    // added to the lazy list.
                    if (isExpandedDocument) {
                        // isExpanded compares the stored season with this key, so opening one
                        // season of a document closes the previous one. For example, tap A and
                        // then B, and only B's types are listed.
                        seasonsAndDefectTypes.forEach { (season, types) ->
                            season(
                                onSeasonClick = { clickedSeason ->
                                    // Clicking the expanded season collapses it, otherwise it becomes the expanded one
                                    if (expandedDocumentSeasons[document] == clickedSeason) {
                                        expandedDocumentSeasons.remove(document)
                                    } else {
                                        expandedDocumentSeasons[document] = clickedSeason
                                    }
                                },
                                season = season ?: Season.SEASON_ALL,
                                types = types,
                                navigateToDefectTypeScreen = onDefectTypeClick,
                                isExpanded = expandedDocumentSeasons[document] == season
                            )
                        }
                    }
                }
            }
        }
    } else {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            ListEmptyContent(title = stringResource(R.string.select_defect_list_empty))
        }
    }
}

/**
 * Shared row for document and season headers: the title sits at the start and the arrow at the
 * end, pushed apart by SpaceBetween. Callers supply the click, background and padding through the
 * modifier.
 */
@Composable
private fun StickyHeader(
    modifier: Modifier,
    text: String,
    isExpanded: Boolean
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = text,
            style = MaterialTheme.typography.titleMedium
        )

        // Swaps the arrow with the default animation whenever isExpanded flips; the label only
        // names the animation for tooling.
        AnimatedContent(
            targetState = isExpanded,
            label = "Animate $text"
        ) { expanded ->
            animatedHeaderContent(expanded = expanded)
        }
    }
}

/**
 * A document's header: a tap opens or closes the document's seasons.
 */
@Composable
private fun documentHeader(
    isExpanded: Boolean,
    document: NormativeDocumentInSelect,
    expandedStateList: MutableList<NormativeDocumentInSelect>,
) {
    // clickable comes before padding, so the padded area is tappable too. The background color
    // fills the pinned header so rows that scroll beneath it stay hidden.
    StickyHeader(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.background)
            .clickable { if (isExpanded) expandedStateList.remove(document) else expandedStateList.add(document) }
            .padding(horizontal = 16.dp, vertical = 8.dp),
        text = document.name,
        isExpanded = isExpanded
    )
}

/**
 * The header's arrow: up while open, down while closed.
 */
@Composable
private fun animatedHeaderContent(expanded: Boolean) {
    Icon(
        imageVector = if (expanded) Icons.Filled.KeyboardArrowUp else Icons.Filled.KeyboardArrowDown,
        contentDescription = null
    )
}

/**
 * Adds one pinned header per season and, only while that season is open, one row per type. It adds
 * lazy-list items instead of composing UI, so it runs inside the LazyColumn builder.
 */
@OptIn(ExperimentalFoundationApi::class)
private fun LazyListScope.season(
    onSeasonClick: (Season) -> Unit,
    season: Season,
    types: List<DefectTypeInSelect>,
    navigateToDefectTypeScreen: (defectTypeId: Int) -> Unit,
    isExpanded: Boolean,
) {
    stickyHeader {
        // The 32 dp start inset, against 16 dp for documents, shows the season as nested under its
        // document.
        StickyHeader(
            modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.background)
                .clickable { onSeasonClick(season) }
                .padding(
                    start = 32.dp,
                    top = 8.dp,
                    end = 16.dp,
                    bottom = 8.dp
                ),
            text = season.nameRu,
            isExpanded = isExpanded
        )
    }

    if (isExpanded) {
        types.forEach { type ->
            defectType(
                defectType = type,
                navigateToDefectTypeScreen = navigateToDefectTypeScreen
            )
        }
    }
}

/**
 * Wraps one type in an item keyed by id, so rows keep their identity when seasons open or close
 * around them.
 */
private fun LazyListScope.defectType(
    defectType: DefectTypeInSelect,
    navigateToDefectTypeScreen: (defectTypeId: Int) -> Unit,
) {
    item(
        key = defectType.id
    ) {
        DefectType(
            defectType = defectType,
            navigateToDefectTypeScreen = navigateToDefectTypeScreen,
        )
    }
}

/**
 * One tappable row per type: code and short name on the first line, the full name below, then a
 * divider. A tap sends the type's id, not the object.
 */
@Composable
private fun DefectType(
    defectType: DefectTypeInSelect,
    navigateToDefectTypeScreen: (defectTypeId: Int) -> Unit
) {
    Column {
        // The height is fixed at 64 dp for every row, however many lines the name below takes.
        ListItem(
            headlineContent = {
                Row {
                    // The code is held to one line and the short name after it is ellipsized, so a
                    // long short name cannot push the code off the row.
                    Text(
                        text = defectType.code,
                        modifier = Modifier.padding(end = PADDING_BIG),
                        style = MaterialTheme.typography.bodyLarge,
                        maxLines = 1,
                    )
                    // A missing short name shows as empty text, leaving the code alone on the
                    // line.
                    Text(
                        text = defectType.shortName ?: "",
                        style = MaterialTheme.typography.bodyLarge,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            },
            modifier = Modifier
                .height(64.dp)
                .clickable { navigateToDefectTypeScreen(defectType.id) },
            supportingContent = {
                Text(
                    text = defectType.name,
                    style = MaterialTheme.typography.bodySmall,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3
                )
            },
            colors = MaterialTheme.colorScheme.listItem
        )
        HorizontalDivider(
            thickness = 1.dp,
            color = MaterialTheme.colorScheme.surfaceVariant
        )
    }
}

/**
 * Wraps the search bar with a fixed title and hint; the text and its edits belong to
 * SelectDefectTypeScreen.
 */
@Composable
private fun ListDefectTypesTopBar(
    onBackClicked: () -> Unit,
    query: String,
    onEnterQuery: (String) -> Unit
) {
    Column(
        modifier = Modifier.background(MaterialTheme.colorScheme.topAppBarBackground)
    ) {
        TopBarWithSearch(
            title = "Выберите тип дефекта",
            query = query,
            hint = "Поиск по коду/слову",
            onQueryChange = onEnterQuery,
            onBackClick = onBackClicked
        )

        val isNeedForSpace by remember { mutableStateOf(false) }
        if (isNeedForSpace) {
            Box(modifier = Modifier.height(PADDING_MEDIUM))
        }
    }
}

/**
 * Builds a Success state with one document and one season, so both previews render the flat
 * single-document list without headers.
 */
@Composable
private fun SelectDefectTypeScreenPreviewContent() {
    val type = DefectTypeInSelect(1, "5.2.4", "Выбоина на покрытии", "Выбоина", 1)
    SelectDefectTypeScreen(
        state = SelectDefectTypeScreenState(
            SelectDefectTypeListState.Success(
                mapOf(NormativeDocumentInSelect(1, "ГОСТ Р 50597-2017") to mapOf(Season.SEASON_ALL to listOf(type)))
            )
        ),
        onBackClicked = {},
        onDefectTypeClick = {},
        onEnterQuery = {}
    )
}

@Preview(showBackground = true)
@Composable
private fun SelectDefectTypeScreenPreview() {
    IndorCuratorTheme {
        SelectDefectTypeScreenPreviewContent()
    }
}

@Preview(showBackground = true)
@Composable
private fun SelectDefectTypeScreenDarkThemePreview() {
    // Renders the same content with the theme's dark color scheme.
    IndorCuratorTheme(darkTheme = true) {
        SelectDefectTypeScreenPreviewContent()
    }
}
