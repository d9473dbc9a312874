package com.selleza.indorcurator.feature.defect.ui.card

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import com.selleza.indorcurator.ui.components.layouts.SpacedBetweenRow
import com.selleza.indorcurator.ui.theme.PADDING_BIG
import com.selleza.indorcurator.ui.theme.PADDING_MEDIUM
import com.selleza.indorcurator.ui.theme.captionGrey
import com.selleza.indorcurator.ui.theme.Shapes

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
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .clip(Shapes.large),
        shape = Shapes.large,
        color = MaterialTheme.colorScheme.surface,
    ) {
        // spacedBy adds PADDING_MEDIUM between every child, the divider included, so it gets a gap
        // on both sides.
        Column(
            modifier = Modifier.padding(PADDING_BIG),
            verticalArrangement = Arrangement.spacedBy(PADDING_MEDIUM),
            horizontalAlignment = Alignment.Start,
        ) {
            Row(verticalAlignment = Alignment.Top) {
                Text(
                    text = typeNumber,
                    style = MaterialTheme.typography.titleSmall,
                )
                // size sets both dimensions; in this row only the width acts as the gap.
                Spacer(Modifier.size(PADDING_MEDIUM))
                // typeNumber is measured first and never truncated, so a long typeName gets the
                // remaining width and is cut to one line with an ellipsis.
                Text(
                    text = typeName,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.titleSmall,
                )
            }
            // The divider is drawn only with a description; without one, the document row follows
            // the title directly.
            description?.let {
                Text(
                    text = it,
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.captionGrey,
                )
                HorizontalDivider()
            }
            // A null season leaves the third slot empty.
            SpacedBetweenRow(
                second = {
                    Text(text = documentName)
                },
                third = {
                    season?.let { Text(text = it) }
                },
            )
        }
    }
}
