/*
 * Shows a reference card for one defect type, from a screen entry point that collects view-model
 * state down to a stateless layout built only from the loaded card. The layout stacks a top bar
 * with the document, season and group lines over a scrollable body. The body holds the code and
 * names, a norms panel driven by road-category and maintenance-level chips, and a list of similar
 * defect types that report their id when tapped. The two chip selections are remembered state
 * inside the panel, and the criterion values, liquidation term and withdrawal ratio are all
 * recomputed from them on each recomposition. A screen-view statistic is logged once per view
 * model instance.
 */
package com.selleza.indorcurator.feature.document.ui.typeCard

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import com.selleza.indorcurator.common.domain.liquidationTerm.LiquidationTerm
import com.selleza.indorcurator.common.domain.maintenanceCriterion.MaintenanceCriterion
import com.selleza.indorcurator.common.domain.maintenanceLevel.MaintenanceLevel
import com.selleza.indorcurator.common.domain.measurementUnit.MeasurementUnit
import com.selleza.indorcurator.common.domain.roadCategory.RoadCategory
import com.selleza.indorcurator.feature.document.domain.typeCard.model.DefectTypeCard
import com.selleza.indorcurator.feature.document.domain.typeCard.model.SimilarDefectType
import com.selleza.indorcurator.logic.stat.StatCollector
import com.selleza.indorcurator.model.enums.Season
import com.selleza.indorcurator.model.enums.TimeUnit
import com.selleza.indorcurator.ui.components.chips.ChipGroup
import com.selleza.indorcurator.ui.components.list.LoadingIndicator
import com.selleza.indorcurator.ui.components.topbar.BackAction
import com.selleza.indorcurator.ui.theme.PADDING_BIG
import com.selleza.indorcurator.ui.theme.PADDING_MEDIUM
import com.selleza.indorcurator.ui.theme.PADDING_SMALL
import com.selleza.indorcurator.ui.theme.SURFACE_ROUNDED_CORNER_SHAPE
import com.selleza.indorcurator.ui.theme.divider
import com.selleza.indorcurator.ui.theme.surfaceTemporary
import com.selleza.indorcurator.ui.theme.topAppBarBackground
import com.selleza.indorcurator.ui.theme.topAppBarContent
import org.koin.androidx.compose.koinViewModel
import org.koin.java.KoinJavaComponent

/**
 * Weights for the two-column rows of the norms panel: the label gets 4 parts and the value 2, so
 * the label takes two thirds of the row width.
 */
private const val CATEGORY_CARD_LEFT_COLUMN_WEIGHT = 4f
private const val CATEGORY_CARD_RIGHT_COLUMN_WEIGHT = 2f

/**
 * Weights for the similar-defect cards: the code gets 1 part and the name 3, so the code column
 * takes a quarter of the row.
 */
private const val SIMILAR_CARD_LEFT_COLUMN_WEIGHT = 1f
private const val SIMILAR_CARD_RIGHT_COLUMN_WEIGHT = 3f

/**
 * Links the view model to the stateless card and passes both callbacks through unchanged; Loading
 * shows the indicator, while Error and any other state render nothing at all.
 */
@Composable
fun DefectTypeCardScreen(
    onBackClicked: () -> Unit,
    onAnalogueDefectTypeClick: (Int) -> Unit,
) {
    // Koin resolves the view model through the current ViewModelStoreOwner, so the same instance
    // comes back across recompositions.
    val viewModel = koinViewModel<DefectTypeCardViewModel>()
    // Every new state emitted by the view model triggers a recomposition that runs through the
    // when below.
    val state by viewModel.state.collectAsState()

    // Keyed on the view model, so the screen-view event is sent once when the screen first
    // composes, not on every recomposition; it runs again only if a different view model instance
    // is returned.
    LaunchedEffect(viewModel) {
        // A lazy Koin delegate, so the collector is resolved only when it is first read on the
        // next line.
        val stat: StatCollector by KoinJavaComponent.inject(StatCollector::class.java)
        stat.logEventScreenView(StatCollector.ScreenViews.NORM_DEFECT_TYPE_CARD)
    }

    // The state is copied into a local so the smart cast to Content holds inside the branch, which
    // a delegated property would not allow.
    when (val s = state) {
        is DefectTypeCardViewState.Error -> {}
        is DefectTypeCardViewState.Loading -> LoadingIndicator()
        is DefectTypeCardViewState.Content -> {
            with(s.defectTypeCard) {
                DefectTypeCardStateless(
                    defectTypeCard = this,
                    onBackClicked = onBackClicked,
                    onAnalogueDefectTypeClick = onAnalogueDefectTypeClick
                )
            }
        }

        else -> {}
    }
}

/**
 * Draws the whole card from the DefectTypeCard argument alone, with no view model: the header
 * fields go to the top bar and the remaining fields go to the body.
 */
@Composable
fun DefectTypeCardStateless(
    defectTypeCard: DefectTypeCard,
    onBackClicked: () -> Unit,
    onAnalogueDefectTypeClick: (Int) -> Unit,
) {
    // The Scaffold hands its content the insets left by the top bar through paddingValues.
    Scaffold(
        topBar = {
            DefectTypeCardTopBar(
                onBackClicked = onBackClicked,
                season = defectTypeCard.season,
                normativeDocumentShorName = defectTypeCard.normativeDocumentName,
                defectTypeGroupName = defectTypeCard.defectTypeGroupName
            )
        }
    ) { paddingValues ->
        with(defectTypeCard) {
            // Unpacks the card into separate parameters; taps on similar defect types reach the
            // screen's analogue callback with the tapped item's id.
            DefectTypeContent(
                id = defectTypeId,
                code = code,
                shortName = shortName,
                name = name,
                defectVolumeUnit = defectVolumeUnit,
                primaryCriterionUnit = primaryCriterionUnit,
                secondaryCriterionUnit = secondaryCriterionUnit,
                maintenanceCriteria = maintenanceCriteria,
                maintenanceLevels = maintenanceLevels,
                roadCategories = roadCategories,
                commonLiquidationTermUnit = commonLiquidationTermUnit,
                commonLiquidationTermValue = commonLiquidationTermValue,
                liquidationTerms = liquidationTerms,
                withdrawalRatio12 = withdrawalRatio12,
                withdrawalRatio35 = withdrawalRatio35,
                defectTypeSimilar = defectTypeSimilar,
                onDefectTypeClick = onAnalogueDefectTypeClick,
                paddingValues = paddingValues
            )
        }
    }
}

/**
 * Builds the scrolling body in a fixed order: the header block, then the norms panel only when
 * both levels and categories exist, then the similar-defect section only when that list is not
 * empty. The two criterion rows, the liquidation term and the withdrawal ratio depend on the chip
 * selections held in this function.
 */
@Composable
private fun DefectTypeContent(
    paddingValues: PaddingValues,
    id: Int,
    code: String,
    shortName: String?,
    name: String,
    defectVolumeUnit: MeasurementUnit?,
    primaryCriterionUnit: MeasurementUnit?,
    secondaryCriterionUnit: MeasurementUnit?,
    commonLiquidationTermValue: Int? = null,
    commonLiquidationTermUnit: TimeUnit? = null,
    liquidationTerms: List<LiquidationTerm>,
    maintenanceCriteria: List<MaintenanceCriterion>,
    maintenanceLevels: List<MaintenanceLevel>,
    roadCategories: List<RoadCategory>,
    withdrawalRatio12: Double? = null,
    withdrawalRatio35: Double? = null,
    defectTypeSimilar: List<SimilarDefectType>,
    onDefectTypeClick: (Int) -> Unit,
) {
    // Remembered so the scroll position survives recomposition, for example when a chip selection
    // changes.
    val scrollState = rememberScrollState()

    // Only the top inset from the Scaffold is applied, so the content starts below the bar.
    Column(
        modifier = Modifier
            .padding(top = paddingValues.calculateTopPadding())
            .fillMaxWidth()
            .verticalScroll(scrollState)
    ) {
        // The header block sits on the background color, with the same horizontal padding as the
        // panel below.
        Column(
            modifier = Modifier
                .background(MaterialTheme.colorScheme.background)
                .padding(horizontal = PADDING_BIG)
        ) {
            Text(
                modifier = Modifier.padding(top = PADDING_MEDIUM),
                color = MaterialTheme.colorScheme.onBackground,
                text = code,
                style = MaterialTheme.typography.headlineMedium,
            )
            // The second line shows the short name when there is one and otherwise falls back to
            // the full name.
            Text(
                color = MaterialTheme.colorScheme.onBackground,
                text = shortName ?: name,
                style = MaterialTheme.typography.headlineSmall,
            )
            // The full name is shown here only when a short name exists, so it is never printed
            // twice; with a null short name the line gets an empty string but keeps its padding.
            // Example: shortName "A", name "B" gives "A" above and "B" here; shortName null gives
            // "B" above and "" here.
            Text(
                modifier = Modifier.padding(
                    top = PADDING_MEDIUM,
                    bottom = PADDING_BIG
                ),
                text = shortName?.let { name } ?: "",
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onBackground,
            )
        }

        // The lists are non-null, so isNullOrEmpty works as isEmpty here; requiring both lists is
        // what stops the first() calls below from throwing NoSuchElementException.
        if (!maintenanceLevels.isNullOrEmpty() && !roadCategories.isNullOrEmpty()) {
            // The rounded surface clips the surfaceVariant column inside it to the corner shape.
            Surface(
                modifier = Modifier
                    .padding(PADDING_BIG),
                shape = RoundedCornerShape(SURFACE_ROUNDED_CORNER_SHAPE),
            ) {
                Column(
                    modifier = Modifier
                        .background(MaterialTheme.colorScheme.surfaceVariant)
                        .padding(PADDING_BIG)
                ) {
                    Text(
                        modifier = Modifier
                            .padding(
                                bottom = PADDING_MEDIUM
                            ),
                        text = "Нормативы",
                        style = MaterialTheme.typography.headlineSmall,
                        color = MaterialTheme.colorScheme.onSurface
                    )

                    Text(
                        modifier = Modifier
                            .padding(
                                bottom = PADDING_SMALL
                            ),
                        text = "Категория автодороги",
                        style = MaterialTheme.typography.bodyMedium,
                        fontWeight = FontWeight.Medium,
                        color = MaterialTheme.colorScheme.onSurface
                    )

                    // The name-sorted order sets the chip order and also the 1-based positions
                    // used for the criterion lookup and the ratio choice. Example: names "B", "A",
                    // "C" become A, B, C at positions 1, 2, 3.
                    val localRoadCategories = roadCategories.sortedBy { it.name }
                    // remember has no keys, so the first sorted category is taken only on the
                    // first composition; after that the user's choice is kept, even if the
                    // incoming lists change.
                    var selectedRoadCategory by remember {
                        mutableStateOf(
                            value = localRoadCategories.first()
                        )
                    }

                    // Chips work with names only, so the selected name is mapped back to its
                    // category object; the !! throws if no category has that name, and with
                    // duplicate names the first match wins.
                    ChipGroup(
                        modifier = Modifier.padding(bottom = PADDING_BIG),
                        items = localRoadCategories.map { it.name },
                        selectedItem = selectedRoadCategory.name,
                        onItemSelected = {
                            selectedRoadCategory = localRoadCategories.find { category ->
                                category.name == it
                            }!!
                        }
                    )

                    Text(
                        modifier = Modifier
                            .padding(
                                bottom = PADDING_SMALL
                            ),
                        text = "Уровень содержания",
                        style = MaterialTheme.typography.bodyMedium,
                        fontWeight = FontWeight.Medium,
                        color = MaterialTheme.colorScheme.onSurface
                    )

                    // Levels keep their incoming order, unlike categories, and the selection is
                    // stored as a plain name string.
                    val listMaintenanceLevels = maintenanceLevels.map { it.name }
                    var selectedMaintenanceLevel by remember {
                        mutableStateOf(
                            value = listMaintenanceLevels.first()
                        )
                    }

                    // SpaceBetween spreads the level chips across the full width of the panel.
                    ChipGroup(
                        modifier = Modifier
                            .padding(bottom = PADDING_BIG),
                        items = listMaintenanceLevels,
                        selectedItem = selectedMaintenanceLevel,
                        onItemSelected = { selectedMaintenanceLevel = it },
                        horizontalArrangement = Arrangement.SpaceBetween
                    )

                    // The divider, the heading and both criterion rows appear only when at least
                    // one criterion exists.
                    if (maintenanceCriteria.isNotEmpty()) {
                        HorizontalDivider(
                            thickness = Dp.Hairline,
                            color = MaterialTheme.colorScheme.divider
                        )

                        Text(
                            modifier = Modifier
                                .padding(
                                    top = PADDING_MEDIUM,
                                    bottom = PADDING_SMALL
                                ),
                            text = "Показатели содержания",
                            style = MaterialTheme.typography.bodyMedium,
                            fontWeight = FontWeight.Medium,
                            color = MaterialTheme.colorScheme.onSurface
                        )

                        // Row for parameter 1, labeled with the primary unit's short name;
                        // DisplayCriterion draws nothing when that unit is null.
                        DisplayCriterion(
                            listMaintenanceLevels = listMaintenanceLevels,
                            selectedMaintenanceLevel = selectedMaintenanceLevel,
                            maintenanceCriteria = maintenanceCriteria,
                            localRoadCategories = localRoadCategories.map { it.name },
                            selectedCategory = selectedRoadCategory.name,
                            criterionName = primaryCriterionUnit?.shortName,
                            parameter = 1
                        )

                        // Row for parameter 2, labeled with the secondary unit's short name and
                        // hidden in the same way when that unit is missing.
                        DisplayCriterion(
                            listMaintenanceLevels = listMaintenanceLevels,
                            selectedMaintenanceLevel = selectedMaintenanceLevel,
                            maintenanceCriteria = maintenanceCriteria,
                            localRoadCategories = localRoadCategories.map { it.name },
                            selectedCategory = selectedRoadCategory.name,
                            criterionName = secondaryCriterionUnit?.shortName,
                            parameter = 2
                        )
                    }

                    // The liquidation term is matched by the selected category's dbId, while
                    // criteria are matched by list position.
                    val term = liquidationTerms.find { it.roadCategoryId == selectedRoadCategory.dbId }
                    val liquidationTerm = term?.value

                    // Categories at positions below 5 use the first ratio, the rest the second one
                    val withdrawalRatio =
                        if (localRoadCategories.indexOf(selectedRoadCategory) + 1 < 5)
                            // Example: a selected category at index 3 gives position 4, so the
                            // first ratio is used; index 4 gives position 5, so the second one is
                            // used. An index of -1 gives position 0, which also picks the first
                            // ratio.
                            withdrawalRatio12
                        else
                            withdrawalRatio35

                    // This divider is drawn even when the criteria block above is absent.
                    HorizontalDivider(
                        thickness = Dp.Hairline,
                        color = MaterialTheme.colorScheme.divider
                    )

                    // A missing term or a zero term falls back to the common value. Example: term
                    // 0 and common 5 show 5; term 3 shows 3 whatever the common value is. The unit
                    // label below always comes from the common unit.
                    val liquidationDate =
                        if (liquidationTerm == null || liquidationTerm == 0)
                            commonLiquidationTermValue
                        else
                            liquidationTerm

                    // The row is hidden only when both the category-specific term and the common
                    // value are missing.
                    if (liquidationDate != null) {
                        Row(
                            modifier = Modifier
                                .padding(vertical = PADDING_SMALL),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top,
                        ) {
                            // The label names the unit through the common unit's nameRu and drops
                            // the unit part when no common unit is set.
                            val unitText =
                                if (commonLiquidationTermUnit != null)
                                    "Срок устранения, ${commonLiquidationTermUnit.nameRu}"
                                else
                                    "Срок устранения"
                            Text(
                                modifier = Modifier
                                    .weight(CATEGORY_CARD_LEFT_COLUMN_WEIGHT),
                                text = unitText,
                                style = MaterialTheme.typography.bodyMedium,
                                fontWeight = FontWeight.Normal,
                                color = MaterialTheme.colorScheme.onSurface
                            )
                            // The value sits in the narrower right column, right-aligned and in
                            // the primary color, like every value row in this panel.
                            Text(
                                modifier = Modifier
                                    .weight(CATEGORY_CARD_RIGHT_COLUMN_WEIGHT),
                                text = liquidationDate.toString(),
                                style = MaterialTheme.typography.bodyMedium,
                                fontWeight = FontWeight.Medium,
                                color = MaterialTheme.colorScheme.primary,
                                textAlign = TextAlign.Right
                            )
                        }
                    }

                    // The row is hidden when the ratio chosen for the selected category's group is
                    // null, even if the other ratio has a value.
                    if (withdrawalRatio != null) {
                        Row(
                            modifier = Modifier
                                .padding(bottom = PADDING_SMALL),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top,
                        ) {
                            Text(
                                modifier = Modifier
                                    .weight(CATEGORY_CARD_LEFT_COLUMN_WEIGHT),
                                text = "Коэффициент снятия",
                                style = MaterialTheme.typography.bodyMedium,
                                fontWeight = FontWeight.Normal,
                                color = MaterialTheme.colorScheme.onSurface
                            )
                            // "%s" formats the Double through toString, so 1.5 shows as "1.5" and
                            // 2.0 as "2.0".
                            Text(
                                modifier = Modifier
                                    .weight(CATEGORY_CARD_RIGHT_COLUMN_WEIGHT),
                                text = String.format("%s", withdrawalRatio),
                                style = MaterialTheme.typography.bodyMedium,
                                fontWeight = FontWeight.Medium,
                                color = MaterialTheme.colorScheme.primary,
                                textAlign = TextAlign.Right
                            )
                        }
                    }

                    // The unit row does not depend on either chip selection and shows whenever a
                    // volume unit is set.
                    if (defectVolumeUnit != null) {
                        Row(
                            modifier = Modifier
                                .padding(bottom = PADDING_SMALL),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top,
                        ) {
                            Text(
                                modifier = Modifier
                                    .weight(CATEGORY_CARD_LEFT_COLUMN_WEIGHT),
                                text = "Единица измерения",
                                style = MaterialTheme.typography.bodyMedium,
                                fontWeight = FontWeight.Normal,
                                color = MaterialTheme.colorScheme.onSurface
                            )
                            Text(
                                modifier = Modifier
                                    .weight(CATEGORY_CARD_RIGHT_COLUMN_WEIGHT),
                                text = defectVolumeUnit.shortName,
                                style = MaterialTheme.typography.bodyMedium,
                                fontWeight = FontWeight.Medium,
                                color = MaterialTheme.colorScheme.primary,
                                textAlign = TextAlign.Right
                            )
                        }
                    }
                }
            }
        }

        // The section is separated from the panel by a divider and is left out entirely when there
        // are no similar types.
        if (defectTypeSimilar.isNotEmpty()) {
            HorizontalDivider(
                color = MaterialTheme.colorScheme.surfaceVariant
            )

            Column(
                modifier = Modifier
                    .background(MaterialTheme.colorScheme.background)
                    .padding(horizontal = PADDING_BIG)
            ) {
                Text(
                    modifier = Modifier
                        .padding(
                            top = PADDING_BIG,
                            bottom = PADDING_MEDIUM
                        ),
                    text = "Аналогичные виды дефектов",
                    style = MaterialTheme.typography.headlineSmall,
                    color = MaterialTheme.colorScheme.onBackground,
                )

                // Each similar type becomes a flat card, and tapping anywhere on it passes that
                // item's id to the click callback.
                defectTypeSimilar.forEach {
                    Card(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = PADDING_MEDIUM)
                            .clickable { onDefectTypeClick(it.id) },
                        colors = CardDefaults.cardColors(
                            containerColor = MaterialTheme.colorScheme.surfaceTemporary
                        ),
                        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
                    ) {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    horizontal = PADDING_MEDIUM,
                                    vertical = PADDING_MEDIUM
                                )
                        ) {
                            // The document line appears only when the item has a document short
                            // name, but the divider under it is always drawn.
                            it.normativeDocumentShortName?.let { normativeDocumentShortName ->
                                Text(
                                    modifier = Modifier
                                        .padding(bottom = PADDING_MEDIUM),
                                    text = normativeDocumentShortName,
                                    style = MaterialTheme.typography.bodyMedium,
                                    fontWeight = FontWeight.Medium,
                                    color = MaterialTheme.colorScheme.onSurface
                                )
                            }

                            HorizontalDivider(
                                thickness = Dp.Hairline,
                                color = MaterialTheme.colorScheme.divider
                            )

                            Row(
                                modifier = Modifier
                                    .padding(vertical = PADDING_MEDIUM),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top,
                            ) {
                                // Left column holds the code, padded from the name column; the
                                // name prefers the short name as in the header.
                                Text(
                                    modifier = Modifier
                                        .padding(end = PADDING_SMALL)
                                        .weight(SIMILAR_CARD_LEFT_COLUMN_WEIGHT),
                                    text = it.code,
                                    style = MaterialTheme.typography.bodyMedium,
                                    color = MaterialTheme.colorScheme.onSurface
                                )
                                Text(
                                    modifier = Modifier
                                        .weight(SIMILAR_CARD_RIGHT_COLUMN_WEIGHT),
                                    text = it.shortName ?: it.name,
                                    style = MaterialTheme.typography.bodyMedium,
                                    color = MaterialTheme.colorScheme.onSurface
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws a bar with an empty title and a back icon, then up to three text lines: document, season
 * and group. The opt-in is needed because TopAppBar is experimental in Material3.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun DefectTypeCardTopBar(
    season: Season?,
    onBackClicked: () -> Unit,
    normativeDocumentShorName: String?,
    defectTypeGroupName: String?
) {
    // The column uses the same background as the app bar, so the lines below look like part of the
    // bar.
    Column(
        modifier = Modifier
            .background(MaterialTheme.colorScheme.topAppBarBackground)
    ) {
        TopAppBar(
            title = {},
            navigationIcon = { BackAction(onBackClicked) },
            colors = TopAppBarDefaults.topAppBarColors(
                containerColor = MaterialTheme.colorScheme.topAppBarBackground,
                titleContentColor = MaterialTheme.colorScheme.topAppBarContent,
                navigationIconContentColor = MaterialTheme.colorScheme.topAppBarContent
            )
        )
        // Set by whichever line gets drawn; the closing spacer is added only then, so a bar with
        // no lines gets no extra gap.
        var isNeedForSpace = false
        if (normativeDocumentShorName != null) {
            Text(
                text = normativeDocumentShorName,
                modifier = Modifier
                    .padding(horizontal = PADDING_BIG),
                color = MaterialTheme.colorScheme.topAppBarContent,
                style = MaterialTheme.typography.bodySmall
            )
            isNeedForSpace = true
        }
        if (season != null) {
            // The season is shown through its toString.
            Text(
                text = season.toString(),
                modifier = Modifier
                    .padding(horizontal = PADDING_BIG),
                color = MaterialTheme.colorScheme.topAppBarContent,
                style = MaterialTheme.typography.bodySmall
            )
            isNeedForSpace = true
        }
        if (defectTypeGroupName != null) {
            // The group name is the only bold line in the bar.
            Text(
                text = defectTypeGroupName,
                modifier = Modifier
                    .padding(horizontal = PADDING_BIG),
                color = MaterialTheme.colorScheme.topAppBarContent,
                style = MaterialTheme.typography.bodySmall,
                fontWeight = FontWeight.Bold,
            )
            isNeedForSpace = true
        }
        // One medium spacer after the last drawn line, no matter how many lines were drawn.
        if (isNeedForSpace) {
            Spacer(modifier = Modifier.height(PADDING_MEDIUM))
        }
    }
}

/**
 * Draws one criterion row labeled with its parameter number and unit name, and draws nothing when
 * criterionName is null. The value is found from the parameter number and the positions of the
 * selected category and level in the lists it is given.
 */
@Composable
private fun DisplayCriterion(
    listMaintenanceLevels: List<String>,
    selectedMaintenanceLevel: String,
    maintenanceCriteria: List<MaintenanceCriterion>,
    localRoadCategories: List<String>,
    selectedCategory: String,
    criterionName: String?,
    parameter: Int
) {
    if (criterionName != null) {
        Row(
            modifier = Modifier
                .padding(bottom = PADDING_SMALL),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The label starts with the bold parameter number and a dot, then the unit name in the
            // regular weight, for example a bold "2. " followed by the name.
            val criterionNameWithParameterText = buildAnnotatedString {
                withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                    append("$parameter. ")
                }

                append(criterionName)
            }

            Text(
                modifier = Modifier
                    .weight(CATEGORY_CARD_LEFT_COLUMN_WEIGHT)
                    .padding(end = PADDING_MEDIUM),
                text = criterionNameWithParameterText,
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurface
            )
            // Category and level ids are matched by their 1-based position in the shown lists
            val maintenanceCriterion = maintenanceCriteria.find {
                // Example: parameter 2, the selected category at index 0 and the selected level at
                // index 2 match the criterion with parameterNo 2, roadCategoryId 1 and
                // maintenanceLevelId 3. A name not found gives index -1 and id 0.
                it.parameterNo == parameter
                        && it.roadCategoryId == localRoadCategories.indexOf(selectedCategory) + 1
                        && it.maintenanceLevelId == listMaintenanceLevels.indexOf(
                    selectedMaintenanceLevel
                ) + 1
            }

            // No matching criterion shows "-", a value of exactly 0.0 shows the fixed text "Не
            // допускается", and any other value shows through Double.toString, for example 0.5 as
            // "0.5".
            val criterion = String.format(
                "%s",
                if (maintenanceCriterion != null)
                    if (maintenanceCriterion.value != 0.0) maintenanceCriterion.value
                    else "Не допускается"
                else "-"
            )
            // The value is right-aligned in the narrower column, matching the other value rows of
            // the panel.
            Text(
                modifier = Modifier
                    .weight(CATEGORY_CARD_RIGHT_COLUMN_WEIGHT),
                text = criterion,
                style = MaterialTheme.typography.bodyMedium,
                fontWeight = FontWeight.Medium,
                color = MaterialTheme.colorScheme.primary,
                textAlign = TextAlign.Right
            )
        }
    }
}
