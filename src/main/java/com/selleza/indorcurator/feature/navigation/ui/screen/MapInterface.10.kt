package com.selleza.indorcurator.feature.navigation.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import com.selleza.indorcurator.ui.theme.onBackgroundVariant

/**
 * The text comes as a lambda so any state read inside it happens here, and a change recomposes
 * only this text.
 */
@Composable
internal fun DefectPlacement(
    modifier: Modifier,
    pointBegin: () -> String
) {
    // End alignment only shows when the modifier gives the text more width than its content needs.
    Text(
        text = pointBegin(),
        modifier = modifier,
        color = MaterialTheme.colorScheme.onBackground,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.End,
        style = MaterialTheme.typography.bodyLarge
    )
}

@Composable
private fun DefectNameWithDate(
    modifier: Modifier = Modifier,
    defectName: () -> String,
    liquidationDate: () -> String
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // With no maxLines the name wraps, so Clip only cuts text beyond the height the modifier
        // allows.
        Text(
            text = defectName(),
            color = MaterialTheme.colorScheme.onBackground,
            overflow = TextOverflow.Clip,
            style = MaterialTheme.typography.bodyMedium
        )
        Text(
            text = liquidationDate(),
            color = MaterialTheme.colorScheme.onBackgroundVariant,
            style = MaterialTheme.typography.bodySmall
        )
    }
}
