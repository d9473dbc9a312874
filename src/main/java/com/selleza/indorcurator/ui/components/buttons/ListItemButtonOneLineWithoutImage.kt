/*
 * Draws a full-width, fixed-height list row that acts as a button, with one line of text followed
 * by a chevron icon. The caller supplies the text, the click handler and an enabled flag. That
 * flag passes to the Material Button, and it also switches the text and the icon to dimmer theme
 * colors. A preview renders one sample row.
 */
package com.selleza.indorcurator.ui.components.buttons

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.selleza.indorcurator.ui.theme.HEIGHT_LIST_ITEM_ONE_LINE_WITHOUT_IMAGE
import com.selleza.indorcurator.ui.theme.PADDING_BIG
import com.selleza.indorcurator.ui.theme.PADDING_MEDIUM
import com.selleza.indorcurator.ui.theme.onBackgroundVariant
import com.selleza.indorcurator.ui.theme.primarySemiLight

@Composable
fun ListItemButtonOneLineWithoutImage(
    enabled: Boolean = true,
    text: String,
    onClick: () -> Unit,
) {
    // Both container colors are the background, so a disabled row keeps the same fill and only the
    // text and icon colors show its state.
    val colors = ButtonDefaults.buttonColors(
        containerColor = MaterialTheme.colorScheme.background,
        disabledContainerColor = MaterialTheme.colorScheme.background,
    )

    // Zero content padding and a rectangle shape drop the Button's default insets and rounded
    // outline. The inner Row alone then sets the spacing, and the row sits flush like a list item.
    Button(
        onClick = onClick,
        modifier = Modifier
            .height(HEIGHT_LIST_ITEM_ONE_LINE_WITHOUT_IMAGE)
            .fillMaxWidth(),
        enabled = enabled,
        shape = RectangleShape,
        colors = colors,
        contentPadding = PaddingValues(0.dp)
    ) {
        Row(
            modifier = Modifier
                .padding(
                    horizontal = PADDING_BIG,
                    vertical = PADDING_MEDIUM
                )
                .fillMaxSize(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A weight of 1 with fill gives the text all the width left after the 24 dp icon,
            // which pushes the chevron to the right edge. The end padding keeps long text off the
            // icon.
            Text(
                text = text,
                modifier = Modifier
                    .weight(1f, fill = true)
                    .padding(end = PADDING_BIG),
                color = if (enabled) MaterialTheme.colorScheme.onBackground
                else MaterialTheme.colorScheme.onBackgroundVariant,
                style = MaterialTheme.typography.bodyLarge
            )
            Icon(
                imageVector = Icons.Filled.ChevronRight,
                contentDescription = "Расширить",
                modifier = Modifier.width(24.dp),
                tint = if (enabled) {
                    MaterialTheme.colorScheme.primary
                } else {
                    MaterialTheme.colorScheme.primarySemiLight
                }
            )
        }
    }
}


/**
 * The preview leaves enabled at its default of true, so it shows only the enabled colors.
 */
@Preview
@Composable
private fun ListItemButtonOneLineWithoutImagePreview() {
    ListItemButtonOneLineWithoutImage(
        text = "Документы",
        onClick = {},
    )
}
