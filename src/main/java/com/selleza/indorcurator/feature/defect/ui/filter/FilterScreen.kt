/*
 * Builds the defect-list filter screen in Compose. FilterScreen gets FilterViewModel from Koin,
 * collects its uiState and passes that state, together with handler objects built around the view
 * model, into FilterScreenStateless, which only draws the form and forwards events. The form has
 * two date ranges, a status dropdown and a debounced text query. Unless the state is in draft
 * mode, it also shows a group checklist and two rows that open the object and defect-type pickers.
 * Whether the checklist is expanded is the only UI state kept outside the view model. Apply calls
 * onBackClicked directly, while back and Clear pass it to wrapper actions.
 */
package com.selleza.indorcurator.feature.defect.ui.filter

import android.util.Log
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import com.selleza.indorcurator.R
import com.selleza.indorcurator.feature.defect.ui.filter.components.ExpandableListForSelectingConstructionElements
import com.selleza.indorcurator.logic.stat.StatCollector
import com.selleza.indorcurator.model.enums.DefectPresence
import com.selleza.indorcurator.ui.components.DatePickerElement
import com.selleza.indorcurator.ui.components.buttons.AccentRoundedCornerButton
import com.selleza.indorcurator.ui.components.inputs.InputField
import com.selleza.indorcurator.ui.components.menus.ButtonWithExposedDropDownMenu
import com.selleza.indorcurator.ui.components.topbar.BackAction
import com.selleza.indorcurator.ui.defects.utils.getFullPositionAsString
import com.selleza.indorcurator.ui.theme.IndorCuratorTheme
import com.selleza.indorcurator.ui.theme.PADDING_BIG
import com.selleza.indorcurator.ui.theme.PADDING_MEDIUM
import com.selleza.indorcurator.ui.theme.SPACE_BIG
import com.selleza.indorcurator.ui.theme.SPACE_LARGE
import com.selleza.indorcurator.ui.theme.icon
import com.selleza.indorcurator.ui.theme.topAppBarBackground
import com.selleza.indorcurator.ui.theme.topAppBarContent
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import org.koin.java.KoinJavaComponent
import java.time.ZonedDateTime

@Composable
fun FilterScreen(
    onBackClicked: () -> Unit,
    onSelectControlledObjectClick: () -> Unit,
    onSelectDefectTypeClick: () -> Unit,
) {

    // Koin resolves the view model, so its dependencies and lifetime come from the Koin module and
    // the current ViewModelStoreOwner, not from this function.
    val viewModel: FilterViewModel = koinViewModel()

    // Each emission of uiState recomposes the screen, and every field read below comes from this
    // one snapshot.
    val uiState by viewModel.uiState.collectAsState()

    // This uses plain remember and does not live in the view model. The checklist therefore goes
    // back to collapsed whenever FilterScreen leaves composition or the activity is recreated.
    val expandableStateOfConstructionElementsGroupReportButtons = remember { mutableStateOf(false) }

    // This runs as part of composition, so it logs again on every recomposition, and a missing
    // object logs the text null.
    Log.d("cod", uiState.controlledObject?.name.toString())

    // Keyed on the view model, this effect runs when the screen enters composition and runs again
    // only if the view model instance changes, not on every recomposition.
    LaunchedEffect(key1 = viewModel) {
        // The `by inject` delegate is lazy, so StatCollector is looked up in Koin only when it is
        // first read on the next line.
        val stat: StatCollector by KoinJavaComponent.inject(StatCollector::class.java)
        stat.logEventScreenView(StatCollector.ScreenViews.DEFECT_LIST_FILTER)
    }

    // This scope is tied to this composition and is handed to the back and clear actions; any
    // coroutine they start in it is cancelled when FilterScreen leaves composition.
    val coroutineScope = rememberCoroutineScope()
    Scaffold(
        topBar = {
            FilterScreenTopAppBar(
                // Restores the filter as it was when the screen opened, then leaves. Apply calls
                // onBackClicked directly and skips this, which is what keeps the edits made here.
                onBackClicked = BackButtonAction(coroutineScope, viewModel, onBackClicked)
            )
        }
    ) { paddingValues ->
        FilterScreenStateless(
            modifier = Modifier
                .padding(top = paddingValues.calculateTopPadding())
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            uiState = uiState,
            expandableStateOfConstructionElementsGroupReportButtons = expandableStateOfConstructionElementsGroupReportButtons.value,
            // Same order as back: clear first, then leave.
            onClearFilterClicked = CancelButtonAction(coroutineScope, viewModel, onBackClicked),
            onApplyClicked = onBackClicked,
            onSelectControlledObjectClick = onSelectControlledObjectClick,
            onDefectTypeClicked = onSelectDefectTypeClick,
            onChangeExpandableStateOfConstructionElementsGroupReportButtons = remember {
                {
                    // Flips the local expanded flag. The lambda is wrapped in remember so that the
                    // same instance is passed down on every recomposition.
                    expandableStateOfConstructionElementsGroupReportButtons.value =
                        !expandableStateOfConstructionElementsGroupReportButtons.value
                }
            },
            onConstructionElementGroupReportClicked = ReportGroupChangeHandler(viewModel),
            onSelectDetectionDateFrom = DetectionDateFromHandler(viewModel),
            onSelectDetectionDateTo = DetectionDateToHandler(viewModel),
            onSelectLiquidationDateFrom = LiquidationDateFromHandler(viewModel),
            onSelectLiquidationDateTo = LiquidationDateToHandler(viewModel),
            onSelectedStatusChanged = StatusHandler(viewModel),
            onFilterQueryChanged = QueryHandler(viewModel),
        )
    }
}

/**
 * All values come in through uiState and all changes go out through callbacks. Because of that,
 * the preview can render this with a default FilterScreenState and no view model.
 */
@Composable
fun FilterScreenStateless(
    modifier: Modifier = Modifier,
    uiState: FilterViewModel.FilterScreenState,
    expandableStateOfConstructionElementsGroupReportButtons: Boolean,
    onClearFilterClicked: () -> Unit,
    onApplyClicked: () -> Unit,
    onSelectControlledObjectClick: () -> Unit,
    onDefectTypeClicked: () -> Unit,
    onChangeExpandableStateOfConstructionElementsGroupReportButtons: () -> Unit,
    onConstructionElementGroupReportClicked: (code: Int) -> Unit,
    onSelectDetectionDateFrom: (ZonedDateTime?) -> Unit,
    onSelectDetectionDateTo: (ZonedDateTime?) -> Unit,
    onSelectLiquidationDateFrom: (ZonedDateTime?) -> Unit,
    onSelectLiquidationDateTo: (ZonedDateTime?) -> Unit,
    onSelectedStatusChanged: (DefectPresence) -> Unit,
    onFilterQueryChanged: (String) -> Unit,
) {
    // The caller's modifier already carries the scroll, the full size and the top inset; this only
    // adds horizontal padding on top of it.
    Column(
        modifier = modifier
            .padding(horizontal = PADDING_BIG),
    ) {
        Spacer(Modifier.height(PADDING_BIG))

        SelectDateFromToBlock(
            blockHeader = R.string.date_of_detection,
            dateFrom = uiState.detectionDateFrom,
            dateTo = uiState.detectionDateTo,
            onSelectDateFrom = onSelectDetectionDateFrom,
            onSelectDateTo = onSelectDetectionDateTo,
        )


        Spacer(Modifier.height(PADDING_BIG))


        SelectDateFromToBlock(
            blockHeader = R.string.date_of_liquidation,
            dateFrom = uiState.liquidationDateFrom,
            dateTo = uiState.liquidationDateTo,
            onSelectDateFrom = onSelectLiquidationDateFrom,
            onSelectDateTo = onSelectLiquidationDateTo,
        )


        Spacer(Modifier.height(PADDING_BIG))
        // Both children take weight 1f, so the status dropdown and the query field split the width
        // left after the SPACE_BIG gap equally.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {

            DefectPresenceStatusDropdownMenu(
                modifier = Modifier.weight(1f),
                selectedStatus = uiState.selectedStatus,
                onSelectedStatusChanged = onSelectedStatusChanged
            )

            Spacer(Modifier.width(SPACE_BIG))

            QueryInput(
                modifier = Modifier.weight(1f),
                query = uiState.query ?: "",
                onFilterQueryChanged = onFilterQueryChanged
            )
        }

        // In draft mode the group checklist and both picker rows are left out. Only the dates,
        // status, query and the two buttons remain.
        if(!uiState.showDraft) {

            Spacer(modifier = Modifier.height(SPACE_LARGE))

            ExpandableListForSelectingConstructionElements(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(id = R.string.group_of_construction_elements),
                isExpanded = expandableStateOfConstructionElementsGroupReportButtons,
                onExpandableHeaderClick = onChangeExpandableStateOfConstructionElementsGroupReportButtons,
                countOfSelectedItems = uiState.countOfSelectedConstructionElementGroupReportButtons,
                childCheckboxList = uiState.constructionElementGroupReportButtons,
                onCheckboxClick = onConstructionElementGroupReportClicked
            )

            // When getFullPositionAsString returns null, the row shows the generic
            // controlled-object label instead.
            InvokeScreenFilterButton(
                text = getFullPositionAsString(
                    controlledObjectName = uiState.controlledObject?.name,
                    drivingDirectionShortName = uiState.drivingDirection?.shortName,
                    controlledSectionPosition = uiState.controlledSection?.position
                ) ?: stringResource(id = R.string.controlled_object),
                navCallback = onSelectControlledObjectClick,
            )

            InvokeScreenFilterButton(
                text = uiState.run {
                    defectTypeCode?.let {
                        "$it ${defectTypeShortName ?: defectTypeName}"
                    }
                }
                    ?: stringResource(id = R.string.defect_type),
                navCallback = onDefectTypeClicked,
            )
        }

        Spacer(Modifier.weight(1f))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = PADDING_BIG),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            AccentRoundedCornerButton(
                modifier = Modifier.weight(1f),
                text = stringResource(id = R.string.clear),
                onClick = onClearFilterClicked,
            )

            Spacer(Modifier.width(SPACE_BIG))

            // Apply passes outlined = false, while Clear keeps the component's default, so the two
            // buttons are drawn differently.
            AccentRoundedCornerButton(
                modifier = Modifier.weight(1f),
                outlined = false,
                text = stringResource(id = R.string.apply),
                onClick = onApplyClicked,
            )
        }

    }
}

@Composable
fun QueryInput(
    modifier: Modifier = Modifier,
    query: String,
    onFilterQueryChanged: (String) -> Unit
) {

    // Keyed on query, so a change to uiState.query from outside (for example after a clear) resets
    // the field to that value. While the user types, the reported value comes back equal to
    // inputText, so the typed text is kept.
    var inputText by remember(query) {
        mutableStateOf(query)
    }

    // Report the query only after typing pauses for a moment
    LaunchedEffect(key1 = inputText) {
        // Because the effect is keyed on the text, each keystroke cancels the pending wait and
        // starts a new one. Typing "a", "ab", "abc" 100 ms apart sends only "abc", 250 ms after
        // the last key. On first composition the current query is also reported once after 250 ms.
        delay(250)
        onFilterQueryChanged(inputText)
    }

    InputField(
        modifier = modifier,
        text = inputText,
        placeholder = stringResource(R.string.code_or_word),
        onTextChange = {
            inputText = it
        },
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FilterScreenTopAppBar(
    onBackClicked: () -> Unit,
) {
    // The title is fixed. The bar and navigation icon colours come from the theme's
    // topAppBarBackground and topAppBarContent entries.
    TopAppBar(
        title = { Text(text = stringResource(R.string.filter)) },
        navigationIcon = { BackAction(onBackClicked) },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = MaterialTheme.colorScheme.topAppBarBackground,
            navigationIconContentColor = MaterialTheme.colorScheme.topAppBarContent,
            titleContentColor = MaterialTheme.colorScheme.topAppBarContent,
        )
    )
}

@Composable
fun DefectPresenceStatusDropdownMenu(
    modifier: Modifier = Modifier,
    selectedStatus: DefectPresence?,
    onSelectedStatusChanged: (DefectPresence) -> Unit,
) {
    // The dropdown works with nameRu strings, listed in the enum's declaration order.
    val statuses = DefectPresence.entries.map { it.nameRu }

    ButtonWithExposedDropDownMenu(
        listOfParameters = statuses,
        onItemClick = { optionNameRu ->
            onSelectedStatusChanged(
                DefectPresence.entries.firstOrNull { it.nameRu == optionNameRu }!!
            )
        },
        label = stringResource(R.string.status),
        selectedParameter = selectedStatus?.nameRu,
        enabled = true,
        modifier = modifier,
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SelectDateFromToBlock(
    modifier: Modifier = Modifier,
    blockHeader: Int,
    dateFrom: ZonedDateTime?,
    dateTo: ZonedDateTime?,
    onSelectDateFrom: (ZonedDateTime?) -> Unit,
    onSelectDateTo: (ZonedDateTime?) -> Unit,
) {
    // The full-width column centres the picker; blockHeader is a string resource id that is passed
    // on as the picker's title.
    Column(modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {

        DatePickerElement(
            title = blockHeader,
            firstDate = dateFrom,
            onFirstDateSelect = onSelectDateFrom,
            lastDate = dateTo,
            onLastDateSelect = onSelectDateTo,
        )

        Spacer(Modifier.height(PADDING_MEDIUM))
    }

}

@Composable
fun InvokeScreenFilterButton(
    modifier: Modifier = Modifier,
    text: String,
    navCallback: () -> Unit
) {
    // `also` runs the block with the widened modifier and throws away the chain's result. The Row
    // and the divider are emitted straight into the caller's layout, so in the parent Column the
    // divider sits under the row.
    modifier
        .fillMaxWidth()
        .also {
            Row(
                modifier = it
                    .clickable { navCallback() }
                    .padding(vertical = PADDING_BIG),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                // weight(1f) gives the text all the width the chevron leaves free. Long labels
                // stop at two lines and end with an ellipsis.
                Text(
                    modifier = Modifier.weight(1f),
                    text = text,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = MaterialTheme.typography.bodyMedium,
                )
                // The chevron is decorative only; with a null contentDescription it adds no label
                // of its own.
                Icon(
                    imageVector = Icons.Default.ChevronRight,
                    contentDescription = null,
                    modifier = Modifier.padding(start = PADDING_MEDIUM),
                    tint = MaterialTheme.colorScheme.icon
                )
            }
            HorizontalDivider()
        }
}

@Preview
@Composable
fun FilterScreenContentPreview() {
    // Renders the stateless form with a default FilterScreenState and no-op callbacks, so the
    // preview needs neither Koin nor a view model.
    IndorCuratorTheme(
        content = {
            FilterScreenStateless(
                uiState = FilterViewModel.FilterScreenState(),
                expandableStateOfConstructionElementsGroupReportButtons = false,
                onClearFilterClicked = {},
                onApplyClicked = {},
                onSelectControlledObjectClick = {},
                onDefectTypeClicked = {},
                onChangeExpandableStateOfConstructionElementsGroupReportButtons = {},
                onConstructionElementGroupReportClicked = {},
                onSelectDetectionDateFrom = {},
                onSelectDetectionDateTo = {},
                onSelectLiquidationDateFrom = {},
                onSelectLiquidationDateTo = {},
                onSelectedStatusChanged = {},
                onFilterQueryChanged = {},
            )
        },
    )
}
