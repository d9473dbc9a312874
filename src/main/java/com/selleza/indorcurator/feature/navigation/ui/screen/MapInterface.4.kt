package com.selleza.indorcurator.feature.navigation.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.selleza.indorcurator.ui.theme.IndorCuratorTheme
import com.selleza.indorcurator.ui.theme.PADDING_MEDIUM

@Composable
internal fun MissionBlock(
    modifier: Modifier = Modifier,
    onChangeMissionClick: () -> Unit,
    activeMissionName: String,
    onLayerClick: () -> Unit,
    onRotationButtonClick: () -> Unit,
) {
    // The whole row is clickable, so taps on the name and on the 8 dp gap both open mission
    // selection. Taps on the buttons go to their own handlers only if those buttons consume the
    // click.
    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
        modifier = modifier.fillMaxWidth().clickable {
            onChangeMissionClick()
        }
    ) {
        // weight(1f) lets the name fill the width left after the button column. A long name stays
        // on one line and ends in an ellipsis rather than pushing the buttons off screen. Clip
        // comes before background so the 75% translucent fill gets rounded corners, and padding
        // comes after it so the fill extends 40 dp past the text on each side.
        Text(
            text = activeMissionName,
            color = MaterialTheme.colorScheme.onBackground,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.bodyLarge,
            modifier = Modifier
                .clip(RoundedCornerShape(10.dp))
                .background(
                    MaterialTheme
                        .colorScheme.background.copy(
                            alpha = 0.75f
                        )
                )
                .padding(
                    horizontal = 40.dp,
                    vertical = 12.dp,
                )
                .weight(1f)
        )
        Spacer(modifier = Modifier.width(8.dp))
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            ChangeLayerButton(
                onClick = onLayerClick
            )
            // Stacks the layer and rotation buttons vertically with PADDING_MEDIUM between them.
            Spacer(modifier = Modifier.height(PADDING_MEDIUM))
            DefaultRotationButton(
                onClick = onRotationButtonClick
            )
        }
    }
}

@Preview
@Composable
private fun InspectionBlockPreview() {
    IndorCuratorTheme {
        Box {
            MissionBlock(
                onChangeMissionClick = {},
                activeMissionName = "mission",
                onLayerClick = {},
                onRotationButtonClick = {}
            )
        }
    }
}

/**
 * Same layout under the dark color scheme, to check the translucent background and text contrast.
 */
@Preview
@Composable
private fun InspectionBlockDarkThemePreview() {
    IndorCuratorTheme(darkTheme = true) {
        Box {
            MissionBlock(
                onChangeMissionClick = {},
                activeMissionName = "mission",
                onLayerClick = {},
                onRotationButtonClick = {}
            )
        }
    }
}
