package com.selleza.indorcurator.feature.defect.ui.card

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.unit.Dp
import com.selleza.indorcurator.ui.components.icons.ChevronDownIcon
import com.selleza.indorcurator.ui.theme.PADDING_MEDIUM
import com.selleza.indorcurator.ui.theme.icon

@Composable
fun ExpandableComment(
    modifier: Modifier = Modifier,
    comment: String?,
) {
    // Starts expanded, so the text shows at once; with a null comment the card is disabled, so the
    // placeholder can never be collapsed.
    var expanded by remember { mutableStateOf(true) }
    // 0° when expanded, 180° when collapsed; the bouncy spring briefly swings past either target
    // before settling.
    val arrowRotationDegree by animateFloatAsState(
        targetValue = if (expanded) 0f else 180f,
        label = "",
        animationSpec = spring(
            dampingRatio = Spring.DampingRatioMediumBouncy,
            stiffness = Spring.StiffnessMediumLow
        )
    )
    val enabled by remember { mutableStateOf(comment != null) }
    // Clicks toggle only while enabled; a disabled card uses the primary container colour instead.
    Card(
        modifier = modifier.fillMaxWidth(),
        shape = MaterialTheme.shapes.small,
        onClick = {
            expanded = !expanded
        },
        enabled = enabled,
        colors = CardDefaults.cardColors().copy(
            containerColor = getInputBackgroundColor(),
            disabledContainerColor = MaterialTheme.colorScheme.primary
        )
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(Dp(PADDING_MEDIUM.value), PADDING_MEDIUM),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalAlignment = Alignment.Bottom
            ) {
                Text(
                    text = "Описание",
                    style = MaterialTheme.typography.labelMedium,
                    color = MaterialTheme.colorScheme.onTertiary
                )
                Spacer(modifier = Modifier.weight(1f))
                // The arrow is hidden when the card cannot be toggled.
                ExpandArrow(arrowRotationDegree = arrowRotationDegree, enabled)
            }
            AnimatedVisibility(visible = expanded) {
                // Only null gets the placeholder and the secondary colour; an empty string is
                // shown as empty text in the primary colour.
                Text(
                    text = comment ?: "Нет описания",
                    modifier = Modifier.fillMaxWidth(),
                    style = MaterialTheme.typography.bodyMedium,
                    color = if (comment != null) MaterialTheme.colorScheme.onPrimary
                    else MaterialTheme.colorScheme.onSecondary
                )
            }
        }
    }
}

@Composable
fun ExpandArrow(
    arrowRotationDegree: Float,
    enable: Boolean = true
) {
    // When false, nothing is drawn, so the row holds just the label and spacer.
    if (enable) {
        ChevronDownIcon(
            modifier = Modifier.padding(end = PADDING_MEDIUM).rotate(arrowRotationDegree),
            tint = MaterialTheme.colorScheme.icon
        )
    }
}
