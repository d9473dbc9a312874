/*
 * Renders the card of one directive with Jetpack Compose, using state from a Koin-provided
 * ViewDirectiveViewModel. ViewDirectiveScreen collects the view model's uiState, logs one
 * screen-view event, and maps Loading to a progress indicator, Success to the stateless screen and
 * any other state to an error block. ViewDirectiveScreenStateless receives already formatted
 * strings plus callbacks and has no state of its own. Button presses either go to the navigation
 * callbacks or reach the view model as DirectiveCardEvent values through reduce. DirectiveCardInfo
 * draws the read-only summary: status dot, remaining or overdue days, performer, customers and the
 * two dates.
 */
package com.selleza.indorcurator.feature.directive.ui.card

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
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
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.selleza.indorcurator.R
import com.selleza.indorcurator.FeatureAccess
import com.selleza.indorcurator.common.domain.directive.Directive
import com.selleza.indorcurator.feature.directive.ui.DirectiveUiStatus
import com.selleza.indorcurator.logic.stat.StatCollector
import com.selleza.indorcurator.ui.components.buttons.AccentRoundedCornerButton
import com.selleza.indorcurator.ui.components.layouts.SpacedBetweenRow
import com.selleza.indorcurator.ui.components.list.CircularProgressWithMessage
import com.selleza.indorcurator.ui.components.list.ErrorMessageBlock
import com.selleza.indorcurator.ui.components.topbar.SingleLevelAppBar
import com.selleza.indorcurator.ui.theme.PADDING_BIG
import com.selleza.indorcurator.ui.theme.PADDING_MEDIUM
import com.selleza.indorcurator.ui.theme.PADDING_SMALL
import com.selleza.indorcurator.ui.theme.IndorCuratorTheme
import com.selleza.indorcurator.ui.theme.buttonBackgroundSecondary
import com.selleza.indorcurator.ui.theme.captionGrey
import com.selleza.indorcurator.ui.theme.Shapes
import com.selleza.indorcurator.ui.theme.statusGreen
import com.selleza.indorcurator.ui.theme.statusGrey
import com.selleza.indorcurator.ui.theme.statusPurple
import com.selleza.indorcurator.ui.theme.statusRed
import kotlin.math.abs
import org.koin.androidx.compose.koinViewModel
import org.koin.java.KoinJavaComponent.inject

@Composable
fun ViewDirectiveScreen(
    onBackClicked: () -> Unit,
    toDefectsClicked: () -> Unit,
) {
    // koinViewModel resolves the view model for the current ViewModelStore owner, so
    // recompositions get the same instance rather than a new one.
    val viewModel: ViewDirectiveViewModel = koinViewModel()
    // collectAsState recomposes this function each time uiState emits, and the when below is
    // evaluated again on every emission.
    val uiState by viewModel.uiState.collectAsState()

    // Keyed on viewModel, so the event is logged once per view model instance, not on each
    // recomposition or state change.
    LaunchedEffect(viewModel) {
        // inject returns a lazy delegate from the global Koin container, so the collector is only
        // resolved when the next line first reads stat.
        val stat: StatCollector by inject(StatCollector::class.java)
        stat.logEventScreenView(StatCollector.ScreenViews.DIRECTIVE_CARD)
    }

    // Binding uiState to a local val lets the branches smart-cast to Success and read cardData.
    // The reduce lambda is remembered with no keys, so it keeps its identity across recompositions
    // and keeps the view model captured on the first composition.
    when (val state = uiState) {
        is ViewDirectiveViewModel.DirectiveCardUiState.Loading ->
            CircularProgressWithMessage("Загрузка…")

        is ViewDirectiveViewModel.DirectiveCardUiState.Success ->
            ViewDirectiveScreenStateless(
                number = state.cardData.number,
                creationDate = state.cardData.creationDate,
                eliminationDate = state.cardData.eliminationDate,
                status = state.cardData.status,
                remainingDays = state.cardData.remainingDays,
                customers = state.cardData.customers,
                performer = state.cardData.performer,
                onBackClicked = onBackClicked,
                toDefectsClicked = toDefectsClicked,
                reduce = remember { { it: DirectiveCardEvent -> viewModel.reduce(it) } },
                isActive = state.isActive
            )

        else -> ErrorMessageBlock(message = "Ошибка загрузки предписания")
    }
}

/**
 * Takes only plain values and callbacks, so previews can drive it without a view model. reduce
 * defaults to a no-op for that reason.
 */
@Composable
fun ViewDirectiveScreenStateless(
    number: String,
    creationDate: String,
    eliminationDate: String,
    status: DirectiveUiStatus,
    remainingDays: Int?,
    customers: List<String>,
    performer: String,
    onBackClicked: () -> Unit,
    toDefectsClicked: () -> Unit,
    reduce: (DirectiveCardEvent) -> Unit = {},
    isActive: Boolean
) {
    // Only the top inset from the Scaffold is used, plus PADDING_BIG. Space under the buttons
    // comes from the trailing Spacer instead of a bottom padding.
    Scaffold(
        topBar = { SingleLevelAppBar(title = "Предписание", onBackClick = onBackClicked) }
    ) { paddingValues ->
        val calculatedPadding = Modifier.padding(
            start = PADDING_MEDIUM,
            top = paddingValues.calculateTopPadding() + PADDING_BIG,
            end = PADDING_MEDIUM,
        )
        // The padding is added after verticalScroll, so it sits inside the scrolled content and
        // moves with it rather than framing a fixed viewport.
        val modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .then(calculatedPadding)

        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            DirectiveCardInfo(
                number = number,
                status = status,
                remainingDays = remainingDays,
                customers = customers,
                performer = performer,
                creationDate = creationDate,
                eliminationDate = eliminationDate
            )
            Spacer(modifier = Modifier.weight(1f))
            // The inspection button is composed only when
            // FeatureAccess.current.hasAccessToInspections is false. Otherwise the info card is
            // followed directly by the defects button.
            if (!FeatureAccess.current.hasAccessToInspections) {
                // The button stays clickable whatever isActive is, and always sends
                // ChangeActivation. isActive only switches the border, text and icon between
                // the primary and secondary colours.
                OutlinedButton(
                    shape = Shapes.large,
                    onClick = { reduce(DirectiveCardEvent.ChangeActivation) },
                    modifier = Modifier.fillMaxWidth(),
                    border = BorderStroke(1.dp, if (isActive) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.secondary),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = MaterialTheme.colorScheme.background,
                        contentColor = if (isActive) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.secondary,
                    ),
                    elevation = ButtonDefaults.elevatedButtonElevation(
                        defaultElevation = 4.dp,
                        pressedElevation = 0.dp,
                        disabledElevation = 0.dp,
                    ),
                    contentPadding = PaddingValues(13.dp),
                ) {
                    // Neither Row is given a width, so each wraps its children and SpaceBetween
                    // adds no gap between them. The title and chevron sit side by side in the
                    // button's content area.
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.SpaceBetween,
                    ) {
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.SpaceBetween,
                        ) {
                            Text(
                                text = "Начать осмотр",
                                style = MaterialTheme.typography.titleMedium,
                            )
                        }
                        Icon(
                            painter = painterResource(id = R.drawable.chevron),
                            contentDescription = "Chevron",
                            tint = if (isActive) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.secondary,
                        )
                    }
                }
            }
            // The defects button is always shown, whatever the feature access or isActive.
            // toDefectsClicked is passed straight to onClick and does not go through reduce.
            AccentRoundedCornerButton(
                modifier = Modifier.fillMaxWidth(),
                false,
                text = "К дефектам",
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.buttonBackgroundSecondary
                ),
                onClick = toDefectsClicked,
            )
            // The calculated padding has no bottom value, so this spacer keeps the last button off
            // the bottom edge when the content is scrolled to its end.
            Spacer(modifier = Modifier.height(PADDING_BIG))
        }
    }
}

/**
 * Renders the card from the given values without changing any of them. modifier is applied only to
 * the outer Surface, and the inner layout always fills that width.
 */
@Composable
private fun DirectiveCardInfo(
    modifier: Modifier = Modifier,
    number: String,
    status: DirectiveUiStatus,
    remainingDays: Int?,
    customers: List<String>,
    performer: String,
    creationDate: String,
    eliminationDate: String
) {
    Surface(
        color = MaterialTheme.colorScheme.surface,
        shape = MaterialTheme.shapes.large,
        modifier = modifier
            .fillMaxWidth()
            .clip(MaterialTheme.shapes.large),
    ) {
        // spacedBy inserts PADDING_MEDIUM between every direct child, dividers included. A skipped
        // remaining-days row therefore leaves no extra gap.
        Column(
            modifier = Modifier
                .padding(PADDING_BIG),
            verticalArrangement = Arrangement.spacedBy(PADDING_MEDIUM)
        ) {
            Text(
                text = "Предписание № $number",
                style = MaterialTheme.typography.titleMedium,
            )
            SpacedBetweenRow(
                firstItem = {
                    Text(
                        text = "Статус",
                        fontWeight = FontWeight.ExtraLight,
                        style = MaterialTheme.typography.bodyLarge,
                    )
                },
                secondItem = {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(PADDING_MEDIUM)
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.dot),
                            contentDescription = "Status dot",
                            tint = when (status) {
                                // This when covers every DirectiveUiStatus value. COMPLETED,
                                // NEED_TO_CHECK and CLOSED share the grey tint and are told apart
                                // only by the label.
                                DirectiveUiStatus.EXPIRE_SOON -> MaterialTheme.colorScheme.statusPurple
                                DirectiveUiStatus.OPEN -> MaterialTheme.colorScheme.statusGreen
                                DirectiveUiStatus.EXPIRED -> MaterialTheme.colorScheme.statusRed
                                DirectiveUiStatus.COMPLETED -> MaterialTheme.colorScheme.statusGrey
                                DirectiveUiStatus.NEED_TO_CHECK, DirectiveUiStatus.CLOSED -> MaterialTheme.colorScheme.statusGrey
                            },
                        )
                        // The label is the status's fixed Russian name rather than a resource.
                        Text(status.nameRu,
                            style = MaterialTheme.typography.bodyLarge,
                            modifier = Modifier.padding(end = PADDING_SMALL))
                    }
                },
            )
            // The row is composed only for a non-null count; the preview passes null and shows no
            // row. The sign picks the wording and colour, while the absolute value is displayed.
            // For days = 3 the row reads "Осталось" and 3 in onBackground. For days = -5 it reads
            // "Просрочено" and 5 in the error colour. Zero counts as remaining.
            remainingDays?.let { days ->
                SpacedBetweenRow(
                    firstItem = {
                        Text(
                            text = if (days >= 0) "Осталось" else "Просрочено",
                            fontWeight = FontWeight.ExtraLight,
                            style = MaterialTheme.typography.bodyLarge
                        )
                    },
                    secondItem = {
                        Row {
                            Text(
                                text = abs(days).toString(),
                                style = MaterialTheme.typography.bodyLarge,
                                fontWeight = FontWeight.Bold,
                                color = if (days >= 0)
                                    MaterialTheme.colorScheme.onBackground
                                else
                                    MaterialTheme.colorScheme.error,
                                modifier = Modifier.padding(end = 4.dp)
                            )
                            // abs(days) is passed so the word form depends only on the count, not
                            // on whether it is overdue. The three Russian forms of "day" are
                            // handed to Directive.getDeclination, which picks one for the count.
                            Text(
                                text = Directive.getDeclination(
                                    abs(days),
                                    "день",
                                    "дня",
                                    "дней"
                                ),
                                style = MaterialTheme.typography.bodyLarge,
                                color = if (days >= 0)
                                    MaterialTheme.colorScheme.onBackground
                                else
                                    MaterialTheme.colorScheme.error,
                                modifier = Modifier.padding(end = PADDING_SMALL)
                            )
                        }
                    },
                )
            }
            HorizontalDivider()
            // Caption and value are kept 2.dp apart, tighter than the PADDING_MEDIUM spacing of
            // the outer column, so they read as one group.
            Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
                Text(
                    text = "Исполнитель",
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.captionGrey
                )
                Text(
                    text = performer,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
            Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
                Text(
                    text = "Заказчик",
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.captionGrey
                )
                // Each customer gets its own line in list order. An empty list leaves only the
                // "Заказчик" caption.
                for (customer in customers) {
                    Text(
                        text = customer,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }
            HorizontalDivider()
            // Both dates are shown exactly as the strings arrive; no parsing or formatting happens
            // here.
            SpacedBetweenRow(
                firstItem = {
                    Text(
                        text = "Выдано",
                        fontWeight = FontWeight.ExtraLight,
                        style = MaterialTheme.typography.bodyLarge
                    )
                },
                secondItem = {
                    Text(
                        text = creationDate,
                        style = MaterialTheme.typography.bodyLarge
                    )
                },
            )

            SpacedBetweenRow(
                firstItem = {
                    Text(
                        text = "Устранить до",
                        fontWeight = FontWeight.ExtraLight,
                        style = MaterialTheme.typography.bodyLarge
                    )
                },
                secondItem = {
                    Text(
                        text = eliminationDate,
                        style = MaterialTheme.typography.bodyLarge
                    )
                },
            )
        }
    }
}

/**
 * The preview uses OPEN status and a null remainingDays, so it shows the green dot and no
 * remaining-days row. reduce is left at its no-op default.
 */
@Preview(name = "Directive Card Screen")
@Composable
fun ViewDirectiveScreenStatelessPreview() {
    IndorCuratorTheme {
        ViewDirectiveScreenStateless(
            number = "1",
            creationDate = "01.01.2024",
            eliminationDate = "10.01.2024",
            status = DirectiveUiStatus.OPEN,
            remainingDays = null,
            customers = listOf("Заказчик"),
            performer = "Исполнитель",
            onBackClicked = {},
            toDefectsClicked = {},
            isActive = true
        )
    }
}

/**
 * Fixed label width for RowDate, so dates in consecutive rows start at the same horizontal
 * position whatever the label length.
 */
private val WIDTH_DATE = 130.dp

/**
 * Draws a label in the fixed WIDTH_DATE column with the date text right after it. A label longer
 * than that width wraps inside the column instead of pushing the date to the right.
 */
@Composable
private fun RowDate(textLabel: String, dateText: String) {
    Row {
        Text(
            text = textLabel,
            fontWeight = FontWeight.Light,
            modifier = Modifier
                .width(WIDTH_DATE),
            style = MaterialTheme.typography.bodyLarge
        )
        Text(
            text = dateText,
            style = MaterialTheme.typography.bodyLarge
        )
    }
}
