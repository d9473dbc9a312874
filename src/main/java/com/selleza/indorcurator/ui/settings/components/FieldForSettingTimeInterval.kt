/*
 * Renders a time interval as two clock fields separated by a dash, each of which can be tapped to
 * edit one end of the interval. The public composable lays out two instances of the private
 * ClockField in a centred row. It passes the same enabled flag to both and routes each tap to its
 * own callback. The values are plain strings shown as given, with no parsing or validation.
 */
package com.selleza.indorcurator.ui.settings.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign

import com.selleza.indorcurator.ui.theme.PADDING_BIG
import com.selleza.indorcurator.ui.theme.PADDING_LARGE
import com.selleza.indorcurator.ui.theme.SPACE_MEDIUM
import com.selleza.indorcurator.ui.theme.buttonContentPrimary
import com.selleza.indorcurator.ui.theme.disabled
import com.selleza.indorcurator.ui.theme.Shapes
import com.selleza.indorcurator.ui.theme.textFieldBackground

@Composable
fun FieldForSettingTimeInterval(
    modifier: Modifier = Modifier,
    enabled: Boolean,
    from: String,
    to: String,
    onFromValueClick: () -> Unit,
    onToValueClick: () -> Unit
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The caller's modifier is applied only to the Row; each ClockField gets a bare Modifier.
        ClockField(
            modifier = Modifier,
            enabled = enabled,
            value = from,
            onValueClick = onFromValueClick,
        )
        // Spacers on both sides keep the dash evenly spaced between the two fields.
        Spacer(modifier = Modifier.width(SPACE_MEDIUM))
        Text(text = "-")
        Spacer(modifier = Modifier.width(SPACE_MEDIUM))
        ClockField(
            modifier = Modifier,
            enabled = enabled,
            value = to,
            onValueClick = onToValueClick,
        )
    }
}

@Composable
private fun ClockField(
    modifier: Modifier,
    enabled: Boolean,
    value: String,
    onValueClick: () -> Unit
) {
    Surface(
        modifier = modifier.then(
            if (enabled) {
                // Clipping before clickable keeps the ripple inside the same rounded Shapes.large
                // outline that the Surface draws.
                Modifier
                    .clip(Shapes.large)
                    .clickable {
                        onValueClick()
                    }
            } else {
                // When disabled, no click handler is attached, but the background and text colour
                // stay the same. Only an empty value changes the colour, so a disabled field looks
                // just like an enabled one.
                Modifier
            }
        ),
        shape = Shapes.large,
        color = MaterialTheme.colorScheme.textFieldBackground,
    ) {
        // An empty value is shown as a dimmed "0:00" placeholder
        Text(
            text = if (value.isEmpty()) "0:00" else value,
            modifier = Modifier
                .padding(
                    horizontal = PADDING_LARGE,
                    vertical = PADDING_BIG
                ),
            textAlign = TextAlign.Center,
            color = if (value.isEmpty()) {
                MaterialTheme.colorScheme.disabled
            } else {
                MaterialTheme.colorScheme.buttonContentPrimary
            }
        )
    }
}
