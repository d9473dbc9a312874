/*
 * Shows the card of one inspection and turns the user's button presses into events for a view
 * model supplied by Koin. InspectionCardScreen collects the view model's UI state and its stream
 * of one-off effects. It shows snackbars and navigates back when asked, and passes plain callbacks
 * down to a stateless Scaffold. The stateless layer picks loading, success or error content from
 * the type of the state. On success, SuccessState lays out the inspection's names, dates, lists
 * and comments, then picks its action buttons from the inspection status. RowDate and
 * RowCounterparty draw label/value pairs with a fixed-width label column, so the values line up.
 */
package com.selleza.indorcurator.screens.card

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
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.selleza.indorcurator.inspection.screens.R
import com.selleza.indorcurator.internal.model.InspectionStatus
import com.selleza.indorcurator.model.enums.Season
import com.selleza.indorcurator.screens.card.InspectionCardViewModel.InspectionCardUiState.Error
import com.selleza.indorcurator.screens.card.InspectionCardViewModel.InspectionCardUiState.Loading
import com.selleza.indorcurator.screens.card.InspectionCardViewModel.InspectionCardUiState.Success
import com.selleza.indorcurator.ui.components.buttons.AccentRoundedCornerButton
import com.selleza.indorcurator.ui.components.list.CircularProgressWithMessage
import com.selleza.indorcurator.ui.components.list.ErrorMessageBlock
import com.selleza.indorcurator.ui.components.topbar.BackAction
import com.selleza.indorcurator.ui.theme.PADDING_BIG
import com.selleza.indorcurator.ui.theme.PADDING_MEDIUM
import com.selleza.indorcurator.ui.theme.buttonBackgroundPrimary
import com.selleza.indorcurator.ui.theme.buttonBackgroundSecondary
import com.selleza.indorcurator.ui.theme.topAppBarBackground
import com.selleza.indorcurator.ui.theme.topAppBarContent
import com.selleza.indorcurator.utils.convertToReadable
import org.koin.androidx.compose.koinViewModel

/**
 * Label column width shared by RowDate and RowCounterparty, so date rows and person rows start
 * their values at the same horizontal offset.
 */
private val WIDTH_DATE = 130.dp

/**
 * Each UI callback becomes an InspectionCardEvent passed to viewModel.accept. The onBackClicked
 * parameter is not wired to the back arrow. It runs only when the view model emits NavigateBack,
 * so leaving the screen is always the view model's decision.
 */
@Composable
fun InspectionCardScreen(
    onBackClicked: () -> Unit,
    onStartInspectionClick: () -> Unit,
) {
    // koinViewModel resolves the view model for the current ViewModelStoreOwner, so the same
    // instance and its state survive recomposition.
    val viewModel: InspectionCardViewModel = koinViewModel()
    // Calling collectAsState with no initial value means uiState is a StateFlow. Each new value
    // recomposes the stateless layer below.
    val uiState by viewModel.uiState.collectAsState()
    // remember keeps one SnackbarHostState across recompositions. A new instance on each pass
    // would lose a snackbar that is already showing or queued.
    val snackBarHostState = remember { SnackbarHostState() }

    // The key never changes, so effects are collected once for as long as the screen stays
    // composed. The work is cancelled when the screen leaves composition. showSnackbar suspends
    // until the snackbar is dismissed or times out, so a NavigateBack sent after a ShowSnackbar
    // runs only once that snackbar is gone.
    LaunchedEffect(true) {
        viewModel.effects.collect { effect ->
            when (effect) {
                is InspectionCardEffect.ShowSnackbar -> snackBarHostState.showSnackbar(effect.message)
                is InspectionCardEffect.NavigateBack -> onBackClicked()
            }
        }
    }

    // The start callback first sends StartInspection and then calls the navigation lambda in the
    // same click, without waiting for the view model to react.
    InspectionCardScreenStateless(
        uiState = uiState,
        snackbarHostState = snackBarHostState,
        onBackClicked = { viewModel.accept(InspectionCardEvent.BackClicked) },
        onCancelStartedInspection = { viewModel.accept(InspectionCardEvent.CancelInspection) },
        onEndInspectionClick = { viewModel.accept(InspectionCardEvent.FinishInspection) },
        onStartInspectionClick = {
            viewModel.accept(InspectionCardEvent.StartInspection)
            onStartInspectionClick()
        },
        onActivateClick = { viewModel.accept(InspectionCardEvent.ActivateInspection) },
        onDeactivateClick = { viewModel.accept(InspectionCardEvent.DeactivateInspection) },
    )
}

/**
 * Holds no state of its own. The UI state and every action come in as parameters, so the whole
 * screen can be driven from outside.
 */
@Composable
private fun InspectionCardScreenStateless(
    uiState: InspectionCardViewModel.InspectionCardUiState?,
    onBackClicked: () -> Unit,
    onCancelStartedInspection: () -> Unit,
    onEndInspectionClick: () -> Unit,
    onStartInspectionClick: () -> Unit,
    onActivateClick: () -> Unit,
    onDeactivateClick: () -> Unit,
    snackbarHostState: SnackbarHostState,
) {
    Scaffold(
        topBar = { InspectionCardTopBar(onBackClicked) },
        snackbarHost = { SnackbarHost(snackbarHostState) { Snackbar(it) } },
        containerColor = MaterialTheme.colorScheme.background,
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(top = paddingValues.calculateTopPadding())
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The state parameter is nullable. The else branch therefore covers null and any other
            // state, and draws nothing below the top bar.
            when (uiState) {
                is Loading -> {
                    CircularProgressWithMessage(message = "Загрузка…")
                }

                is Success -> {
                    // Dates are formatted with convertToReadable only when present. A null date
                    // stays null here and is later shown as "-" by RowDate.
                    val item = uiState.inspection

                    SuccessState(
                        inspectionName = item.inspectionName,
                        season = item.season,
                        canBeCancelled = item.canBeCancelled,
                        beginPlannedDate = item.plannedBeginDate?.convertToReadable(),
                        endPlannedDate = item.plannedEndDate?.convertToReadable(),
                        beginStartedDate = item.beginDate?.convertToReadable(),
                        endStartedDate = item.endDate?.convertToReadable(),
                        allowableDelay = item.allowableDelay?.convertToReadable(),
                        inspector = item.inspector,
                        counterPartyName = item.counterPartyName,
                        controlledObjectNames = item.controlledObjectNames,
                        constructionElementTypeNames = item.constructionElementTypeNames,
                        defectTypes = item.defectTypeNames,
                        comments = item.comments,
                        onCancelClicked = onCancelStartedInspection,
                        onStartInspectionClick = onStartInspectionClick,
                        onActivateClick = onActivateClick,
                        onDeactivateClick = onDeactivateClick,
                        onEndInspectionClick = onEndInspectionClick,
                        status = item.status,
                    )
                }

                is Error -> {
                    ErrorMessageBlock(message = uiState.message)
                }

                else -> {}
            }
        }
    }
}

/**
 * The opt-in is required because TopAppBar is marked experimental in Material3.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun InspectionCardTopBar(onBackClicked: () -> Unit) {
    // The bar has an empty title and no actions. Only the back icon appears, tinted with the
    // theme's top-bar content color.
    TopAppBar(
        title = {},
        navigationIcon = { BackAction(onBackClicked) },
        actions = {},
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = MaterialTheme.colorScheme.topAppBarBackground,
            navigationIconContentColor = MaterialTheme.colorScheme.topAppBarContent,
            titleContentColor = MaterialTheme.colorScheme.topAppBarContent,
        )
    )
}

/**
 * Lays out the inspection details top to bottom and then picks the actions from status. PLANNED
 * shows only a start button. FINISHED shows the started and ended dates with no buttons. ACTIVATED
 * shows Deactivate plus cancel and finish. Any other status shows Activate plus cancel and finish.
 */
@Composable
private fun SuccessState(
    inspectionName: String,
    season: Season?,
    canBeCancelled: Boolean,
    beginPlannedDate: String?,
    endPlannedDate: String?,
    beginStartedDate: String?,
    endStartedDate: String?,
    allowableDelay: String?,
    inspector: String,
    counterPartyName: String,
    controlledObjectNames: List<String>,
    constructionElementTypeNames: List<String>,
    defectTypes: List<String>,
    comments: String?,
    onCancelClicked: () -> Unit,
    onStartInspectionClick: () -> Unit,
    onActivateClick: () -> Unit,
    onDeactivateClick: () -> Unit,
    onEndInspectionClick: () -> Unit,
    status: InspectionStatus,
) {
    // The padding comes before verticalScroll, so it stays fixed around the scrolling area instead
    // of scrolling with the content.
    Column(
        modifier = Modifier
            .padding(horizontal = PADDING_BIG, vertical = PADDING_MEDIUM)
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            stringResource(R.string.task_for_checking),
            style = MaterialTheme.typography.headlineSmall
        )
        Spacer(modifier = Modifier.height(PADDING_MEDIUM))
        Text(
            inspectionName,
            style = MaterialTheme.typography.bodyMedium,
        )
        // A null season falls back to the no_season_message resource, so this line always shows
        // some text.
        Text(
            season?.nameRu ?: stringResource(id = R.string.no_season_message),
            style = MaterialTheme.typography.bodyMedium,
        )
        Spacer(modifier = Modifier.height(PADDING_MEDIUM))
        // Planned begin and end, then allowableDelay under the for_date label. Each value is
        // already a formatted string or null.
        RowDate(stringResource(R.string.begin), beginPlannedDate)
        RowDate(stringResource(R.string.ending), endPlannedDate)
        RowDate(stringResource(R.string.for_date), allowableDelay)
        Spacer(modifier = Modifier.height(PADDING_MEDIUM))
        RowCounterparty(stringResource(R.string.for_inspector), inspector)
        RowCounterparty(stringResource(R.string.contragent), counterPartyName)
        Spacer(modifier = Modifier.height(PADDING_MEDIUM))
        // An empty list draws a single line from the all_controlled_objects resource instead of a
        // heading plus items. The same pattern repeats below for construction element types and
        // defect types.
        if (controlledObjectNames.isNotEmpty()) {
            Text(
                stringResource(R.string.controlled_objects),
                style = MaterialTheme.typography.headlineSmall
            )
            controlledObjectNames.forEach { controlledObject ->
                Text(
                    controlledObject,
                    style = MaterialTheme.typography.bodyLarge
                )
            }
        } else {
            Text(
                stringResource(R.string.all_controlled_objects),
                style = MaterialTheme.typography.bodyLarge
            )
        }
        Spacer(modifier = Modifier.height(PADDING_MEDIUM))
        if (constructionElementTypeNames.isNotEmpty()) {
            Text(
                stringResource(R.string.constructive_elements),
                style = MaterialTheme.typography.headlineSmall
            )
            constructionElementTypeNames.forEach { controlledObject ->
                Text(
                    controlledObject,
                    style = MaterialTheme.typography.bodyLarge
                )
            }
        } else {
            Text(
                stringResource(R.string.all_constructive_elements),
                style = MaterialTheme.typography.bodyLarge
            )
        }
        Spacer(modifier = Modifier.height(PADDING_MEDIUM))
        if (defectTypes.isNotEmpty()) {
            Text(
                stringResource(R.string.defect_types),
                style = MaterialTheme.typography.headlineSmall
            )
            // Defect type items use bodyMedium, while the other two lists use bodyLarge for their
            // items.
            defectTypes.forEach { defectType ->
                Text(
                    defectType,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        } else {
            Text(
                stringResource(R.string.all_defect_types),
                style = MaterialTheme.typography.bodyLarge
            )
        }
        Spacer(modifier = Modifier.height(PADDING_MEDIUM))
        // The comments heading appears only when comments is non-null. An empty string still shows
        // the heading above a blank line.
        comments?.let { s ->
            Text(
                stringResource(R.string.comments),
                style = MaterialTheme.typography.headlineSmall
            )
            Text(
                s,
                style = MaterialTheme.typography.bodyMedium
            )
        }

        Spacer(modifier = Modifier.height(PADDING_MEDIUM))
        HorizontalDivider()
        // Only a planned inspection offers the start button. Pressing it both sends
        // StartInspection and navigates, through the callback built in InspectionCardScreen.
        if (status == InspectionStatus.PLANNED) {
            Button(
                onClick = onStartInspectionClick,
                colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primary)
            ) {
                Text(stringResource(R.string.start_inspection))
            }
        } else {
            // Reached for every status other than PLANNED, including FINISHED. The actual start
            // and end times are always listed here, with "-" for a missing time.
            Text(
                stringResource(R.string.checking_started),
                style = MaterialTheme.typography.headlineSmall
            )
            RowDate(stringResource(R.string.start_time_title), beginStartedDate)
            Spacer(modifier = Modifier.height(PADDING_MEDIUM))
            RowDate(stringResource(R.string.end_time_title), endStartedDate)

            HorizontalDivider()
            Spacer(modifier = Modifier.height(PADDING_MEDIUM))
            // A finished inspection keeps its dates on screen, but none of the activation, cancel
            // or finish buttons are drawn.
            if (status != InspectionStatus.FINISHED) {
                // The single full-width button toggles between states. ACTIVATED offers
                // Deactivate, and every other unfinished status offers Activate, each sending its
                // own event.
                if (status == InspectionStatus.ACTIVATED) {
                    AccentRoundedCornerButton(
                        modifier = Modifier.fillMaxWidth(),
                        false,
                        text = stringResource(R.string.Deactivate),
                        onClick = onDeactivateClick,
                        colors = ButtonDefaults.buttonColors(MaterialTheme.colorScheme.buttonBackgroundPrimary),
                    )
                } else {
                    AccentRoundedCornerButton(
                        modifier = Modifier.fillMaxWidth(),
                        false,
                        text = stringResource(R.string.Activate),
                        onClick = onActivateClick,
                        colors = ButtonDefaults.buttonColors(MaterialTheme.colorScheme.buttonBackgroundSecondary)
                    )
                }

                Spacer(modifier = Modifier.height(PADDING_MEDIUM))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceAround,
                    verticalAlignment = Alignment.Top,
                ) {
                    // Both buttons have weight 0.5f, so they split the row width equally. Their
                    // inner end and start paddings leave a gap of twice PADDING_MEDIUM between
                    // them. Cancel is enabled only when canBeCancelled is true, while finish is
                    // always enabled.
                    AccentRoundedCornerButton(
                        modifier = Modifier
                            .weight(0.5f)
                            .padding(end = PADDING_MEDIUM),
                        false,
                        text = stringResource(R.string.cancel_action),
                        onClick = onCancelClicked,
                        colors = ButtonDefaults.buttonColors(MaterialTheme.colorScheme.error),
                        enabled = canBeCancelled
                    )
                    AccentRoundedCornerButton(
                        modifier = Modifier
                            .weight(0.5f)
                            .padding(start = PADDING_MEDIUM),
                        false,
                        text = stringResource(R.string.finish),
                        onClick = onEndInspectionClick,
                        colors = ButtonDefaults.buttonColors(MaterialTheme.colorScheme.buttonBackgroundPrimary)
                    )
                }
            }

        }
    }
}

/**
 * Every call in this file passes its own label, so the default label is never used here.
 */
@Composable
private fun RowDate(textLabel: String = "Начало:", date: String?) {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            textLabel,
            modifier = Modifier.width(WIDTH_DATE),
            fontWeight = FontWeight.Light,
            style = MaterialTheme.typography.bodyLarge
        )
        // A missing date is shown as "-", so the row keeps its height and alignment instead of
        // collapsing.
        Text(
            date ?: "-",
            style = MaterialTheme.typography.bodyLarge

        )
    }
}

/**
 * The default label is built with stringResource, which works because default values of a
 * composable's parameters are evaluated in a composable context. Every call in this file passes
 * its own label anyway.
 */
@Composable
private fun RowCounterparty(textLabel: String = stringResource(R.string.inspector) + ":", textVal: String) {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            textLabel,
            modifier = Modifier.width(WIDTH_DATE),
            fontWeight = FontWeight.Light,
            style = MaterialTheme.typography.bodyLarge
        )
        // textVal is non-null, so unlike RowDate there is no placeholder. An empty string leaves
        // the value column blank.
        Text(
            textVal,
            style = MaterialTheme.typography.bodyLarge
        )
    }
}
