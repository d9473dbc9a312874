/*
 * Draws a bold heading above a wrapping row of filter chips, one chip per item in the given list,
 * and passes each chip tap back to the caller as that item's id. Selection is not stored here.
 * Each chip's selected look comes from the item's isSelected flag, so the caller must supply an
 * updated list after a click for the chip to change. Two previews show the same two sample items
 * in the light and dark themes.
 */
package com.selleza.indorcurator.feature.defect.ui.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import com.selleza.indorcurator.ui.theme.IndorCuratorTheme
import com.selleza.indorcurator.ui.theme.PADDING_MEDIUM
import com.selleza.indorcurator.ui.theme.PADDING_SMALL
import com.selleza.indorcurator.ui.theme.grayDisabledTextFieldContent

/**
 * FlowRow belongs to the experimental layout API, so the opt-in is needed for this function to
 * compile.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun GroupOfConstructionElements(
    modifier: Modifier = Modifier,
    constructionElements: List<ConstructionElementsShortInfo>,
    onConstructionElementClick: (Int) -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = "Группы конструктивных элементов",
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.bodyLarge,
        )
        // Adds a fixed PADDING_MEDIUM gap between the heading and the first row of chips.
        Spacer(modifier = Modifier.height(PADDING_MEDIUM))
        // Chips that don't fit the width wrap onto a new line. Only the horizontal gap between
        // chips is set, so wrapped rows stack from the top with no extra spacing between them.
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(PADDING_SMALL),
            verticalArrangement = Arrangement.Top,
        ) {
            // Chips appear in list order. An empty list leaves only the heading. Items sharing an
            // id would report the same id when tapped.
            constructionElements.forEach {
                StructuralElement(
                    id = it.id,
                    name = it.name,
                    isSelected = it.isSelected,
                    onClick = onConstructionElementClick,
                )
            }
        }
    }
}

/**
 * Binds the item's id into the chip's click lambda, so the shared callback can tell which chip was
 * tapped.
 */
@Composable
private fun StructuralElement(
    id: Int,
    name: String,
    isSelected: Boolean,
    onClick: (Int) -> Unit,
) {
    FilterChip(
        selected = isSelected,
        onClick = { onClick(id) },
        label = {
            Text(
                text = name,
                style = MaterialTheme.typography.bodyMedium,
            )
        },
        colors = FilterChipDefaults.filterChipColors(
            containerColor = MaterialTheme.colorScheme.background,
            labelColor = MaterialTheme.colorScheme.grayDisabledTextFieldContent,
            disabledContainerColor = MaterialTheme.colorScheme.background,
            selectedContainerColor = MaterialTheme.colorScheme.secondary,
            selectedLabelColor = MaterialTheme.colorScheme.background,
        ),
        shape = MaterialTheme.shapes.large,
    )
}

/**
 * One unselected and one selected item let both color states be compared side by side.
 */
@Preview(showBackground = true)
@Composable
private fun GroupOfStructuralElementsPreview() {
    IndorCuratorTheme {
        GroupOfConstructionElements(
            constructionElements = listOf(
                ConstructionElementsShortInfo(
                    id = 0,
                    name = "Название группы",
                    isSelected = false,
                ),
                ConstructionElementsShortInfo(
                    id = 1,
                    name = "Название группы",
                    isSelected = true,
                ),
            ),
            onConstructionElementClick = {},
        )
    }
}

/**
 * Uses the same sample data in the dark theme to check the chip colors against the dark
 * background.
 */
@Preview(showBackground = true)
@Composable
private fun GroupOfStructuralElementsDarkThemePreview() {
    IndorCuratorTheme(darkTheme = true) {
        GroupOfConstructionElements(
            constructionElements = listOf(
                ConstructionElementsShortInfo(
                    id = 0,
                    name = "Название группы",
                    isSelected = false,
                ),
                ConstructionElementsShortInfo(
                    id = 1,
                    name = "Название группы",
                    isSelected = true,
                ),
            ),
            onConstructionElementClick = {},
        )
    }
}
