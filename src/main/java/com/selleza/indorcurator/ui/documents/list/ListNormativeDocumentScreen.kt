/*
 * A Compose screen that shows normative documents from a Koin view model, with a loading state, an
 * empty state or the list itself. The stateful entry point logs a screen view, asks the view model
 * to load the filtered list, and works out the title and filter mode from `isSelectMode`. It then
 * hands plain values to the stateless composable. `normativeDocuments` is null until loaded, so
 * that composable chooses between a progress indicator, an empty message and the list. The list
 * shows non-archived documents first, each group sorted by priority, and puts archived ones in an
 * expandable card that animates its colour, arrow and content together.
 */
package com.selleza.indorcurator.ui.documents.list

import android.util.Log
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColor
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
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
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.selleza.indorcurator.ui.R
import com.selleza.indorcurator.database.normative_document.entity.NormativeDocumentEntity
import com.selleza.indorcurator.logic.stat.StatCollector
import com.selleza.indorcurator.ui.components.list.ListItemCommon
import com.selleza.indorcurator.ui.components.list.CircularProgressWithMessage
import com.selleza.indorcurator.ui.components.list.EmptyListMessage
import com.selleza.indorcurator.ui.components.topbar.BackAction
import com.selleza.indorcurator.ui.components.topbar.FilterAction
import com.selleza.indorcurator.ui.theme.IndorCuratorTheme
import com.selleza.indorcurator.ui.theme.PADDING_BIG
import com.selleza.indorcurator.ui.theme.PADDING_MEDIUM
import com.selleza.indorcurator.ui.theme.icon
import com.selleza.indorcurator.ui.theme.topAppBarBackground
import com.selleza.indorcurator.ui.theme.topAppBarContent
import org.koin.androidx.compose.koinViewModel
import org.koin.java.KoinJavaComponent
import java.util.UUID

/**
 * Used when the screen is opened in the normal browsing mode, and also the default title of the
 * stateless composable.
 */
private const val DEFAULT_SCREEN_TITLE = "Нормативные документы"
/**
 * Shown instead of the default title when the screen is opened in select mode.
 */
private const val SELECT_SCREEN_TITLE = "Выберите документ"

@Composable
fun ListNormativeDocumentScreen(
    isSelectMode: Boolean,
    onBackClicked: () -> Unit,
    onFilterClicked: () -> Unit,
    onNormativeDocumentClick: (normativeDocumentId: Int) -> Unit
) {
    // Koin supplies the view model, so its list and filter state outlive recompositions of this
    // composable.
    val viewModel: ListNormativeDocumentViewModel = koinViewModel()

    // Keyed on the view model instance, so the screen-view event is sent once for that instance
    // entering composition, not on each recomposition. `StatCollector` is resolved lazily through
    // Koin's Java API inside the effect.
    LaunchedEffect(viewModel) {
        val stat: StatCollector by KoinJavaComponent.inject(StatCollector::class.java)
        stat.logEventScreenView(StatCollector.ScreenViews.NORM_DOCS)
    }

    // The key never changes, so the load runs once each time this composable enters composition.
    // If the screen leaves and re-enters composition, it loads again and picks up the current
    // filter.
    LaunchedEffect(true) {
        viewModel.loadFilteredList()
    }

    // Select mode swaps only the title here. Hiding the filter action is handled by `filterMode`
    // below.
    val title = if (isSelectMode) {
        SELECT_SCREEN_TITLE
    } else {
        DEFAULT_SCREEN_TITLE
    }

    // In select mode the filter action is hidden whatever the filter state. Otherwise the action
    // reflects viewModel.isFilterOn, which is read again on every recomposition.
    val filterMode = if (!isSelectMode && viewModel.isFilterOn) {
        FilterMode.FILTER_ON
    } else if (!isSelectMode && !viewModel.isFilterOn) {
        FilterMode.FILTER_OFF
    } else {
        FilterMode.NONE
    }

    // `viewModel.normativeDocuments` is read on each recomposition and is passed through
    // unchanged, null included, so the content can show the loading state.
    ListNormativeDocumentScreenStateless(
        title = title,
        filterMode = filterMode,
        normativeDocuments = viewModel.normativeDocuments,
        onBackClicked = onBackClicked,
        onFilterClicked = onFilterClicked,
        onNormativeDocumentClick = onNormativeDocumentClick,
    )
}

/**
 * Takes only plain values and callbacks. The defaults let previews or tests supply just the list
 * and the handlers.
 */
@Composable
internal fun ListNormativeDocumentScreenStateless(
    title: String = DEFAULT_SCREEN_TITLE,
    filterMode: FilterMode = FilterMode.FILTER_OFF,
    normativeDocuments: List<NormativeDocumentEntity>?,
    onBackClicked: () -> Unit,
    onFilterClicked: () -> Unit,
    onNormativeDocumentClick: (normativeDocumentId: Int) -> Unit
) {
    // Runs on every recomposition. While the list is null, `?.size` yields a null Int whose
    // `toString()` is "null", so the log reads "list.size = null…".
    Log.i("IndorCurator", "ListNormativeDocumentScreenStateless: refresh (list.size = ${normativeDocuments?.size.toString()}…")

    // The Scaffold's inner padding goes to the content, which applies only its top part so the
    // list starts below the app bar.
    Scaffold(
        topBar = {
            ListNormativeDocumentsTopBar(
                title = title,
                filterMode = filterMode,
                onBackClicked = onBackClicked,
                onFilterClicked = onFilterClicked
            )
        }
    ) { padding ->
        NormativeDocumentsContent(
            normativeDocuments = normativeDocuments,
            onNormativeDocumentClick = onNormativeDocumentClick,
            paddingValues = padding
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ListNormativeDocumentsTopBar(
    title: String,
    filterMode: FilterMode,
    onBackClicked: () -> Unit,
    onFilterClicked: () -> Unit
) {
    // The colour scheme is read once. `topAppBarBackground` and `topAppBarContent` are extension
    // properties on it from the app theme.
    val colors = MaterialTheme.colorScheme
    val topAppBarBackground = colors.topAppBarBackground
    val topAppBarContent = colors.topAppBarContent
    TopAppBar(
        title = {
            Text(
                text = title,
                style = MaterialTheme.typography.headlineSmall,
            )
        },
        navigationIcon = {
            BackAction(onBackClicked)
        },
        actions = {
            val showFilter = when (filterMode) {
                FilterMode.FILTER_ON -> true
                FilterMode.FILTER_OFF -> true
                else -> false
            }
            if (showFilter) {
                // Tells `FilterAction` whether a filter is currently applied, so it can render the
                // on and off states differently.
                val isActive = filterMode == FilterMode.FILTER_ON
                FilterAction(isActive, onFilterClicked)
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = topAppBarBackground,
            navigationIconContentColor = colors.topAppBarContent,
            titleContentColor = topAppBarContent,
            actionIconContentColor = colors.topAppBarContent,
        )
    )
}

@Composable
private fun NormativeDocumentsContent(
    normativeDocuments: List<NormativeDocumentEntity>?,
    onNormativeDocumentClick: (normativeDocumentId: Int) -> Unit,
    paddingValues: PaddingValues,
) {
    // Null is checked first. That also smart-casts the list to non-null for `isEmpty()` and the
    // list branch.
    when {
        normativeDocuments == null -> {
            // Loading state: big padding on all sides, plus the app-bar height added to the top.
            CircularProgressWithMessage(
                modifier = Modifier
                    .padding(
                        start = PADDING_BIG,
                        top = paddingValues.calculateTopPadding() + PADDING_BIG,
                        end = PADDING_BIG,
                        bottom = PADDING_BIG
                    )
                    .fillMaxWidth(),
            )
        }

        normativeDocuments.isEmpty() -> {
            // Shown when loading finished with no documents. It uses the same top offset as the
            // progress indicator.
            EmptyListMessage(
                modifier = Modifier
                    .padding(
                        start = PADDING_BIG,
                        top = paddingValues.calculateTopPadding() + PADDING_BIG,
                        end = PADDING_BIG,
                        bottom = PADDING_BIG
                    )
                    .fillMaxSize(),
                message = "Список пуст",
            )
        }

        else -> {
            // Only a non-empty list reaches this branch.
            NormativeDocumentList(
                normativeDocuments = normativeDocuments,
                onNormativeDocumentClick = onNormativeDocumentClick,
                paddingValues = paddingValues
            )
        }
    }
}

@Composable
private fun NormativeDocumentList(
    normativeDocuments: List<NormativeDocumentEntity>,
    onNormativeDocumentClick: (normativeDocumentId: Int) -> Unit,
    paddingValues: PaddingValues
) {
    // `partition` puts items matching the predicate in the first list, so the first list holds
    // non-archived documents. Both lists keep the source order.
    val (notArchiveNormativeDocuments, archiveNormativeDocuments) = normativeDocuments
        .partition { !it.isArchive }
    // `sortedBy` is stable. For documents A, B, C with priorities 2, 1, 2, the order becomes B, A,
    // C, so equal priorities keep their incoming order.
    val localNotArchiveNormativeDocuments = notArchiveNormativeDocuments.sortedBy { it.priority }
    val localArchiveNormativeDocuments = archiveNormativeDocuments.sortedBy { it.priority }

    // A scrolling Column composes every item at once rather than lazily. The whole set, archive
    // card included, scrolls as one.
    Column(
        modifier = Modifier
            .padding(top = paddingValues.calculateTopPadding())
            .verticalScroll(rememberScrollState())
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        localNotArchiveNormativeDocuments.forEach { normaDocument ->
            NormativeDocumentListItem(normaDocument, onNormativeDocumentClick)
        }
        // The archive card is always added, even when no document is archived. Expanding it then
        // reveals an empty column. The 450 ms is used by every tween inside the card.
        ExpandableCard(
            expandTime = 450,
            normativeDocuments = localArchiveNormativeDocuments,
            onNormativeDocumentClick = onNormativeDocumentClick
        )
    }
}

@Composable
private fun NormativeDocumentListItem(
    normativeDocument: NormativeDocumentEntity,
    onNormativeDocumentClick: (normativeDocumentId: Int) -> Unit,
) {
    // The short name becomes the headline and the full name the second line.
    val headline = normativeDocument.shortName
    val supporting = normativeDocument.fullName

    // A missing full name becomes an empty second line. A click reports the entity's `id` to the
    // caller.
    ListItemCommon(
        secondaryText = supporting ?: "",
        text = headline,
        onClick = { onNormativeDocumentClick(normativeDocument.id) },
        preferredHeightDp = 64.dp
    )
}

/**
 * A collapsible card holding the archived documents. One boolean drives both the animated styling
 * and the visibility of the list inside.
 */
@Composable
fun ExpandableCard(
    expandTime: Int,
    normativeDocuments: List<NormativeDocumentEntity>,
    onNormativeDocumentClick: (normativeDocumentId: Int) -> Unit
) {
    // The colour, elevation and arrow targets below follow the transition's state, which tracks
    // this flag, so each click changes all three targets at once.
    var expanded by remember { mutableStateOf(false) }
    // Built once from the initial flag; its target follows the flag on every recomposition.
    val transitionState = remember {
        // Starts settled at the initial flag value, false, so the card first appears collapsed
        // with no animation.
        MutableTransitionState(expanded)
    }
    // Assigning the target on each recomposition makes the transition start animating toward the
    // new flag value after a click.
    transitionState.targetState = expanded
    // The three animated values below are children of this one transition, so they start together
    // and, with equal tweens, finish together.
    val transition = updateTransition(transitionState, label = "")

    // Expanded uses a fixed colour literal. Collapsed uses the theme background, so a collapsed
    // card blends into the screen.
    val cardBgColor by transition.animateColor(
        label = "",
        transitionSpec = {
            tween(expandTime)
        }
    ) {
        when (it) {
            true -> Color(0xFFF5F5F5)
            else -> MaterialTheme.colorScheme.background
        }
    }

    val cardElevation by transition.animateDp(
        label = "",
        transitionSpec = {
            tween(expandTime)
        }
    ) {
        when (it) {
            true -> 8.dp
            else -> 4.dp
        }
    }

    // The arrow turns half a circle, so the downward arrow icon points up while expanded.
    val arrowRotationDegree by transition.animateFloat(
        label = "",
        transitionSpec = {
            tween(expandTime)
        }
    ) {
        when (it) {
            true -> 180f
            else -> 0f
        }
    }

    // The border keeps the card outlined in the collapsed state, when its fill matches the
    // background.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = PADDING_MEDIUM, vertical = PADDING_BIG),
        shape = RoundedCornerShape(10.dp),
        colors = CardDefaults.cardColors(
            containerColor = cardBgColor
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 0.dp
        ),
        border = BorderStroke(1.dp, MaterialTheme.colorScheme.surfaceVariant)
    ) {
        // The whole column is the click target, so clicking the title row or the revealed area
        // toggles the card.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                // Toggles the archive section without a ripple
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                )
                {
                    // Flipping this flag both retargets the transition and drives
                    // `ExpandableContent`'s visibility on the next recomposition.
                    expanded = !expanded
                },
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            ArchiveTitle(
                arrowRotationDegree = arrowRotationDegree
            )

            ExpandableContent(
                normativeDocuments = normativeDocuments,
                onNormativeDocumentClick = onNormativeDocumentClick,
                visible = expanded,
                expandTime = expandTime
            )
        }
    }
}

@Composable
fun ArchiveTitle(
    modifier: Modifier = Modifier,
    arrowRotationDegree: Float,
) {
    // `SpaceBetween` pushes the label to the start and the arrow to the end of the row.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = "Архивные документы",
            style = MaterialTheme.typography.bodyLarge,
        )
        CardArrow(
            degrees = arrowRotationDegree,
        )
    }
}

@Composable
fun ExpandableContent(
    normativeDocuments: List<NormativeDocumentEntity>,
    onNormativeDocumentClick: (normativeDocumentId: Int) -> Unit,
    visible: Boolean,
    expandTime: Int
) {
    // Remembered without keys, so the tween length is fixed by the first `expandTime` seen. Later
    // changes to it do not affect these animations.
    val enterTransition = remember {
        expandVertically(
            expandFrom = Alignment.Top,
            animationSpec = tween(expandTime)
        ) + fadeIn(
            initialAlpha = 0.3f,
            animationSpec = tween(expandTime)
        )
    }
    // Built once for the same reason as the enter transition.
    val exitTransition = remember {
        shrinkVertically(
            // This way, the top stays in the same place.
            shrinkTowards = Alignment.Top,
            animationSpec = tween(expandTime)
        ) + fadeOut(
            animationSpec = tween(expandTime)
        )
    }

    // The content is composed only while visible or while the exit animation runs. After the
    // shrink finishes, the items leave composition.
    AnimatedVisibility(
        visible = visible,
        enter = enterTransition,
        exit = exitTransition
    ) {
        // The archived items render with the same list-item composable and click handler as the
        // non-archived ones.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            normativeDocuments.forEach { normaDocument ->
                NormativeDocumentListItem(normaDocument, onNormativeDocumentClick)
            }
        }
    }
}

@Composable
fun CardArrow(
    degrees: Float,
) {
    // A fixed 48 dp box keeps the row height steady and centres the icon, so the rotation turns it
    // in place.
    Box(
        modifier = Modifier
            .size(48.dp),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            modifier = Modifier
                .rotate(degrees = degrees),
            painter = painterResource(R.drawable.ic_down_arrow),
            contentDescription = null,
            tint = MaterialTheme.colorScheme.icon
        )
    }
}

/**
 * Renders one list item with a sample entity under the light theme. The external id is random on
 * each render.
 */
@Preview(
    showBackground = true,
    name = "Определение нормативного документа (Светлая тема)",
)
@Composable
private fun NormativeDocumentListItemPreview() {
    IndorCuratorTheme {
        NormativeDocumentListItem(
            normativeDocument = NormativeDocumentEntity(
                externalId = UUID.randomUUID(),
                shortName = "КС-ПД",
                fullName = "Классификатор состояния проектно-сметной документации",
                priority = 1,
                isArchive = false,
            ),
            onNormativeDocumentClick = {
                Log.i("Compose", "Клик по нормативному документу")
            }
        )
    }
}

/**
 * Same sample item as the light preview, rendered with `darkTheme = true` to check colours.
 */
@Preview(
    showBackground = true,
    name = "Определение нормативного документа (Тёмная тема)",
)
@Composable
private fun NormativeDocumentListItemDarkThemePreview() {
    IndorCuratorTheme(darkTheme = true) {
        NormativeDocumentListItem(
            normativeDocument = NormativeDocumentEntity(
                externalId = UUID.randomUUID(),
                shortName = "КС-ПД",
                fullName = "Классификатор состояния проектно-сметной документации",
                priority = 1,
                isArchive = false,
            ),
            onNormativeDocumentClick = {
                Log.i("Compose", "Клик по нормативному документу")
            }
        )
    }
}
