/*
 * Shows a location-sending status as one row: a caller-supplied icon, a state label ending in a
 * colon, and a bold date pushed to the right edge. An optional description text comes after the
 * row. The private preview renders the card inside the app theme with sample values.
 */
package com.selleza.indorcurator.ui.settings.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import com.selleza.indorcurator.ui.theme.IndorCuratorTheme
import com.selleza.indorcurator.ui.theme.PADDING_MEDIUM
import com.selleza.indorcurator.ui.theme.helperText

/**
 * Composable component that displays information about the location sending state
 *
 * @param modifier Layout modifier
 * @param leadingIcon Leading icon
 * @param sendingStateText Sending state
 * @param sendingDateInfo Sending date info
 * @param sendingDescription Sending description
 */
@Composable
fun LocationSendingInfoCard(
    modifier: Modifier = Modifier,
    leadingIcon: @Composable () -> Unit,
    sendingStateText: String,
    sendingDateInfo: String,
    sendingDescription: String? = null,
) {
    // The row centres its children vertically, so an icon and texts of different heights share one
    // midline.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The caller supplies the icon slot, so the card draws whatever the lambda emits, or
        // nothing if it emits nothing.
        leadingIcon()
        // A colon is appended to the label, so "Sending location" shows as "Sending location:".
        Text(
            modifier = Modifier.padding(horizontal = PADDING_MEDIUM),
            text = "$sendingStateText:",
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.helperText
        )
        // The weight of 1f gives this text all the width left in the row, and the end alignment
        // places the date at the right edge.
        Text(
            modifier = Modifier.weight(1f),
            text = sendingDateInfo,
            style = MaterialTheme.typography.titleSmall,
            color = MaterialTheme.colorScheme.helperText,
            textAlign = TextAlign.End,
            fontWeight = FontWeight.Bold,
        )
    }
    // The description sits outside the row, so when present it is placed by the caller's layout as
    // a sibling of the row. When it is null, nothing extra is drawn.
    sendingDescription?.let {
        Text(
            modifier = modifier.fillMaxWidth(),
            text = it,
        )
    }
}

@Preview
@Composable
private fun LocationSendingInfoCardPreview() {
    IndorCuratorTheme {
        // The preview fills every parameter, including the description, so that both parts of the
        // card render.
        LocationSendingInfoCard(
            leadingIcon = {
                Icon(imageVector = Icons.AutoMirrored.Filled.Send, contentDescription = null)
            },
            sendingStateText = "Sending location",
            sendingDateInfo = "01/01/1970",
            sendingDescription = "Sending location to the server. Please wait...",
        )
    }
}
