/*
 * Builds a settings header row with a label, an optional caller-supplied slot and a switch,
 * stacked in a Column. The composable holds no state of its own. The switch shows the caller's
 * dropDownExpanded flag. A toggle only reports the requested value through onSwitchClick, and the
 * caller must feed the new flag back for the switch to move.
 */
package com.selleza.indorcurator.ui.settings.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.selleza.indorcurator.ui.components.list.IndorPreview
import com.selleza.indorcurator.ui.theme.IndorCuratorTheme
import com.selleza.indorcurator.ui.theme.PADDING_MEDIUM
import com.selleza.indorcurator.ui.theme.switchCheckedThumbColor
import com.selleza.indorcurator.ui.theme.switchCheckedTrackColor
import com.selleza.indorcurator.ui.theme.switchUncheckedThumbColor
import com.selleza.indorcurator.ui.theme.switchUncheckedTrackColor

@Composable
fun ExpandableHeaderWithSwitch(
    dropDownExpanded: Boolean,
    text: String,
    enabled: Boolean = true,
    onSwitchClick: (Boolean) -> Unit,
    iconButton: @Composable () -> Unit = {}
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // IntrinsicSize.Min sets the row's height from its children's minimum intrinsic heights,
        // so the label, slot and switch share one height around the vertical centre.
        Row(
            modifier = Modifier
                .padding(vertical = PADDING_MEDIUM)
                .fillMaxWidth()
                .height(IntrinsicSize.Min),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the label all width left after the slot and switch, so it wraps
            // instead of pushing the switch out of the row.
            Text(
                text = text,
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .weight(1f),
                style = MaterialTheme.typography.bodyLarge
            )
            // The slot sits between label and switch, and the default empty lambda places nothing
            // there.
            iconButton()
            // Track colors come from theme colors with alpha replaced: 0.6 when checked and 0.08
            // when unchecked. Every border color is transparent, so only the thumb and track show.
            Switch(
                checked = dropDownExpanded,
                onCheckedChange = onSwitchClick,
                enabled = enabled,
                colors = SwitchDefaults.colors(
                    checkedThumbColor = MaterialTheme.colorScheme.switchCheckedThumbColor,
                    checkedTrackColor = MaterialTheme.colorScheme.switchCheckedTrackColor.copy(0.6f),
                    checkedBorderColor = Color.Transparent,
                    uncheckedThumbColor = MaterialTheme.colorScheme.switchUncheckedThumbColor,
                    uncheckedTrackColor = MaterialTheme.colorScheme.switchUncheckedTrackColor.copy(0.08f),
                    uncheckedBorderColor = Color.Transparent,
                    disabledCheckedBorderColor = Color.Transparent,
                    disabledUncheckedBorderColor = Color.Transparent
                )
            )
        }
    }
}

// Предпросмотр
@IndorPreview
@Composable
private fun ExpandableHeaderPreview() {
    IndorCuratorTheme {
        // The preview passes true and no slot, so it shows the checked switch beside the label
        // alone.
        ExpandableHeaderWithSwitch(
            dropDownExpanded = true,
            text = "Вертикальное и горизонтальное положение",
            onSwitchClick = {}
        )
    }
}
