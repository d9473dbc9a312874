/*
 * Renders a two-option radio selector driven by one Boolean. PointSwitch lays out two SwitchItem
 * rows and derives each row's selected state from checked. The caller owns that state and must
 * pass the new value back through onCheckedChange for the selection to change. SwitchItem makes
 * the whole row, label included, the click target, while its radio button only shows the state.
 */
package com.selleza.indorcurator.ui.components.inputs.switches

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import com.selleza.indorcurator.ui.theme.IndorCuratorTheme
import com.selleza.indorcurator.ui.theme.PADDING_MEDIUM
import com.selleza.indorcurator.ui.theme.Shapes

@Composable
fun PointSwitch(
    firstDescription: String = "Точечный",
    secondDescription: String = "Линейный",
    checked: Boolean = false,
    onCheckedChange: (Boolean) -> Unit,
) {
    // Both items use weight(1f), so each takes half the width whatever the label length.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The first option is shown as selected while checked is false
        SwitchItem(
            modifier = Modifier.weight(1f),
            text = firstDescription,
            selected = !checked,
            onClick = { onCheckedChange(true) }
        )
        // The selected values are exact opposites, so only one item shows as selected at a time.
        SwitchItem(
            modifier = Modifier.weight(1f),
            text = secondDescription,
            selected = checked,
            onClick = { onCheckedChange(false) }
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SwitchItem(
    modifier: Modifier = Modifier,
    text: String,
    selected: Boolean,
    onClick: () -> Unit
) {
    // Clipping comes before clickable so the click ripple stays inside the large shape, and the
    // row rather than the button takes the clicks.
    Row(
        modifier = modifier
            .clip(Shapes.large)
            .clickable { onClick() },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Turning off minimum interactive size enforcement keeps the radio button from being
        // padded out to touch-target size, because the surrounding row already serves as the touch
        // target.
        CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
            // A null onClick makes the button display-only, so taps go to the row's clickable
            // handler.
            RadioButton(
                selected = selected,
                onClick = null,
                modifier = Modifier.padding(end = PADDING_MEDIUM),
                colors = RadioButtonDefaults.colors(
                    selectedColor = MaterialTheme.colorScheme.secondary
                )
            )
        }
        Text(
            text = text,
            modifier = Modifier,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

@Preview(
    showBackground = true,
)
@Composable
fun PointSwitchPreview() {
    IndorCuratorTheme {
        // Remembered state lets the preview react to taps in interactive mode, in the same way a
        // real caller would hoist the value.
        var checked by remember { mutableStateOf(false) }
        PointSwitch(
            checked = checked,
            onCheckedChange = {
                checked = it
            }
        )
    }
}
