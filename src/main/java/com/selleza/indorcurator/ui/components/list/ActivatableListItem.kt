/*
 * Renders a list item whose row layout depends on which text slots the caller gives. Each slot is
 * wrapped by applyTextStyle with a theme font and color. The wrapped slots and isActive then go to
 * exactly one of OneLine, TwoLine or ThreeLine ListItem. OffsetToBaselineOrCenter places a single
 * child by its first baseline and is used outside this file. The previews exercise each branch.
 */
package com.selleza.indorcurator.ui.components.list

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.text.BasicText
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.AlignmentLine
import androidx.compose.ui.layout.FirstBaseline
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.semantics.isContainer
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import com.selleza.indorcurator.ui.theme.IndorCuratorTheme

@Composable
fun ActivatableListItem(
    modifier: Modifier = Modifier,
    secondaryText: @Composable (() -> Unit)? = null,
    singleLineSecondaryText: Boolean = true,
    overlineText: @Composable (() -> Unit)? = null,
    trailing: @Composable (() -> Unit)? = null,
    text: @Composable () -> Unit,
    isActive: Boolean = false,
) {
    val typography = MaterialTheme.typography
    // text is non-null, and applyTextStyle returns null only for null content, so the !! cannot
    // throw here.
    val headlineFont = applyTextStyle(
        typography.bodyLarge,
        MaterialTheme.colorScheme.onSurface,
        text,
    )!!
    val supportingFont = applyTextStyle(
        typography.bodyMedium,
        MaterialTheme.colorScheme.onSurfaceVariant,
        secondaryText,
    )
    val overlineFont = applyTextStyle(
        typography.bodySmall,
        MaterialTheme.colorScheme.onSurface,
        overlineText,
    )
    val trailingFont = applyTextStyle(
        typography.bodySmall,
        MaterialTheme.colorScheme.onSurface,
        trailing,
    )
    // Merging descendants makes the headline, supporting, overline and trailing texts one
    // accessibility node, marked as a container.
    val listItemModifier = modifier.semantics(mergeDescendants = true) { isContainer = true }
    // With neither secondary nor overline text, only the headline and optional trailing remain, so
    // the one-line layout is enough.
    if (supportingFont == null && overlineFont == null) {
        OneLine.ListItem(
            listItemModifier,
            headlineFont,
            trailingFont,
            isActive,
        )
    } else if ((overlineFont == null && singleLineSecondaryText) || supportingFont == null) {
        // Reached in two cases: secondary text without overline while singleLineSecondaryText is
        // true, or overline without secondary text. Secondary text with singleLineSecondaryText
        // false skips this branch and goes to the three-line layout.
        TwoLine.ListItem(
            listItemModifier,
            headlineFont,
            supportingFont,
            overlineFont,
            trailingFont,
            isActive,
        )
    } else {
        // Reached only when secondary text is present and either overline text is present or the
        // secondary text may wrap.
        ThreeLine.ListItem(
            listItemModifier,
            headlineFont,
            supportingFont,
            overlineFont,
            trailingFont,
            isActive,
        )
    }
}

@Composable
internal fun OffsetToBaselineOrCenter(
    offset: Dp,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // Keyed on offset, so the policy object is rebuilt only when the offset changes, not on every
    // recomposition.
    val measurePolicy = remember(offset) {
        MeasurePolicy { measurables, constraints ->
            // Measure the text element with no minimum height constraint.
            val placeable = measurables[0].measure(
                constraints.copy(minHeight = 0)
            )
            // This is AlignmentLine.Unspecified when the child reports no first baseline, for
            // example when it is not text.
            val firstBaseLine = placeable[FirstBaseline]

            // If the baseline is known, place the content so that its first baseline
            // lies [offset] below the top of the layout.
            val placeableStartY: Int
            val height: Int
            if (firstBaseLine != AlignmentLine.Unspecified) {
                val baselineOffset = offset.roundToPx()
                // Example: offset 28 px and baseline 20 px give a start of 8 px. A baseline deeper
                // than the offset makes this negative, shifting the content up.
                placeableStartY = baselineOffset - firstBaseLine
                // Height covers the shifted content but never drops below the incoming minimum
                // height.
                height = maxOf(constraints.minHeight, placeable.height + placeableStartY)
            } else {
                // Baseline of text is not known; use the input minHeight constraint imitating center
                // alignment
                height = maxOf(constraints.minHeight, placeable.height)
                // Aligning a zero size in the leftover vertical space gives half of that space.
                // For example, height 56 and child 40 give y 8; with no minimum height the
                // leftover is 0, so y is 0.
                placeableStartY = Alignment.Center.align(
                    IntSize.Zero,
                    IntSize(0, (height - placeable.height)),
                    layoutDirection
                ).y
            }

            layout(placeable.width, height) {
                // placeRelative mirrors x in right-to-left layouts, so x 0 is always the start
                // edge.
                placeable.placeRelative(0, placeableStartY)
            }
        }
    }
    Layout(
        content = content,
        modifier = modifier,
        measurePolicy = measurePolicy,
    )
}

/**
 * Returns a new lambda rather than composing now, so null content stays null and lets the caller
 * choose the layout by which slots exist.
 */
private fun applyTextStyle(
    textStyle: TextStyle,
    color: Color,
    content: (@Composable () -> Unit)?
): @Composable (() -> Unit)? {
    val textStyledContent = content ?: return null
    return {
        val contentColor = color
        // The color is provided first so ProvideTextStyle's content reads it as LocalContentColor
        // alongside the style.
        CompositionLocalProvider(LocalContentColor provides contentColor) {
            ProvideTextStyle(textStyle, textStyledContent)
        }
    }
}

@Preview
@Composable
private fun OneLineListItemPreview() {
    IndorCuratorTheme {
        ActivatableListItem(
            text = { BasicText(text = "Item 1") },
            trailing = { BasicText(text = "12.5 μS") },
            isActive = true,
        )
    }
}

@Preview
@Composable
private fun TwoLineListItemPreview() {
    IndorCuratorTheme {
        ActivatableListItem(
            text = { BasicText(text = "Item 1") },
            secondaryText = { BasicText(text = "7") },
            trailing = { BasicText(text = "7.5 μS") },
        )
    }
}

@Preview
@Composable
private fun ThreeLineListItemPreview() {
    IndorCuratorTheme {
        ActivatableListItem(
            text = { BasicText(text = "Item 1") },
            overlineText = { BasicText(text = "7.5C") },
            secondaryText = { BasicText(text = "7m") },
            trailing = { BasicText(text = "7.5 μS") },
        )
    }
}

@Preview
@Composable
private fun MultiThreeLineListItemPreview() {
    // The overline column holds two lines and secondary text is present, so this preview takes the
    // three-line branch.
    IndorCuratorTheme {
        ActivatableListItem(
            text = {
                Column {
                    BasicText(text = "Item 1")
                    BasicText(text = "Item last")
                }
            },
            overlineText = {
                Column {
                    BasicText(text = "7.5C")
                    BasicText(text = "7.5C -")
                }
            },
            secondaryText = { BasicText(text = "7m") },
            trailing = { BasicText(text = "7.5 μS") },
        )
    }
}
