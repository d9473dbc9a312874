/*
 * Renders a collapsible filter section for picking construction elements: a clickable header with
 * a title, a selected-count badge and an up or down arrow, followed by one checkbox row per
 * element, shown only while expanded. The composables keep no selection or expansion state of
 * their own. The caller supplies the expanded flag, the selection flags and the count, and gets
 * clicks back through callbacks: the header callback takes no argument and the checkbox callback
 * takes the element id. The header is built from DefectHeader and CountOfSelectedElements, and the
 * previews render only the header.
 */
package com.selleza.indorcurator.feature.defect.ui.filter.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.selleza.indorcurator.R
import com.selleza.indorcurator.feature.defect.ui.filter.FilterViewModel
import com.selleza.indorcurator.ui.modifiers.noRippleClickable
import com.selleza.indorcurator.ui.theme.IndorCuratorTheme
import com.selleza.indorcurator.ui.theme.PADDING_MEDIUM
import com.selleza.indorcurator.ui.theme.curatorOrangeL20
import com.selleza.indorcurator.ui.theme.curatorWhite
import com.selleza.indorcurator.ui.theme.disabled
import com.selleza.indorcurator.ui.theme.onBackgroundVariant
import com.selleza.indorcurator.ui.theme.secondaryVariant
import com.selleza.indorcurator.ui.theme.Shapes

/**
 * The badge count and the expanded flag come straight from the caller and are not derived from
 * childCheckboxList, so the badge shows whatever number is passed even if it disagrees with the
 * isSelected flags.
 */
@Composable
fun ExpandableListForSelectingConstructionElements(
    modifier: Modifier = Modifier,
    text: String,
    isExpanded: Boolean = false,
    onExpandableHeaderClick: () -> Unit,
    countOfSelectedItems: Int = 0,
    childCheckboxList: List<FilterViewModel.ConstructionElementsShortInfo>,
    onCheckboxClick: (Int) -> Unit,
) {
    Column(
        modifier = modifier,
    ) {
        ExpandableDefectsHeader(
            dropDownExpanded = isExpanded,
            text = text,
            countOfSelectedItems = countOfSelectedItems,
            onClick = onExpandableHeaderClick
        )

        // The loop runs on every recomposition whatever isExpanded is; each row's own
        // AnimatedVisibility animates it in or out when the flag flips.
        childCheckboxList.forEach {
            AnimatedVisibility(isExpanded) {
                // A click reports only the element id, so the caller must flip isSelected itself;
                // the checkbox keeps showing it.isSelected until a new list is passed in.
                ExpandableDefectsCheckboxItem(
                    id = it.id,
                    text = it.name,
                    checked = it.isSelected,
                    onCheckedChange = onCheckboxClick,
                )
            }
        }
    }
}

@Composable
fun ExpandableDefectsHeader(
    dropDownExpanded: Boolean,
    text: String,
    countOfSelectedItems: Int,
    onClick: () -> Unit,
) {
    val icon = if (dropDownExpanded) {
        Icons.Filled.KeyboardArrowUp
    } else {
        Icons.Filled.KeyboardArrowDown
    }

    Column {
        // The whole row is the click target through noRippleClickable, so tapping the title, badge
        // or arrow all toggle the section without a ripple. IntrinsicSize.Min gives the row a
        // bounded height that DefectHeader's fillMaxHeight can fill.
        Row(
            modifier = Modifier
                .noRippleClickable(onClick)
                .padding(vertical = 18.dp)
                .fillMaxWidth()
                .height(IntrinsicSize.Min),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            DefectHeader(text, countOfSelectedItems)
            Icon(
                imageVector = icon,
                contentDescription = stringResource(R.string.arrow_icon_in_drop_down_list_description)
            )
        }
        // The divider is drawn under every header, expanded or not, so stacked sections stay
        // separated.
        HorizontalDivider()
    }
}

@Composable
private fun DefectHeader(text: String, countOfSelectedItems: Int) {
    // The inner row stretches to the header row's height, which lets the title be centered while
    // the badge aligns to the top.
    Row(
        modifier = Modifier
            .fillMaxHeight()
            .height(IntrinsicSize.Max)
    ) {
        Text(
            text = text,
            modifier = Modifier.align(Alignment.CenterVertically),
            style = MaterialTheme.typography.bodyMedium
        )

        // Top alignment lifts the badge above the centered title, so the count sits beside it like
        // a superscript.
        CountOfSelectedElements(
            Modifier.align(Alignment.Top),
            countOfSelectedItems
        )
    }
}

@Composable
private fun CountOfSelectedElements(
    modifier: Modifier,
    countOfSelectedItems: Int
) {
    // Clipping before the background makes the orange fill take the rounded Shapes.medium outline;
    // in the other order it would paint a plain rectangle.
    Box(
        modifier = modifier
            .clip(Shapes.medium)
            .background(curatorOrangeL20)
    ) {
        // The number is printed as given, so a count of 0 still draws a badge showing "0".
        Text(
            text = countOfSelectedItems.toString(),
            modifier = Modifier
                .padding(horizontal = PADDING_MEDIUM),
            color = curatorWhite,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

@Composable
fun ExpandableDefectsCheckboxItem(
    modifier: Modifier = Modifier,
    id: Int,
    text: String,
    checked: Boolean = false,
    onCheckedChange: (Int) -> Unit = {},
) {
    Row(
        modifier = modifier
            .padding(
                start = 16.dp,
                top = 4.dp,
                bottom = 4.dp
            )
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1f gives the name all width left after the checkbox, so a long name is cut to one
        // line with an ellipsis instead of pushing the checkbox out of the row.
        Text(
            modifier = Modifier.weight(1f),
            text = text,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.bodyMedium
        )

        // The new checked value from the Checkbox is dropped; only the id is passed on, leaving
        // toggling to the caller.
        Checkbox(
            checked = checked,
            onCheckedChange = { onCheckedChange(id) },
            colors = CheckboxDefaults.colors(
                checkedColor = MaterialTheme.colorScheme.secondaryVariant,
                uncheckedColor = MaterialTheme.colorScheme.onBackgroundVariant,
                checkmarkColor = MaterialTheme.colorScheme.onPrimary,
                disabledCheckedColor = MaterialTheme.colorScheme.disabled,
                disabledUncheckedColor = MaterialTheme.colorScheme.disabled,
            )
        )
    }
}

/**
 * Shows an expanded header with a count of 1 to check the arrow and badge layout.
 */
@Preview(showBackground = true, locale = "ru")
@Composable
private fun DefectsListItemPreviewLightTheme() {
    IndorCuratorTheme {
        Column {
            ExpandableDefectsHeader(
                dropDownExpanded = true,
                text = "Заголовок",
                countOfSelectedItems = 1,
                onClick = {}
            )
        }
    }
}

/**
 * Stacks a collapsed header with count 0 above an expanded one with count 1, so both arrow
 * directions and badge values can be compared side by side.
 */
@Preview(showBackground = true, locale = "ru")
@Composable
private fun DefectsListItemPreviewDarkTheme() {
    IndorCuratorTheme {
        Column {
            ExpandableDefectsHeader(
                dropDownExpanded = false,
                text = "Заголовок",
                countOfSelectedItems = 0,
                onClick = {}
            )
            ExpandableDefectsHeader(
                dropDownExpanded = true,
                text = "Заголовок",
                countOfSelectedItems = 1,
                onClick = {}
            )
        }
    }
}
