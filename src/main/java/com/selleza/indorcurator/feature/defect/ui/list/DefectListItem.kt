/*
 * Renders one defect as a tappable list card from plain strings and two status values the caller
 * has already resolved. The elimination status is turned once, through the shared common helpers,
 * into a color, an icon and a text, and the header icon and the bottom-right label share that one
 * color. The card is a column of label/value rows separated by spacers and dividers. The end
 * position decides both the wording of the location label and whether an extra coordinate row
 * appears. Taps are passed on unchanged through onDefectCardClick.
 */
package com.selleza.indorcurator.feature.defect.ui.list

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.PreviewLightDark
import com.selleza.indorcurator.R
import com.selleza.indorcurator.feature.defect.ui.common.getStatusColor
import com.selleza.indorcurator.feature.defect.ui.common.getStatusIcon
import com.selleza.indorcurator.feature.defect.ui.common.getStatusText
import com.selleza.indorcurator.model.enums.DefectEliminationStatus
import com.selleza.indorcurator.model.enums.DefectPresence
import com.selleza.indorcurator.ui.components.layouts.SpacedBetweenRow
import com.selleza.indorcurator.ui.theme.IndorCuratorTheme
import com.selleza.indorcurator.ui.theme.PADDING_BIG
import com.selleza.indorcurator.ui.theme.SPACE_MEDIUM
import com.selleza.indorcurator.ui.theme.Shapes

/**
 * Stateless card: every shown value comes from the parameters, so only a recomposition with new
 * arguments changes it. kmPlusAndOffsetEnd and eliminationDate default to null, and
 * eliminationDate reaches the card only through the text getStatusText builds from it.
 */
@Composable
fun DefectListItem(
    eliminationStatus: DefectEliminationStatus,
    defectName: String,
    objectOfControl: String,
    kmPlusAndOffsetBegin: String,
    kmPlusAndOffsetEnd: String? = null,
    defectType: String,
    dateOfDetection: String,
    eliminationDate: String? = null,
    onDefectCardClick: () -> Unit,
    status: DefectPresence?
) {
    // Computed once per composition and reused; the color tints both the header icon and the
    // status text at the bottom, keeping them in step.
    val defectStatusColor = getStatusColor(eliminationStatus)
    val defectStatusIcon = getStatusIcon(eliminationStatus)
    val defectStatusTextInfo = getStatusText(eliminationStatus, eliminationDate)
    // With no end position the card shows a single point, labeled with the position string plus an
    // added colon; with one, the begin string is used as is, with no colon added. An empty end
    // string still takes the second branch, while the end row below stays hidden for it.
    val locationText = if (kmPlusAndOffsetEnd == null) {
        "${stringResource(id = R.string.position)}:"
    } else {
        stringResource(id = R.string.begin)
    }

    // Clipping comes before clickable so the touch ripple is bounded by the same large shape the
    // Surface draws.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .clip(Shapes.large)
            .clickable { onDefectCardClick() },
        shape = Shapes.large,
        color = MaterialTheme.colorScheme.surface
    ) {
        Column(modifier = Modifier.padding(PADDING_BIG)) {

            // The name gets weight 1 and at most one ellipsized line, so a long name shrinks
            // instead of pushing the status icon, which keeps a leading gap of PADDING_BIG, off
            // the card.
            SpacedBetweenRow(
                firstItem = {
                    // Name
                    Text(
                        text = defectName,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.bodyLarge,
                        modifier = Modifier.weight(1f),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                },
                secondItem = {
                    Icon(
                        painter = defectStatusIcon,
                        contentDescription = null,
                        modifier = Modifier.padding(start = PADDING_BIG),
                        tint = defectStatusColor
                    )
                }
            )

            Spacer(modifier = Modifier.height(SPACE_MEDIUM))

            // A null presence still renders an empty bold line, so the card keeps the same
            // vertical layout whether or not a presence is known.
            Text(
                text = status?.nameRu ?: "",
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleSmall,
                maxLines = 1
            )

            Spacer(modifier = Modifier.height(SPACE_MEDIUM))

            // This divider separates the header (name, icon, presence) from the detail rows.
            HorizontalDivider()

            Spacer(modifier = Modifier.height(SPACE_MEDIUM))

            // Curating object
            SpacedBetweenRow(
                firstItem = {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_curatiing_object_small),
                        contentDescription = null
                    )
                },
                secondItem = {
                    Text(
                        text = objectOfControl,
                        fontWeight = FontWeight.W400,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            )

            Spacer(modifier = Modifier.height(SPACE_MEDIUM))

            // Position
            SpacedBetweenRow(
                firstItem = {
                    Text(
                        text = locationText,
                        fontWeight = FontWeight.W400,
                        style = MaterialTheme.typography.bodyMedium
                    )
                },
                secondItem = {
                    Text(
                        text = kmPlusAndOffsetBegin,
                        fontWeight = FontWeight.W400,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            )

            Spacer(modifier = Modifier.height(SPACE_MEDIUM))

            // Coordinate (view only if present)
            if (kmPlusAndOffsetEnd != null && kmPlusAndOffsetEnd != "") {
                // Drawn only for a non-null, non-empty end position, shown beside the coordinate
                // icon; the begin position row above is always drawn.
                SpacedBetweenRow(
                    firstItem = {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_coordinate),
                            contentDescription = null
                        )
                    },
                    secondItem = {
                        Text(
                            text = kmPlusAndOffsetEnd,
                            fontWeight = FontWeight.W400,
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }
                )
                // The spacer sits inside the branch so hiding the row also removes its gap,
                // leaving a single SPACE_MEDIUM between the rows on either side.
                Spacer(modifier = Modifier.height(SPACE_MEDIUM))
            }

            // Defect type
            SpacedBetweenRow(
                firstItem = {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_solid_line),
                        contentDescription = null
                    )
                },
                secondItem = {
                    Text(
                        text = defectType,
                        fontWeight = FontWeight.W400,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            )

            Spacer(modifier = Modifier.height(SPACE_MEDIUM))

            // This divider sets off the dates footer from the detail rows.
            HorizontalDivider()

            Spacer(modifier = Modifier.height(SPACE_MEDIUM))

            // Date of detection and elimination
            SpacedBetweenRow(
                firstItem = {
                    Text(
                        text = "${stringResource(id = R.string.detected)}: $dateOfDetection",
                        fontWeight = FontWeight.W400,
                        style = MaterialTheme.typography.bodySmall
                    )
                },
                secondItem = {
                    Text(
                        text = defectStatusTextInfo,
                        color = defectStatusColor,
                        fontWeight = FontWeight.W400,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            )
        }
    }
}

/**
 * Rendered in both light and dark themes. It passes an end position, so it shows the begin label
 * and the coordinate row, and a null presence, so the presence line is blank.
 */
@PreviewLightDark
@Composable
private fun DefectListItemPreview() {
    IndorCuratorTheme {
        DefectListItem(
            eliminationStatus = DefectEliminationStatus.ELIMINATED,
            defectName = "Выбоина",
            objectOfControl = "Искусственное сооружение",
            kmPlusAndOffsetBegin = "НПУ ПК 3 + 96м",
            kmPlusAndOffsetEnd = "10га 5699",
            defectType = "Лежачие полицейские",
            dateOfDetection = "18.10.23",
            eliminationDate = "28.12.23",
            onDefectCardClick = {},
            status = null
        )
    }
}
