/*
 * Renders a read-only defect card screen in Jetpack Compose from values that arrive already
 * formatted as strings, plus callbacks. ViewDefectScreenStateless stacks private cards in one
 * scrolling column: inspection, defect type, basic information with kilometre data, an expandable
 * comment with an audio playlist, a photo counter, an optional directive card and an optional save
 * button. The only state kept here is local UI state, such as expanded flags and arrow animations;
 * every data change and navigation step leaves through the callbacks. Audio state (isPlaying,
 * playingAudio, getCurrentPosition) comes in from the caller and is passed unchanged down to the
 * playlist. ViewDefectScreen and ViewDefectContent show only the top bar and one inspection card
 * built from fixed values, and the preview reuses them.
 */
package com.selleza.indorcurator.feature.defect.ui.card

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.selleza.indorcurator.feature.defect.domain.common.model.ConstructionElementInFixationUi
import com.selleza.indorcurator.feature.defect.ui.fixation.ShortInspectionUi
import com.selleza.indorcurator.model.enums.GeometryType
import com.selleza.indorcurator.ui.components.media.audios.AudioFile
import com.selleza.indorcurator.ui.components.media.photos.PhotoFile
import com.selleza.indorcurator.ui.theme.PADDING_BIG
import com.selleza.indorcurator.ui.theme.PADDING_MEDIUM
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import com.selleza.indorcurator.ui.components.layouts.SpacedBetweenRow
import com.selleza.indorcurator.ui.components.topbar.BackAction
import com.selleza.indorcurator.ui.components.topbar.EditAction
import com.selleza.indorcurator.ui.theme.captionGrey
import com.selleza.indorcurator.ui.theme.Shapes
import com.selleza.indorcurator.ui.theme.topAppBarBackground
import com.selleza.indorcurator.ui.theme.topAppBarContent
import com.selleza.indorcurator.ui.theme.textFieldBackground
import java.time.ZonedDateTime
import java.util.Date
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.selleza.indorcurator.R
import com.selleza.indorcurator.ui.components.layouts.TwoColorsTextWrapper
import androidx.compose.ui.unit.dp
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.Icon
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.draw.rotate
import com.selleza.indorcurator.ui.modifiers.noRippleClickable
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.Dp
import com.selleza.indorcurator.ui.components.icons.ChevronDownIcon
import com.selleza.indorcurator.ui.theme.icon
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import com.selleza.indorcurator.ui.components.media.audios.ListenOnlyPlayList
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material3.IconButton
import androidx.compose.ui.res.pluralStringResource
import com.selleza.indorcurator.ui.components.buttons.AccentRoundedCornerButton

// Stateless defect card screen: a top bar and a scrolling column with the inspection,
// defect type, basic information, comment, photos, directive and an optional save button.
@Composable
fun ViewDefectScreenStateless(
    defectId: Int = 0,
    inspection: ShortInspectionUi?,
    lastPresenceStatus: String,
    controlledObjectSectionDirection: String,
    geometryType: GeometryType?,
    kmPlusBegin: String, offsetBegin: String,
    kmPlusEnd: String, offsetEnd: String,
    positionOnDriveway: String,
    normativeDocument: String,
    season: String,
    code: String,
    shortName: String,
    fullName: String,
    detectionDate: String,
    liquidationDate: String,

    defectValue: String,
    measurementUnit: String,

    comment: String,
    constructionElementWithTypes: List<ConstructionElementInFixationUi>,
    photos: List<PhotoFile> = emptyList(),
    onPhotosClicked: (List<PhotoFile>) -> Unit,
    audios: List<AudioFile>,
    isPlaying: Boolean,
    playingAudio: AudioFile?,
    getCurrentPosition: () -> Long,
    onSeekToAudioPosition: (Long) -> Unit,
    onPlayClicked: (AudioFile) -> Unit,
    onPauseClicked: () -> Unit,
    onStartScrolling: () -> Unit,
    setCurrentPosition: (Long) -> Unit,

    directiveNumber: String,
    toDirectiveClicked: () -> Unit,
    onCompleteClicked: (() -> Unit)? = null,
    onEditClicked: ((Int) -> Unit)? = null,
    onBackClicked: () -> Unit,
) {

    // The Scaffold's inner paddings are added into the column's own padding rather than applied
    // separately. The top and bottom edges each get PADDING_BIG plus the bar or inset height, so
    // content starts PADDING_BIG below the top bar. The padding comes before verticalScroll in the
    // chain, so it stays fixed around the viewport and does not scroll with the content.
    Scaffold(
        topBar = { ViewDefectTopBar(defectId, onEditClicked, onBackClicked) }
    ) { paddings ->
        Column(
            modifier = Modifier
                .padding(
                    start = PADDING_MEDIUM,
                    top = PADDING_BIG + paddings.calculateTopPadding(),
                    end = PADDING_MEDIUM,
                    bottom = PADDING_BIG + paddings.calculateBottomPadding()
                )
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(PADDING_MEDIUM)
        ) {
            // Cards follow a fixed order, and the spacedBy arrangement puts PADDING_MEDIUM between
            // them, so no Spacers are needed. A null inspection is passed through, and
            // InspectionCard then shows its fixed out-of-inspection line.
            InspectionCard(
                inspection = inspection
            )
            // fullName and season are non-null Strings at this call, so DefectTypeCard always
            // draws the description text with its divider and the season text, even when they are
            // empty strings.
            DefectTypeCard(
                typeNumber = code,
                typeName = shortName,
                description = fullName,
                documentName = normativeDocument,
                season = season
            )
            // A null geometryType becomes GeometryType.UNDEFINED. KmPlusData draws only POINT and
            // LINEAR, so the kilometre rows disappear: null → UNDEFINED → else branch → nothing
            // drawn.
            DefectBasicInformation(
                placement = controlledObjectSectionDirection,
                status = lastPresenceStatus,
                kmPlusBegin = kmPlusBegin,
                offsetBegin = offsetBegin,
                kmPlusEnd = kmPlusEnd,
                offsetEnd = offsetEnd,
                positionOnDriveway = positionOnDriveway,
                geometryType = geometryType ?: GeometryType.UNDEFINED,
                detectedDate = detectionDate,
                liquidationDate = liquidationDate,
                value = defectValue,
                measurementUnit = measurementUnit,
            )
            // This call resolves to the private overload that takes audio parameters, not to the
            // public ExpandableComment(modifier, comment). Player state and callbacks go through
            // unchanged.
            ExpandableComment(
                comment = comment,
                audios = audios,
                isPlaying = isPlaying,
                playingAudioFile = playingAudio,
                onPlayClicked = onPlayClicked,
                onPauseClicked = onPauseClicked,
                onSeekToPosition = onSeekToAudioPosition,
                onStartScrolling = onStartScrolling,
                setCurrentPosition = setCurrentPosition,
                getCurrentPosition = getCurrentPosition
            )
            // Keying remember on photos keeps one lambda instance while the list stays the same,
            // so PhotoCounter gets a stable callback across recompositions. A new list builds a
            // new lambda that hands that list to onPhotosClicked.
            val onPhotosCounterClick = remember(photos) { { onPhotosClicked(photos) } }
            PhotoCounter(
                photoSize = photos.size,
                onPhotosClicked = onPhotosCounterClick
            )
            // An empty or whitespace-only number hides the card completely. For example, " " gives
            // no DirectiveCard at all.
            if (directiveNumber.isNotBlank()) {
                DirectiveCard(
                    directiveNumber = directiveNumber,
                    onDirectiveClicked = toDirectiveClicked
                )
            }
            // The save button exists only when a completion callback is supplied, and the default
            // null leaves it out. Inside let, the parameter is smart-cast to non-null, so it can
            // be passed straight through.
            onCompleteClicked?.let {
                SaveButton(onCompleteClicked = onCompleteClicked)
            }
        }
    }
}

private const val EXPAND_TIME = 400

/**
 * Takes only a back callback and delegates to ViewDefectContent. No defect data reaches this entry
 * point.
 */
@Composable
fun ViewDefectScreen(
    onBackClicked: () -> Unit,
) {
    ViewDefectContent(
        onBackClicked = onBackClicked,
    )
}

/**
 * Modifier order matters here. consumeWindowInsets marks the Scaffold insets as used, so
 * imePadding adds only the keyboard height beyond them. The horizontal and Scaffold paddings sit
 * outside verticalScroll, while the bottom PADDING_BIG comes after it, so that gap is part of the
 * scrollable content and appears only at its end.
 */
@Composable
internal fun ViewDefectContent(
    onBackClicked: () -> Unit,
) = Scaffold(
    topBar = {
        ViewDefectTopBar(
            defectId = 0,
            onBackClicked = onBackClicked,
        )
    },
) { paddingValues ->
    Column(
        modifier = Modifier
            .consumeWindowInsets(paddingValues)
            .padding(horizontal = PADDING_MEDIUM)
            .padding(paddingValues)
            .imePadding()
            .verticalScroll(rememberScrollState())
            .padding(bottom = PADDING_BIG),
        verticalArrangement = Arrangement.spacedBy(PADDING_MEDIUM),
    ) {
        // The inspection has its begin date set to the current moment, no end date and no comment,
        // so the comment-and-divider branch of InspectionCard is skipped.
        InspectionCard(ShortInspectionUi(id = 0, name = "asdfgh jsdfgj f k sdjkfg lksjdfg kjsdfk lsk jf sg", comment = null, beginDate = Date.from(ZonedDateTime.now().toInstant()), endDate = null))
        // This adds PADDING_MEDIUM below the card, on top of any spacing the spacedBy arrangement
        // gives.
        Spacer(modifier = Modifier.height(PADDING_MEDIUM))
    }
}

/**
 * The title is empty. The edit icon appears only when onEditClicked is non-null.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ViewDefectTopBar(
    defectId: Int,
    onEditClicked: ((Int) -> Unit)? = null,
    onBackClicked: () -> Unit,
) = TopAppBar(
    title = {},
    navigationIcon = {
        BackAction(onBackClicked = onBackClicked)
    },
    actions = {
        onEditClicked?.let {
            // Edit action passes the current defect id to the callback
            EditAction(onEditClicked = remember(defectId, it) { { it(defectId) } })
        }
    },
    colors = TopAppBarDefaults.topAppBarColors(
        containerColor = MaterialTheme.colorScheme.topAppBarBackground,
        navigationIconContentColor = MaterialTheme.colorScheme.topAppBarContent,
        titleContentColor = MaterialTheme.colorScheme.topAppBarContent,
        actionIconContentColor = MaterialTheme.colorScheme.topAppBarContent,
    ),
)

/**
 * Preview of ViewDefectContent with a no-op back action.
 */
@Preview
@Composable
private fun PreviewViewDefect() = ViewDefectContent(
    onBackClicked = {},
)

/**
 * A full-width rounded card. With the default null inspection it shows only a fixed heading;
 * otherwise it shows the name, an optional comment and the start and end time row.
 */
@Composable
private fun InspectionCard(inspection: ShortInspectionUi? = null) {
    // The clip uses the same Shapes.large outline as the Surface shape, so drawn content stays
    // inside the rounded corners.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .clip(Shapes.large),
        shape = Shapes.large,
        color = MaterialTheme.colorScheme.surface,
    ) {
        Column(
            modifier = Modifier.padding(PADDING_BIG),
            verticalArrangement = Arrangement.spacedBy(PADDING_MEDIUM),
        ) {
            // A null inspection yields a single fixed line, with no name, comment, divider or
            // dates.
            if (inspection == null) {
                Text(
                    text = "Вне проверки",
                    style = MaterialTheme.typography.titleSmall,
                )
            } else {
                // The name is held to one line and cut with an ellipsis, so long names do not grow
                // the card.
                Text(
                    text = inspection.name,
                    style = MaterialTheme.typography.titleSmall,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                // The comment and its divider come together, only for a non-null comment. The
                // divider separates the comment from the date row below.
                inspection.comment?.let {
                    Text(text = it, color = MaterialTheme.colorScheme.captionGrey, style = MaterialTheme.typography.bodySmall )

                    HorizontalDivider()
                }

                // Each slot receives the whole inspection; how a null endDate is shown is decided
                // inside InspectionEndTimeContent.
                SpacedBetweenRow(
                    firstItem = { InspectionStartTimeContent(inspection) },
                    secondItem = { InspectionEndTimeContent(inspection) },
                )
            }
        }
    }
}

/**
 * Preview of InspectionCard with a short name, no comment and no end date.
 */
@Preview
@Composable
fun PreviewInspectionCard() {
    // The begin date comes from the current instant, so the preview's start time changes on each
    // render.
    InspectionCard(ShortInspectionUi(id = 0, name = "B", comment = null, beginDate = Date.from(ZonedDateTime.now().toInstant()), endDate = null))
}

// Card with the defect type number and name, an optional description,
// and a row with the document name and the season.
@Composable
private fun DefectTypeCard(
    typeNumber: String,
    typeName: String,
    description: String? = null,
    documentName: String,
    season: String? = null,
) {
    // This card uses the same clip-plus-shape Surface pattern as InspectionCard, so content stays
    // inside the Shapes.large corners.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .clip(Shapes.large),
        shape = Shapes.large,
        color = MaterialTheme.colorScheme.surface,
    ) {
        Column(
            modifier = Modifier.padding(PADDING_BIG),
            verticalArrangement = Arrangement.spacedBy(PADDING_MEDIUM),
            horizontalAlignment = Alignment.Start,
        ) {
            // The number and name share one top-aligned row. Only the name is limited to one line
            // with an ellipsis, so the number is not truncated.
            Row(verticalAlignment = Alignment.Top) {
                Text(
                    text = typeNumber,
                    style = MaterialTheme.typography.titleSmall,
                )
                // Inside a Row, Spacer size gives a horizontal gap of PADDING_MEDIUM between the
                // number and the name.
                Spacer(Modifier.size(PADDING_MEDIUM))
                Text(
                    text = typeName,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.titleSmall,
                )
            }
            // A null description skips both the text and its divider, so the document row follows
            // the title directly.
            description?.let {
                Text(
                    text = it,
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.captionGrey,
                )
                HorizontalDivider()
            }
            // The document name sits at the start and the season at the end. A null season leaves
            // the end slot empty.
            SpacedBetweenRow(
                firstItem = {
                    Text(text = documentName)
                },
                secondItem = {
                    season?.let { Text(text = it) }
                },
            )
        }
    }
}

// Basic information block of a defect card: placement, driveway position,
// kilometre marks, state, measurements and dates.
@Composable
private fun DefectBasicInformation(
    placement: String,
    status: String,
    kmPlusBegin: String,
    offsetBegin: String,
    kmPlusEnd: String,
    offsetEnd: String,
    positionOnDriveway: String,
    geometryType: GeometryType,
    value: String,
    measurementUnit: String,
    detectedDate: String,
    liquidationDate: String
) {
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .clip(Shapes.large),
        shape = Shapes.large,
        color = MaterialTheme.colorScheme.surface
    ) {
        Column(
            modifier = Modifier
                .padding(PADDING_BIG),
            verticalArrangement = Arrangement.spacedBy(PADDING_MEDIUM)
        ) {
            Text(
                text = stringResource(R.string.basic_info),
                style = MaterialTheme.typography.titleSmall
            )
            // bodyMedium is copied with its weight set to W400, so the placement line has regular
            // weight whatever the theme's bodyMedium weight is.
            Text(
                text = placement,
                style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.W400)
            )
            // geometryType.name prints the enum constant identifier, such as LINEAR, not a
            // localized label. The value and unit are joined with one space, so "12" and "cm" give
            // "12 cm", and an empty unit leaves a trailing space.
            SpacedBetweenRow(
                firstItem = { Text(text = geometryType.name) },
                secondItem = { Text(text = "$value $measurementUnit") }
            )
            // An empty or whitespace-only position is replaced by a fixed fallback text. Any other
            // string is shown as given.
            TwoColorsTextWrapper(
                name = stringResource(R.string.placement_colon),
                value = positionOnDriveway.ifBlank { "Неизвестно" },
            )
            // geometryType is already non-null here because the caller defaulted it, yet
            // KmPlusData still accepts null and treats it like any type it does not draw.
            KmPlusData(
                geometryType = geometryType,
                kmPlusBegin = kmPlusBegin,
                offsetBegin = offsetBegin,
                kmPlusEnd = kmPlusEnd,
                offsetEnd = offsetEnd,
            )
            TwoColorsTextWrapper(
                name = stringResource(R.string.state_colon),
                value = status,
            )
            // The divider separates location and state from the date row, where the detection date
            // sits at the start and the liquidation date at the end.
            HorizontalDivider()
            SpacedBetweenRow(
                firstItem = { Text(text = detectedDate) },
                secondItem = { Text(text = liquidationDate) }
            )
        }
    }
}

// Lays out the kilometre-post and offset rows of a defect, chosen by its geometry type.
@Composable
private fun KmPlusData(
    geometryType: GeometryType?,
    kmPlusBegin: String,
    offsetBegin: String,
    kmPlusEnd: String,
    offsetEnd: String,
) {
    // The when runs over a nullable type. Only POINT and LINEAR produce output; null, UNDEFINED
    // and any other constant fall to the empty else branch.
    when (geometryType) {
        // A point defect has one location, so only the begin kilometre and begin offset are shown.
        // kmPlusEnd and offsetEnd are ignored.
        GeometryType.POINT -> {
            // A blank begin offset shows a fixed zero-metre text instead of an empty value.
            SpacedBetweenRow(
                firstItem = {
                    TwoColorsTextWrapper(
                        name = stringResource(R.string.kmplus_title),
                        value = kmPlusBegin,
                    )
                },
                secondItem = {
                    TwoColorsTextWrapper(
                        name = stringResource(R.string.offset_text),
                        value = offsetBegin.ifBlank { "0 м." },
                    )
                }
            )
        }

        // A linear defect shows two labelled groups, begin then end, each with its own kilometre
        // and offset row. Each offset falls back on its own: offsetBegin "" with offsetEnd "5"
        // shows the fallback for the begin and "5" for the end.
        GeometryType.LINEAR -> {
            Column {
                Text(
                    stringResource(R.string.point_begin),
                    style = MaterialTheme.typography.bodySmall.copy(color = MaterialTheme.colorScheme.primary),
                )
                SpacedBetweenRow(
                    firstItem = {
                        TwoColorsTextWrapper(
                            name = stringResource(R.string.kmplus_title),
                            value = kmPlusBegin,
                        )
                    },
                    secondItem = {
                        TwoColorsTextWrapper(
                            name = stringResource(R.string.offset_text),
                            value = offsetBegin.ifBlank { "0 м." },
                        )
                    }
                )
                // A fixed 4.dp gap separates the begin group from the end label inside this inner
                // Column, which has no spacedBy arrangement of its own.
                Spacer(modifier = Modifier.size(4.dp))
                Text(
                    stringResource(R.string.point_end),
                    style = MaterialTheme.typography.bodySmall.copy(color = MaterialTheme.colorScheme.primary),
                )
                SpacedBetweenRow(
                    firstItem = {
                        TwoColorsTextWrapper(
                            name = stringResource(R.string.kmplus_title),
                            value = kmPlusEnd,
                        )
                    },
                    secondItem = {
                        TwoColorsTextWrapper(
                            name = stringResource(R.string.offset_text),
                            value = offsetEnd.ifBlank { "0 м." },
                        )
                    }
                )
            }
        }

        else -> {}
    }
}

/**
 * A collapsible comment card that starts collapsed. Tapping the card toggles it only when there is
 * a non-blank comment or at least one audio; the body holds the comment and the playlist.
 */
@Composable
private fun ExpandableComment(
    comment: String? = null,  // Комментарий
    audios: List<AudioFile>,  // Аудиозаписи к дефекту
    isPlaying: Boolean,  // Находится ли сейчас аудиозапись в режиме воспроизведения (да / нет)
    playingAudioFile: AudioFile? = null, // Какой аудио-файл сейчас воспроизводится
    onPlayClicked: (AudioFile) -> Unit,  // Действие по нажатию кнопки воспроизведения
    onPauseClicked: () -> Unit,  // Действие по нажатию кнопки паузы
    onSeekToPosition: (Long) -> Unit,  // Перейти на указанную позицию в записи
    onStartScrolling: () -> Unit, // Начать скроллинг
    setCurrentPosition: (Long) -> Unit, // Установить текущую позицию воспроизведения аудиофайла
    getCurrentPosition: () -> Long // Получить текущую позицию воспроизведения аудиофайла
) {
    // expanded lives in plain remember, so it is not kept across activity recreation and starts
    // false each time this composable enters composition.
    val expanded = remember { mutableStateOf(false) }
    // Created once from the initial flag; its target follows expanded on every recomposition.
    val transitionState = remember {
        MutableTransitionState(expanded.value)
    }
    // Assigning targetState on every recomposition makes the transition animate toward the current
    // expanded value. When the value has not changed, the assignment leaves the transition's
    // target as it is.
    transitionState.targetState = expanded.value
    val transition = updateTransition(transitionState, "")
    // The arrow turns in 300 ms, while the content body expands and shrinks over 400 ms in
    // ExpandableContent, so the arrow settles first.
    val arrowRotationDegree by transition.animateFloat({
        tween(durationMillis = 300)
    }, label = "") {
        // The angle follows the transition's state: 180 degrees (arrow up) when expanded, 0 when
        // collapsed.
        if (it) 180f else 0f
    }
    // Keyed on comment and audios, so the flag is recomputed when either changes. A comment of ""
    // with no audios gives false; a comment of "x" gives true; a null comment with one audio gives
    // true.
    val enabled = remember(comment, audios) { mutableStateOf(!comment.isNullOrBlank() || audios.isNotEmpty()) }
    // When the card is disabled, the plain Modifier adds no click handling. expanded then stays
    // false, and the content never becomes visible.
    val clickableModifier = if (enabled.value) {
        Modifier.noRippleClickable {
            expanded.value = !expanded.value
        }
    } else Modifier
    // The clip comes before the click modifier in the chain, so the tap area follows the rounded
    // Shapes.large outline.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .clip(Shapes.large)
            .then(clickableModifier),
        shape = Shapes.large,
        color = MaterialTheme.colorScheme.surface,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The header is padded only at the start, and the arrow occupies the end slot.
            SpacedBetweenRow(
                modifier = Modifier.padding(
                    start = PADDING_BIG
                ),
                firstItem = { Text(stringResource(id = R.string.comment)) },
                secondItem = {
                    // The arrow is shown only when there is something to expand
                    if (enabled.value) {
                        Icon(
                            imageVector = Icons.Default.KeyboardArrowDown,
                            contentDescription = null,
                            modifier = Modifier.rotate(arrowRotationDegree)
                        )
                    }
                }
            )
            // Visibility follows expanded.value directly. The enter and exit animations are
            // defined inside ExpandableContent.
            ExpandableContent(
                visible = expanded.value,
                comment = comment,
                audios = audios,
                isPlaying = isPlaying,
                playingAudioFile = playingAudioFile,
                onPlayClicked = onPlayClicked,
                onPauseClicked = onPauseClicked,
                onSeekToPosition = onSeekToPosition,
                onStartScrolling = onStartScrolling,
                setCurrentPosition = setCurrentPosition,
                getCurrentPosition = getCurrentPosition
            )
        }
    }
}

/**
 * A public overload that starts expanded and toggles through the Card's own onClick. It is
 * disabled when comment is null and shows a fixed fallback text in place of a missing comment.
 */
@Composable
fun ExpandableComment(
    modifier: Modifier = Modifier,
    comment: String?,
) {
    var expanded by remember { mutableStateOf(true) }
    // A bouncy spring drives the rotation. It is 0 degrees when expanded and 180 when collapsed,
    // the reverse of the private overload, which uses 180 for expanded.
    val arrowRotationDegree by animateFloatAsState(
        targetValue = if (expanded) 0f else 180f,
        label = "",
        animationSpec = spring(
            dampingRatio = Spring.DampingRatioMediumBouncy,
            stiffness = Spring.StiffnessMediumLow
        )
    )
    // A null comment gives enabled false, and a disabled Card ignores clicks. Because expanded
    // starts true, such a card stays open and keeps showing the fallback text.
    val enabled by remember { mutableStateOf(comment != null) }
    // When disabled, the card uses the primary color as its container instead of
    // textFieldBackground, so a card without a comment looks different.
    Card(
        modifier = modifier.fillMaxWidth(),
        shape = MaterialTheme.shapes.small,
        onClick = {
            expanded = !expanded
        },
        enabled = enabled,
        colors = CardDefaults.cardColors().copy(
            containerColor = MaterialTheme.colorScheme.textFieldBackground,
            disabledContainerColor = MaterialTheme.colorScheme.primary
        )
    ) {
        // Dp(PADDING_MEDIUM.value) rebuilds the same Dp, so the padding is PADDING_MEDIUM both
        // horizontally and vertically.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(Dp(PADDING_MEDIUM.value), PADDING_MEDIUM),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalAlignment = Alignment.Bottom
            ) {
                Text(
                    text = "Описание",
                    style = MaterialTheme.typography.labelMedium,
                    color = MaterialTheme.colorScheme.onTertiary
                )
                // The weighted Spacer takes the leftover width and pushes the arrow to the row's
                // end.
                Spacer(modifier = Modifier.weight(1f))
                // The arrow is hidden for a disabled card, because ExpandArrow draws nothing when
                // enable is false.
                ExpandArrow(arrowRotationDegree = arrowRotationDegree, enabled)
            }
            AnimatedVisibility(visible = expanded) {
                // A null comment shows the fallback text in onSecondary; a real comment is drawn
                // in onPrimary.
                Text(
                    text = comment ?: "Нет описания",
                    modifier = Modifier.fillMaxWidth(),
                    style = MaterialTheme.typography.bodyMedium,
                    color = if (comment != null) MaterialTheme.colorScheme.onPrimary
                    else MaterialTheme.colorScheme.onSecondary
                )
            }
        }
    }
}

/**
 * Draws a chevron with end padding, rotated by the given angle. When enable is false it draws
 * nothing, so no space is reserved for it.
 */
@Composable
fun ExpandArrow(
    arrowRotationDegree: Float,
    enable: Boolean = true
) {
    if (enable) {
        ChevronDownIcon(
            modifier = Modifier.padding(end = PADDING_MEDIUM).rotate(arrowRotationDegree),
            tint = MaterialTheme.colorScheme.icon
        )
    }
}

// Expandable section that shows an optional comment, a divider and the audio playlist of a defect.
@Composable
private fun ExpandableContent(
    visible: Boolean,
    comment: String?,
    audios: List<AudioFile>,
    isPlaying: Boolean,
    playingAudioFile: AudioFile?,
    onPlayClicked: (AudioFile) -> Unit,
    onPauseClicked: () -> Unit,
    onSeekToPosition: (Long) -> Unit,
    onStartScrolling: () -> Unit,
    setCurrentPosition: (Long) -> Unit,
    getCurrentPosition: () -> Long
) {
    // These transitions are remembered without keys, so they are built once and reused. The
    // content grows down from the top and fades in from alpha 0 over 400 ms.
    val enterTransition =
        remember { expandVertically(animationSpec = tween(400), expandFrom = Alignment.Top) + fadeIn(
            tween(400), initialAlpha = 0f) }
    // This exit transition mirrors the enter: the content shrinks toward the top and fades to
    // alpha 0 over the same 400 ms.
    val exitTransition =
        remember { shrinkVertically(
            animationSpec = tween(400),
            shrinkTowards = Alignment.Top) + fadeOut(tween(400), targetAlpha = 0f) }

    AnimatedVisibility(
        visible = visible,
        enter = enterTransition,
        exit = exitTransition
    ) {
        Column {
            // Only a non-null comment adds the text block. A blank but non-null comment still adds
            // an empty text and the spacer below it.
            if (comment != null) {
                Column(modifier = Modifier.padding(horizontal = PADDING_BIG)) {
                    Text(text = comment, style = MaterialTheme.typography.bodySmall)
                    Spacer(modifier = Modifier.height(PADDING_MEDIUM))
                    // The divider appears only when a playlist follows. A comment with no audios
                    // ends with the spacer alone.
                    if (audios.isNotEmpty()) HorizontalDivider()
                }
            }

            // The playlist is always composed inside the expanded body. It receives the player
            // state and every callback unchanged, so play, pause, seek and position updates go
            // straight back to the screen's caller.
            ListenOnlyPlayList(
                audios = audios,
                isPlaying = isPlaying,
                playingAudio = playingAudioFile,
                onPlayClicked = onPlayClicked,
                onPauseClicked = onPauseClicked,
                onSeekToPosition = onSeekToPosition,
                onStartScrolling = onStartScrolling,
                getCurrentPosition = getCurrentPosition,
                setCurrentPosition = setCurrentPosition,
            )

        }
    }
}

/**
 * Shows the photo count as a full-width card. Both the whole surface and the chevron button call
 * onPhotosClicked, including when the count is zero.
 */
@Composable
private fun PhotoCounter(
    photoSize: Int,
    onPhotosClicked: () -> Unit,
) {
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .clip(Shapes.large)
            .clickable { onPhotosClicked() },
        shape = Shapes.large,
        color = MaterialTheme.colorScheme.surface,
    ) {
        // pluralStringResource takes the count twice: the first picks the plural form and the
        // second fills the format argument. For example, 3 selects the resource's form for 3 and
        // substitutes "3".
        SpacedBetweenRow(
            modifier = Modifier
                .padding(start = PADDING_BIG),
            firstItem = {
                Text(
                    text = pluralStringResource(
                        R.plurals.photos,
                        photoSize,
                        photoSize,
                    ),
                )
            },
        ) {
            // The IconButton handles its own taps, so a tap on the chevron calls onPhotosClicked
            // through the button rather than through the surface's clickable.
            IconButton(
                onClick = onPhotosClicked,
            ) {
                Icon(
                    imageVector = Icons.Default.ChevronRight,
                    contentDescription = stringResource(R.string.button_open_news),
                )
            }
        }
    }
}

/**
 * The directive link card uses the background color with a 1.dp surfaceVariant border, unlike the
 * surface-colored cards above. The card and the chevron both call onDirectiveClicked.
 */
@Composable
private fun DirectiveCard(
    directiveNumber: String,
    onDirectiveClicked: () -> Unit,
) {
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .clip(Shapes.large)
            .clickable { onDirectiveClicked() },
        shape = Shapes.large,
        color = MaterialTheme.colorScheme.background,
        border = BorderStroke(1.dp, MaterialTheme.colorScheme.surfaceVariant),
    ) {
        SpacedBetweenRow(
            modifier = Modifier
                .padding(start = PADDING_BIG),
            firstItem = {
                Text(
                    text = buildString {
                        // buildString is inline, so the composable stringResource call is allowed
                        // inside its lambda. The result is the label, one space, then the number:
                        // "17" gives the label followed by " 17".
                        append(stringResource(R.string.directive))
                        append(" ")
                        append(directiveNumber)
                    },
                    style = MaterialTheme.typography.titleMedium,
                )
            },
        ) {
            // As in PhotoCounter, the chevron duplicates the surface click with its own handler,
            // so both routes reach onDirectiveClicked.
            IconButton(
                onClick = onDirectiveClicked,
            ) {
                Icon(
                    imageVector = Icons.Default.ChevronRight,
                    contentDescription = stringResource(R.string.button_open_details),
                )
            }
        }
    }
}

/**
 * A full-width accent button labelled from R.string.save that forwards taps straight to
 * onCompleteClicked; it appears only when the screen receives that callback.
 */
@Composable
private fun SaveButton(
    onCompleteClicked: () -> Unit,
) {
    AccentRoundedCornerButton(
        modifier = Modifier.fillMaxWidth(),
        text = stringResource(R.string.save),
        onClick = onCompleteClicked,
    )
}
