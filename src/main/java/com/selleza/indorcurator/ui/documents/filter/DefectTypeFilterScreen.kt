/*
 * Renders a filter form for defect types, with a search word, a season chip row, a normative
 * document item and, once a document is set, a defect type group item, above a panel that counts
 * the matching documents, groups and types. DefectTypeFilterScreen gets a
 * DefectTypeFilterViewModel from Koin, pushes the resolved ids into it through effects, and passes
 * its state and setters down a stateless tree. DefectTypeFilterScreenStateless adds the scaffold
 * and top bar, DefectTypeFilterContent stacks FilterValues over SearchPanel, and SearchPanel shows
 * either a progress message or SearchResult. Picking a document or group is left to the caller's
 * callbacks, and accepting saves the filter in the view model before the chosen ids are reported.
 */
package com.selleza.indorcurator.ui.documents.filter

import android.util.Log
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.selleza.indorcurator.data.database.curator.entities.examples.DataExamples
import com.selleza.indorcurator.database.defect_type_group.entity.DefectTypeGroupEntity
import com.selleza.indorcurator.database.normative_document.entity.NormativeDocumentEntity
import com.selleza.indorcurator.logic.stat.StatCollector
import com.selleza.indorcurator.model.enums.Season
import com.selleza.indorcurator.ui.components.buttons.AccentRoundedCornerButton
import com.selleza.indorcurator.ui.components.buttons.ListItemButtonWithoutImage
import com.selleza.indorcurator.ui.components.chips.ChipWidget
import com.selleza.indorcurator.ui.components.list.CircularProgressWithMessage
import com.selleza.indorcurator.ui.components.parts.SearchTextField
import com.selleza.indorcurator.ui.components.topbar.BackAction
import com.selleza.indorcurator.ui.components.topbar.CancelAction
import com.selleza.indorcurator.ui.theme.PADDING_BIG
import com.selleza.indorcurator.ui.theme.PADDING_MEDIUM
import com.selleza.indorcurator.ui.theme.topAppBarBackground
import com.selleza.indorcurator.ui.theme.topAppBarContent
import org.koin.androidx.compose.koinViewModel
import org.koin.java.KoinJavaComponent

/**
 * Connects the view model to the stateless UI. The two select callbacks hand the choice of a
 * document or group to the caller, and a non-null predefined id overrides the id the view model
 * holds.
 */
@Composable
fun DefectTypeFilterScreen(
    predefinedNormativeDocumentId: Int? = null,
    predefinedDefectTypeGroupId: Int? = null,
    onBackClicked: () -> Unit,
    onNormativeDocumentSelectClicked: () -> Unit,
    onDefectTypeGroupSelectClicked: (normativeDocumentId: Int) -> Unit,
    onFilterAccepted: (normativeDocumentId: Int?, defectTypeGroupId: Int?) -> Unit,
) {
    // koinViewModel ties the instance to the current ViewModelStoreOwner, so its state outlives
    // recompositions of this function.
    val viewModel = koinViewModel<DefectTypeFilterViewModel>()

    // Predefined ids take precedence over the ones held by the view model
    val normativeDocumentId = predefinedNormativeDocumentId ?: viewModel.normativeDocument?.id
    // When both sources are null the id stays null, and the matching effect below passes null to
    // the view model.
    val defectTypeGroupId = predefinedDefectTypeGroupId ?: viewModel.defectTypeGroup?.id

    // These logs run on every recomposition, not only on first display.
    Log.i("IndorCurator", "DefectTypeFilterScreen: Recomposition")
    Log.i("IndorCurator", "DefectTypeFilterScreen: normativeDocumentId = ${normativeDocumentId}")
    Log.i("IndorCurator", "DefectTypeFilterScreen: defectTypeGroupId   = ${defectTypeGroupId}")
    
    // Keyed on the view model, so the screen-view event is sent once per view model instance
    // rather than on every recomposition. inject returns a Lazy, and .value resolves it.
    LaunchedEffect(viewModel) {
        KoinJavaComponent.inject<StatCollector>(StatCollector::class.java).value.run {
            logEventScreenView(StatCollector.ScreenViews.NORM_SEARCH)
        }
    }

    // The key true never changes, so the first search starts once when the screen enters
    // composition and is not repeated on recomposition.
    LaunchedEffect(true) {
        Log.i("IndorCurator", "DefectTypeFilterScreen: LaunchedEffect()")
        viewModel.searchDefectTypes()
    }

    // Restarts whenever the resolved document id changes, including a change to null, so the view
    // model always receives the latest id.
    LaunchedEffect(normativeDocumentId) {
        Log.i("IndorCurator", "DefectTypeFilterScreen: LaunchedEffect(normativeDocumentId = ${normativeDocumentId})")
        viewModel.setNewNormativeDocumentId(normativeDocumentId)
    }

    // Works the same way as the document effect, for the group id.
    LaunchedEffect(defectTypeGroupId) {
        Log.i("IndorCurator", "DefectTypeFilterScreen: LaunchedEffect(defectTypeGroupId = ${defectTypeGroupId})")
        viewModel.setNewDefectTypeGroupId(defectTypeGroupId)
    }

    // All three counts read searchResult, so while it is null every count is null and SearchPanel
    // shows progress. The group callback sends 0 when no document is set. Clearing resets the view
    // model and then navigates back. Accepting saves first and then reads the ids from the view
    // model's current state.
    DefectTypeFilterScreenStateless(
        searchWord = viewModel.searchWord,
        normativeDocument = viewModel.normativeDocument,
        season = viewModel.season,
        defectTypeGroup = viewModel.defectTypeGroup,
        normativeDocumentCount = viewModel.searchResult?.normativeDocumentCount,
        defectTypeGroupCount = viewModel.searchResult?.defectTypeGroupCount,
        defectTypeCount = viewModel.searchResult?.defectTypeCount,
        onSearchWordChanged = {
            viewModel.setNewSearchWord(it)
        },
        onNormativeDocumentClicked = onNormativeDocumentSelectClicked,
        onSeasonSelected = {
            viewModel.setNewSeason(it)
        },
        onDefectTypeGroupClicked = {
            onDefectTypeGroupSelectClicked(viewModel.normativeDocument?.id ?: 0)
        },
        onBackClicked = onBackClicked,
        onClearClicked = {
            viewModel.clear()
            onBackClicked()
        },
        onFilterAccepted = {
            viewModel.saveFilter()
            onFilterAccepted(viewModel.normativeDocument?.id, viewModel.defectTypeGroup?.id)
        }
    )
}

/**
 * The defaults are sample entities and counts of 5, 10 and 50, so the preview at the end renders a
 * filled form without a view model. The stateful screen passes every value explicitly.
 */
@Composable
private fun DefectTypeFilterScreenStateless(
    searchWord: String? = null,
    normativeDocument: NormativeDocumentEntity? = DataExamples.normativeDocumentGOST_50597_2017,
    season: Season? = null,
    defectTypeGroup: DefectTypeGroupEntity? = DataExamples.defectTypeGroup52,
    normativeDocumentCount: Int? = 5,
    defectTypeGroupCount: Int? = 10,
    defectTypeCount: Int? = 50,
    onSearchWordChanged: (searchWord: String) -> Unit,
    onNormativeDocumentClicked: () -> Unit,
    onSeasonSelected: (season: Season?) -> Unit,
    onDefectTypeGroupClicked: () -> Unit,
    onBackClicked: () -> Unit,
    onClearClicked: () -> Unit,
    onFilterAccepted: () -> Unit
) {
    // let with a safe call logs the entity's id, or null when no entity is set.
    Log.i("IndorCurator", "DefectTypeFilterScreenStateless(normativeDocument = ${normativeDocument.let {n -> n?.id}}")
    Log.i("IndorCurator", "DefectTypeFilterScreenStateless(defectTypeGroup   = ${defectTypeGroup.let {g -> g?.id}}")
    
    // The content padding from Scaffold, passed as it, is applied on the Box so the form starts
    // below the top bar.
    Scaffold(
        topBar = {
            DefectTypeFilterTopBar(
                onBackClicked = onBackClicked,
                onClearClicked = onClearClicked,
            )
        }
    ) {
        Box(modifier = Modifier
            .fillMaxSize()
            .padding(it)) {
            DefectTypeFilterContent(
                searchWord = searchWord,
                normativeDocument = normativeDocument,
                season = season,
                defectTypeGroup = defectTypeGroup,
                normativeDocumentCount = normativeDocumentCount,
                defectTypeGroupCount = defectTypeGroupCount,
                defectTypeCount = defectTypeCount,
                onSearchWordChanged = onSearchWordChanged,
                onNormativeDocumentClicked = onNormativeDocumentClicked,
                onSeasonSelected = onSeasonSelected,
                onDefectTypeGroupClicked = onDefectTypeGroupClicked,
                onFilterAccepted = onFilterAccepted
            )
        }
    }
}


/**
 * TopAppBar is marked experimental in Material3, which is why the opt-in is needed. Back and
 * cancel are separate actions, and cancel runs onClearClicked.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun DefectTypeFilterTopBar(
    onBackClicked: () -> Unit,
    onClearClicked: () -> Unit
) {
    TopAppBar(
        title = { Text("Фильтр") },
        navigationIcon = { BackAction(onBackClicked = onBackClicked) },
        actions = { CancelAction(onCancelClicked = onClearClicked) },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = MaterialTheme.colorScheme.topAppBarBackground,
            navigationIconContentColor = MaterialTheme.colorScheme.topAppBarContent,
            titleContentColor = MaterialTheme.colorScheme.topAppBarContent,
            actionIconContentColor = MaterialTheme.colorScheme.topAppBarContent,
        )
    )
}

/**
 * The whole column scrolls vertically. The editable fields sit on an elevated Surface, and the
 * result panel follows below it.
 */
@Composable
private fun DefectTypeFilterContent(
    searchWord : String?,
    normativeDocument: NormativeDocumentEntity?,
    season: Season?,
    defectTypeGroup: DefectTypeGroupEntity?,
    normativeDocumentCount: Int?,
    defectTypeGroupCount: Int?,
    defectTypeCount: Int?,
    onSearchWordChanged: (searchWord: String) -> Unit,
    onNormativeDocumentClicked: () -> Unit,
    onSeasonSelected: (season: Season?) -> Unit,
    onDefectTypeGroupClicked: () -> Unit,
    onFilterAccepted: () -> Unit,
) {
    Column(modifier = Modifier
        .verticalScroll(rememberScrollState())
        .fillMaxSize()
    ) {
        // shadowElevation takes PADDING_MEDIUM as its Dp value.
        Surface(
            shadowElevation = PADDING_MEDIUM
        ) {
            FilterValues(
                searchWord = searchWord,
                normativeDocument = normativeDocument,
                season = season,
                defectTypeGroup = defectTypeGroup,
                onSearchWordChanged = onSearchWordChanged,
                onNormativeDocumentClicked = onNormativeDocumentClicked,
                onSeasonSelected = onSeasonSelected,
                onDefectTypeGroupClicked = onDefectTypeGroupClicked,
            )
        }
        SearchPanel(
            normativeDocumentCount = normativeDocumentCount,
            defectTypeGroupCount = defectTypeGroupCount,
            defectTypeCount = defectTypeCount,
            onFilterAccepted = onFilterAccepted
        )
    }
}

@Composable
private fun FilterValues(
    searchWord: String?,
    normativeDocument: NormativeDocumentEntity?,
    season: Season?,
    defectTypeGroup: DefectTypeGroupEntity?,
    onSearchWordChanged: (searchWord: String) -> Unit,
    onNormativeDocumentClicked: () -> Unit,
    onSeasonSelected: (season: Season?) -> Unit,
    onDefectTypeGroupClicked: () -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // Only the initial text is supplied, with null shown as an empty field. Later edits travel
        // up through onSearchWordChanged.
        SearchTextField(
            onValueChanged = onSearchWordChanged,
            placeholder  = "Найти слово",
            initialValue = searchWord ?: "",
        )
        // The chips are every Season's filterNameRu in enum order, and a null season preselects
        // the SEASON_ALL label. The chosen label is mapped back with Season.fromFilterName.
        // remember keyed on onSeasonSelected keeps one lambda instance across recompositions until
        // the callback itself changes.
        ChipWidget(
            label = "Сезон",
            values = Season.values().map { it.filterNameRu },
            preselected = season?.filterNameRu ?: Season.SEASON_ALL.filterNameRu,
            onSelected = remember(onSeasonSelected) { { filterSeasonName ->
                val selectedSeason = Season.fromFilterName(filterSeasonName)
                onSeasonSelected(selectedSeason)
            }},
            modifier = Modifier
                .fillMaxWidth()
                .padding(PADDING_BIG),
            maxItemsInLine = PADDING_BIG,
        )
        HorizontalDivider(modifier = Modifier.padding(start = PADDING_BIG))
        // The second line shows the document's shortName, or nothing when no document is set.
        ListItemButtonWithoutImage(
            textFirstLine = "Документ",
            textSecondLine = normativeDocument?.shortName,
            onClick = onNormativeDocumentClicked,
        )
        // The defect type group can only be chosen within a selected document
        if (normativeDocument != null) {
            HorizontalDivider(modifier = Modifier.padding(start = PADDING_BIG))
            ListItemButtonWithoutImage(
                textFirstLine = "Группа типа дефекта",
                textSecondLine = defectTypeGroup?.name,
                onClick = onDefectTypeGroupClicked,
            )
        }
        // A full-width divider closes the block, whether or not the group item is shown.
        HorizontalDivider()
    }
}

/**
 * Shows the result only when all three counts are non-null. For example, counts of 5, 10 and null
 * still show the progress message.
 */
@Composable
private fun SearchPanel(
    normativeDocumentCount: Int? = null,
    defectTypeGroupCount: Int? = null,
    defectTypeCount: Int? = null,
    onFilterAccepted: () -> Unit,
) {
    when {
        normativeDocumentCount == null ||
                defectTypeGroupCount == null ||
                defectTypeCount == null
        -> {
            CircularProgressWithMessage("Идёт поиск…")
        }
        else -> {
            SearchResult(
                normativeDocumentCount = normativeDocumentCount,
                defectTypeGroupCount = defectTypeGroupCount,
                defectTypeCount = defectTypeCount,
                onSearchAcceptClick = onFilterAccepted
            )
        }
    }
}

/**
 * The Apply button is enabled only when defectTypeCount is above zero. For example, 3 documents, 4
 * groups and 0 types leaves it disabled, while the counts are still displayed.
 */
@Composable
private fun SearchResult(
    normativeDocumentCount: Int,
    defectTypeGroupCount: Int,
    defectTypeCount: Int,
    onSearchAcceptClick: () -> Unit
) {
    Column(modifier = Modifier
        .padding(PADDING_BIG)
        .fillMaxWidth()
    ) {
        Text(text = "Найдено", style = MaterialTheme.typography.headlineSmall)
        Text(text = "нормативных документов: $normativeDocumentCount", style = MaterialTheme.typography.bodyMedium)
        Text(text = "групп типов дефектов: $defectTypeGroupCount", style = MaterialTheme.typography.bodyMedium)
        Text(text = "типов дефектов: $defectTypeCount", style = MaterialTheme.typography.bodyMedium)
        AccentRoundedCornerButton(
            text = "Применить",
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(top = PADDING_MEDIUM),
            enabled = (defectTypeCount > 0),
            colors = ButtonDefaults.buttonColors(),
            onClick = onSearchAcceptClick
        )
    }
}

/**
 * Passes only the callbacks, so the preview falls back on the sample defaults of the stateless
 * screen.
 */
@Preview(showBackground = false)
@Composable
private fun DefectTypeFilterScreenPreview() {
    DefectTypeFilterScreenStateless(
        onSearchWordChanged = {},
        onNormativeDocumentClicked = {},
        onSeasonSelected = {},
        onDefectTypeGroupClicked = {},
        onBackClicked = {},
        onClearClicked = {},
        onFilterAccepted = {}
    )
}
