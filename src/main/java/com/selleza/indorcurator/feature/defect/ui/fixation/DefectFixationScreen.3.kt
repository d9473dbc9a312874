package com.selleza.indorcurator.feature.defect.ui.fixation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.selleza.indorcurator.R
import com.selleza.indorcurator.feature.defect.domain.common.model.ConstructionElementInFixationUi
import com.selleza.indorcurator.feature.defect.ui.common.CommentaryWithRecording
import com.selleza.indorcurator.feature.defect.ui.common.GroupOfConstructionElements
import com.selleza.indorcurator.ui.components.media.audios.Playlist
import com.selleza.indorcurator.ui.components.media.photos.PhotoFile
import com.selleza.indorcurator.ui.defects.photos.components.DefectPhotosWidget
import com.selleza.indorcurator.ui.theme.PADDING_BIG
import com.selleza.indorcurator.ui.theme.PADDING_MEDIUM
import com.selleza.indorcurator.ui.theme.PADDING_SMALL_PLUS

// Main defect fixation form: top bar, snackbar host and the scrollable form sections.
@Composable
private fun DefectFixationContent(
    state: DefectFixationState,
    reduce: (DefectFixationIntent) -> Unit,
    snackBarHostState: SnackbarHostState,
    onOpenGallery: (List<PhotoFile>) -> Unit,
    onCameraClick: () -> Unit
) {
    // Scaffold insets become padding before verticalScroll, so the bar areas stay outside the
    // scrolled content. The extra PADDING_BIG at the bottom keeps the last button off the edge.
    // Horizontal insets are not applied here; each section adds its own horizontal padding.
    Scaffold(
        topBar = {
            AddDefectTopBar(
                fromDraft = state.fromDraft,
                onBackClicked = remember(reduce) {
                    {
                        // Back and delete differ only in the navigation action they send: GoBack
                        // here, GoBackNoSaving for the delete icon.
                        reduce(
                            DefectFixationIntent.NavigationIntent(
                                DefectFixationIntent.NavigationAction.Navigation.GoBack
                            )
                        )
                    }
                },
                updatePositionClicked = remember {
                    {
                        reduce(DefectFixationIntent.LocationIntent.RequestLocationUpdate)
                    }
                },
                onDeleteClicked = remember(reduce) {
                    {
                        reduce(
                            DefectFixationIntent.NavigationIntent(
                                DefectFixationIntent.NavigationAction.Navigation.GoBackNoSaving
                            )
                        )
                    }
                },
            )
        },
        snackbarHost = {
            SnackbarHost(snackBarHostState) { Snackbar(it) }
        },
    ) { paddingValues ->

        Column(
            modifier = Modifier
                .padding(
                    top = paddingValues.calculateTopPadding(),
                    bottom = paddingValues.calculateBottomPadding() + PADDING_BIG,
                )
                .verticalScroll(rememberScrollState())
                .testTag("addDefectContent"),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The GNSS block animates in and out. It is composed for every GnssState except
            // Hidden.
            AnimatedVisibility(
                visible = state.gnssState != GnssState.Hidden,
            ) {
                gnssStateContent(state = state, reduce = reduce)
            }

            // The inspection field shows a placeholder when no inspection is set. Tapping it sends
            // a navigation intent to the inspection search.
            Inspection(
                modifier = Modifier.padding(horizontal = PADDING_BIG),
                inspectionName = state.inspection?.name,
                onClick = remember {
                    {
                        reduce(
                            DefectFixationIntent.NavigationIntent(
                                DefectFixationIntent.NavigationAction.GoSearchInspection
                            )
                        )
                    }
                },
            )

            // Placement and position on driveway are edited together in this section. Each change
            // is sent as its own PlacementIntent.
            ControlledSection(
                modifier = Modifier.padding(horizontal = PADDING_BIG),
                placement = state.placement,
                novelty = state.positionOnDriveway,
                remove = remember(reduce) {
                    {
                        reduce(DefectFixationIntent.PlacementIntent.PlacementChange(null))
                    }
                },
                selectNovelty = remember(reduce) {
                    {
                        reduce(
                            DefectFixationIntent.PlacementIntent.PositionOnDrivewayChange(
                                it
                            )
                        )
                    }
                },
                changePlacement = remember(reduce) {
                    {
                        reduce(DefectFixationIntent.PlacementIntent.PlacementChange(it))
                    }
                },
            )

            // The begin and end points are shown separately, but edits come back through one
            // PointChange carrying only km, m and offset. The intent itself has no begin or end
            // marker.
            GeometryType(
                modifier = Modifier.padding(PADDING_BIG),
                geometryType = state.geometryType,
                onTypeChange = remember(reduce) {
                    {
                        // A geometry type change is routed as a NavigationIntent, not as a plain
                        // field update like the other edits in this form.
                        reduce(
                            DefectFixationIntent.NavigationIntent(
                                DefectFixationIntent.NavigationAction.ChangeGeometryType(it)
                            )
                        )
                    }
                },
                beginKm = state.pointBeginKm,
                beginM = state.pointBeginM,
                beginOffset = state.pointBeginOffset,
                endKm = state.pointEndKm,
                endM = state.pointEndM,
                endOffset = state.pointEndOffset,
                onPointChange = remember(reduce) {
                    { km, m, offset ->
                        reduce(
                            DefectFixationIntent.LocationIntent.PointChange(
                                pointKm = km,
                                pointM = m,
                                pointOffset = offset,
                            )
                        )
                    }
                },
                onPointOffsetChange = remember(reduce) {
                    {
                        // A cleared offset field arrives as null and is sent as 0, so the reducer
                        // never receives a null offset.
                        reduce(
                            DefectFixationIntent.LocationIntent.PointOffsetChange(
                                it ?: 0
                            )
                        )
                    }
                },
            )

            HorizontalDivider(
                modifier = Modifier.padding(horizontal = PADDING_BIG),
                color = MaterialTheme.colorScheme.surfaceVariant
            )

            // Construction element groups, construction elements, defect type, quantity and
            // deadline exist only while a placement is set. Sending PlacementChange(null) from the
            // remove callback hides this whole block and its closing divider.
            if (state.placement != null) {
                GroupOfConstructionElements(
                    modifier = Modifier.padding(start = PADDING_BIG, top = PADDING_BIG, end = PADDING_BIG),
                    constructionElementsShortInfo = state.constructionElementGroupReportButtons,
                    onClick = remember(reduce) {
                        {
                            reduce(
                                DefectFixationIntent.NavigationIntent(
                                    DefectFixationIntent.NavigationAction.GoGroupOfConstructionElements
                                )
                            )
                        }
                    })

                ConstructionElements(
                    modifier = Modifier.padding(horizontal = PADDING_BIG),
                    constructionElementsWithType = state.constructionElements,
                    onConstructionElementTypeClicked = remember(reduce) {
                        {
                            reduce(
                                DefectFixationIntent.NavigationIntent(
                                    DefectFixationIntent.NavigationAction.GoConstructionElements
                                )
                            )
                        }
                    }
                )

                // With no defect type chosen, the field shows an empty string instead of a
                // placeholder.
                DefectType(
                    modifier = Modifier.padding(horizontal = PADDING_BIG),
                    type = state.defectType?.name ?: "",
                    chooseDefectType = remember(reduce) {
                        {
                            reduce(
                                DefectFixationIntent.NavigationIntent(
                                    DefectFixationIntent.NavigationAction.GoDefectType
                                )
                            )
                        }
                    },
                    deadline = state.liquidationDate,
                    canSetDeadline = state.canChangeLiquidationDate,
                    quantity = state.defectValue,
                    deadlineChange = remember(reduce) {
                        {
                            reduce(DefectFixationIntent.DefectIntent.LiquidationDateChange(it))
                        }
                    },
                    measureUnit = state.measurementUnitName,
                    measureUnitChange = remember(reduce) {
                        {
                            reduce(
                                DefectFixationIntent.NavigationIntent(
                                    DefectFixationIntent.NavigationAction.GoMeasureUnits
                                )
                            )
                        }
                    },
                    quantityChange = remember(reduce) {
                        {
                            // A cleared quantity field arrives as null and is sent as an empty
                            // string, so DefectValueChange always carries a non-null value.
                            reduce(
                                DefectFixationIntent.DefectIntent.DefectValueChange(
                                    it ?: ""
                                )
                            )
                        }
                    },
                )

                HorizontalDivider(
                    modifier = Modifier.padding(horizontal = PADDING_BIG),
                    color = MaterialTheme.colorScheme.surfaceVariant
                )
            }

            Spacer(modifier = Modifier.height(PADDING_BIG))

            Text(
                modifier = Modifier.padding(horizontal = PADDING_BIG),
                text = "Заметки",
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.bodyLarge,
            )

            // Together with the next spacer, this leaves a gap of twice PADDING_MEDIUM between the
            // heading and the comment field.
            Spacer(modifier = Modifier.height(PADDING_MEDIUM))

            Spacer(modifier = Modifier.height(PADDING_MEDIUM))

            // This lambda is not remembered. It calls getCurrentTimestamp on the state from the
            // current composition each time the child asks.
            CommentaryWithRecording(
                modifier = Modifier.padding(horizontal = PADDING_BIG),
                onRecordAudioClick = remember(reduce) {
                    {
                        // The first recording starts from the comment field. Once audios exist,
                        // later recordings start from the playlist through PlaylistRecordingStart,
                        // so the reducer sees two distinct start intents.
                        reduce(DefectFixationIntent.MediaIntent.CommentRecordingStart)
                    }
                },
                commentValue = state.comment ?: "",
                onValueChange = remember(reduce) {
                    { reduce(DefectFixationIntent.CommentIntent.OnChange(it)) }
                },
                getCurrentTimestamp = { state.getCurrentTimestamp() },
            )

            Spacer(modifier = Modifier.height(PADDING_MEDIUM))

            // With no audios, both the playlist and its trailing spacer are left out, so the
            // photos widget follows the comment block directly.
            if (state.audios.isNotEmpty()) {
                // isDefectList is always true on this screen. The recording path and start
                // timestamp are passed so the playlist can show an in-progress recording.
                Playlist(
                    modifier = Modifier.padding(horizontal = PADDING_BIG),
                    audioFiles = state.audios,
                    isPlaying = state.isPlaying,
                    currentAudioFile = state.currentPlayingAudio,
                    getCurrentTimestamp = { state.getCurrentTimestamp() },
                    startRecordingTimestamp = state.startRecordingTimestamp,
                    recordingPath = state.currentRecordingFile?.path,
                    isDefectList = true,
                    onSelect = remember(reduce) {
                        { reduce(DefectFixationIntent.UiIntent.SelectPlaylistMode(it)) }
                    },
                    onChangeSeek = remember(reduce) {
                        { reduce(DefectFixationIntent.UiIntent.SeekPlaylistTo(it)) }
                    },
                    onPlay = remember(reduce) {
                        { file -> reduce(DefectFixationIntent.MediaIntent.PlayAudio(file)) }
                    },
                    onStop = remember(reduce) {
                        { reduce(DefectFixationIntent.MediaIntent.StopAudio) }
                    },
                    onDeleteAudio = remember(reduce) {
                        {
                            reduce(
                                DefectFixationIntent.MediaIntent.AudioDelete(
                                    audioFile = it,
                                )
                            )
                        }
                    },
                    onStartRecording = remember(reduce) {
                        {
                            reduce(DefectFixationIntent.MediaIntent.PlaylistRecordingStart)
                        }
                    },
                )

                // This spacer exists only together with the playlist.
                Spacer(Modifier.height(PADDING_BIG))
            }

            // photosCount is recomputed only when the photos key changes. The gallery callback is
            // rebuilt on the same key, so it always passes the list from the latest state.
            DefectPhotosWidget(
                modifier = Modifier.padding(horizontal = PADDING_BIG),
                photosCount = remember(state.photos) { state.photos.size },
                onTakePhoto = onCameraClick,
                onAddPhotos = remember(state.photos) {
                    {
                        // The gallery receives the full current photo list, not only a count.
                        onOpenGallery(state.photos)
                    }
                }
            )

            Spacer(modifier = Modifier.height(PADDING_BIG))

            PreviewDefectButton(
                onViewClicked = remember(reduce) {
                    {
                        reduce(
                            DefectFixationIntent.NavigationIntent(
                                DefectFixationIntent.NavigationAction.Navigation.GoPreviewDefect
                            )
                        )
                    }
                }
            )
        }
    }
}

/**
 * TopAppBar requires the experimental Material 3 opt-in.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun AddDefectTopBar(
    fromDraft: Boolean,
    onBackClicked: () -> Unit,
    updatePositionClicked: () -> Unit,
    onDeleteClicked: () -> Unit,
) {
    TopAppBar(
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = MaterialTheme.colorScheme.surface,
            titleContentColor = MaterialTheme.colorScheme.primary,
        ),
        title = {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Row {
                    IconButton(onClick = onBackClicked) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_back),
                            contentDescription = null
                        )
                    }

                    // The title depends only on fromDraft; every other top bar element is the same
                    // in both modes.
                    Text(
                        modifier = Modifier.padding(top = 4.dp),
                        text = if (fromDraft) "Выбор дефекта" else "Фиксация дефекта",
                        style = MaterialTheme.typography.headlineSmall,
                        fontWeight = FontWeight.W700
                    )
                }

                Row {
                    // The test tag lets UI tests find the position update button; the other icon
                    // buttons in the bar have no tag.
                    IconButton(
                        modifier = Modifier
                            .testTag("updatePosition"),
                        onClick = updatePositionClicked
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_target),
                            contentDescription = null,
                            tint = MaterialTheme.colorScheme.primary
                        )
                    }

                    IconButton(onClick = onDeleteClicked) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_delete),
                            contentDescription = null
                        )
                    }
                }
            }
        }
    )
}

@Composable
private fun Inspection(
    modifier: Modifier = Modifier,
    inspectionName: String?,
    onClick: () -> Unit,
) {
    Column(modifier = modifier) {
        Text(
            text = "Проверка",
            fontWeight = FontWeight.W700,
            style = MaterialTheme.typography.labelMedium,
        )

        Spacer(modifier = Modifier.height(PADDING_MEDIUM))

        // The outline border is drawn only while no inspection is chosen. It disappears once a
        // name is set, together with the placeholder text.
        Surface(
            modifier = Modifier
                .testTag("inspectionMenu")
                .fillMaxWidth(),
            shape = MaterialTheme.shapes.small,
            color = MaterialTheme.colorScheme.surface,
            border = if (inspectionName == null)
                BorderStroke(width = 1.dp, color = MaterialTheme.colorScheme.outline) else null,
            onClick = onClick
        ) {
            // The fixed extra 3.dp and 2.dp are added to the theme paddings to size the field's
            // inner padding.
            Box(
                modifier = Modifier
                    .padding(
                        horizontal = PADDING_MEDIUM + 3.dp,
                        vertical = PADDING_SMALL_PLUS + 2.dp
                    )
            ) {
                if (inspectionName == null) {
                    Text(
                        text = "Выбрать проверку",
                        color = MaterialTheme.colorScheme.outline,
                        style = MaterialTheme.typography.bodyLarge
                    )
                } else {
                    Text(
                        text = inspectionName,
                        style = MaterialTheme.typography.bodyLarge
                    )
                }
            }
        }
    }
}

/**
 * FlowRow requires the experimental layout opt-in.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun ConstructionElements(
    modifier: Modifier = Modifier,
    constructionElementsWithType: List<ConstructionElementInFixationUi>,
    onConstructionElementTypeClicked: () -> Unit,
) {
    // The whole column and the add icon call the same callback. A tap on the icon is consumed by
    // the IconButton, so one tap sends the intent once.
    Column(modifier = modifier.clickable(onClick = onConstructionElementTypeClicked)) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = "Конструктивные элементы",
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.labelMedium,
            )

            IconButton(
                modifier = Modifier.testTag("constructionsObjectsButton"),
                onClick = onConstructionElementTypeClicked
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_add),
                    contentDescription = null
                )
            }
        }

        Spacer(modifier = Modifier.height(4.dp))

        // Chips wrap onto new lines when the row is full. spacedBy sets only the horizontal 4.dp
        // gap; wrapped lines get no extra vertical gap.
        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            constructionElementsWithType.forEach {
                ConstructionElementType(
                    type = it.name,
                    isAllSelected = it.isAllSelected
                )
            }
        }
    }
}

/**
 * This composable is public while the other sections here are private, so it can be reused outside
 * this screen.
 */
@Composable
fun ConstructionElementType(modifier: Modifier = Modifier, type: String, isAllSelected: Boolean) {
    Surface(
        modifier = modifier.testTag("constructionsObjectsElement"),
        shape = MaterialTheme.shapes.extraSmall
    ) {
        Text(
            modifier = Modifier.padding(vertical = 8.dp, horizontal = PADDING_BIG),
            text = buildAnnotatedString {
                // When isAllSelected is true, a semibold prefix is put before the name. For
                // example, a name of "Обочина" renders as "Вся сторона Обочина", with the first
                // two words semibold and the name in regular weight.
                if (isAllSelected) {
                    withStyle(
                        style = SpanStyle(
                            fontWeight = FontWeight.SemiBold
                        )
                    ) {
                        // The trailing space in the prefix separates it from the element name
                        // appended next.
                        append("Вся сторона ")
                    }
                }
                append(type)
            },
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

@Composable
private fun PreviewDefectButton(onViewClicked: () -> Unit) {
    // A transparent container with a primary-coloured 1.dp border gives an outlined look while
    // keeping the filled Button's content colours.
    Button(
        modifier = Modifier
            .padding(horizontal = PADDING_BIG, vertical = PADDING_SMALL_PLUS)
            .fillMaxWidth(),
        colors = ButtonDefaults.buttonColors().copy(
            containerColor = Color.Transparent
        ),
        border = BorderStroke(width = 1.dp, color = MaterialTheme.colorScheme.primary),
        onClick = onViewClicked
    ) {
        Text(text = "Просмотреть дефект")
    }
}
