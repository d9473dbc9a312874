/*
 * Renders one defect draft as a clickable list card: a one-line inspection title, coordinate and
 * segment rows, a divider, and a bottom row pairing an optional severity badge with the defect
 * kind name. Each two-part row goes through the private SpacedBetweenRow helper, which pushes its
 * two slots to opposite edges. A tap reports only the draft's id to the caller, which decides what
 * happens next.
 */
package com.selleza.indorcurator.feature.defect.ui.list

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Badge
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import com.selleza.indorcurator.ui.theme.IndorCuratorTheme
import com.selleza.indorcurator.ui.theme.PADDING_BIG
import com.selleza.indorcurator.ui.theme.SPACE_MEDIUM
import com.selleza.indorcurator.ui.theme.Shapes

/**
 * Stateless: everything shown comes from draft, and the click callback gets draft.id rather than
 * the whole item.
 */
@Composable
fun DefectDraftListItem(
    draft: ListDefectDraftUiItem,
    onDefectDraftClicked: (Int) -> Unit
) {
    // The clip uses the same shape as the Surface and comes before clickable, so the ripple stays
    // inside the rounded corners instead of filling the bounding rectangle.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .clip(Shapes.large)
            .clickable { onDefectDraftClicked(draft.id) },
        shape = Shapes.large,
        color = MaterialTheme.colorScheme.surface,
    ) {
        Column(modifier = Modifier.padding(PADDING_BIG)) {
            // A null inspectionName shows a fixed fallback label; one line with an ellipsis stops
            // a long name from making the card taller.
            Text(
                text = draft.inspectionName ?: "Вне проверки",
                style = MaterialTheme.typography.bodyMedium,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            Spacer(modifier = Modifier.height(SPACE_MEDIUM))
            // Latitude and longitude are printed as their raw values through a string template,
            // with no rounding or formatting.
            SpacedBetweenRow(
                firstItem = { Text("Координаты:") },
                secondItem = {
                    Text(
                        text = "${draft.latitude}, ${draft.longitude}",
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                },
            )
            Spacer(modifier = Modifier.height(SPACE_MEDIUM))
            SpacedBetweenRow(
                firstItem = { Text("Участок:") },
                secondItem = {
                    Text(
                        text = draft.segmentName,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                },
            )
            Spacer(modifier = Modifier.height(SPACE_MEDIUM))
            HorizontalDivider()
            Spacer(modifier = Modifier.height(SPACE_MEDIUM))
            // When severityLevel is null the first slot emits nothing, so SpaceBetween has one
            // child and the kind name moves to the start edge instead of the end.
            SpacedBetweenRow(
                verticalAlignment = Alignment.CenterVertically,
                firstItem = {
                    draft.severityLevel?.let { severityLevel ->
                        Badge(
                            containerColor = severityLevel.color,
                            contentColor = MaterialTheme.colorScheme.onError,
                            content = {
                                Text(
                                    text = severityLevel.shortText,
                                    style = MaterialTheme.typography.labelSmall
                                )
                            }
                        )
                    }
                },
                secondItem = {
                    Text(
                        text = draft.defectKindName,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
            )
        }
    }
}

/**
 * Alignment defaults to Top; only the badge row above overrides it to center the badge against the
 * text.
 */
@Composable
private fun SpacedBetweenRow(
    verticalAlignment: Alignment.Vertical = Alignment.Top,
    firstItem: @Composable () -> Unit,
    secondItem: @Composable () -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = verticalAlignment
    ) {
        // The call order sets left-to-right placement, so firstItem always takes the start edge.
        firstItem()
        secondItem()
    }
}

/**
 * Builds a sample UI item with toUiItem so the card can be rendered inside the app theme without
 * real data.
 */
@Preview
@Composable
private fun DefectDraftListItemPreview() {
    IndorCuratorTheme {
        DefectDraftListItem(
            draft = previewDefectDraft.toUiItem(previewSeverityLevels, previewDefectKinds),
            onDefectDraftClicked = {}
        )
    }
}
