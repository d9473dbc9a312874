package com.selleza.indorcurator.feature.defect.ui.card

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text2.input.TextFieldState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.selleza.indorcurator.R
import com.selleza.indorcurator.ui.components.buttons.AccentRoundedCornerButton
import com.selleza.indorcurator.ui.components.layouts.SpacedBetweenRow
import com.selleza.indorcurator.ui.theme.IndorCuratorTheme
import com.selleza.indorcurator.ui.theme.PADDING_BIG
import com.selleza.indorcurator.ui.theme.Shapes

@Composable
private fun PhotoCounter(
    photoSize: Int,
    onPhotosClicked: () -> Unit,
) {
    // Clipping before clickable keeps the ripple inside the rounded shape instead of a rectangle.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .clip(Shapes.large)
            .clickable { onPhotosClicked() },
        shape = Shapes.large,
        color = MaterialTheme.colorScheme.surface,
    ) {
        SpacedBetweenRow(
            modifier = Modifier
                .padding(start = PADDING_BIG),
            terminalContent = {
                Text(
                    text = pluralStringResource(
                        R.plurals.photos,
                        photoSize,
                        photoSize,
                    ),
                )
            },
        ) {
            IconButton(
                onClick = {},
            ) {
                Icon(
                    imageVector = Icons.Default.ChevronRight,
                    contentDescription = stringResource(R.string.button_open_news),
                )
            }
        }
    }
}

@Composable
private fun DirectiveCard(
    directiveNumber: String,
    onDirectiveClicked: () -> Unit,
) {
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .clip(Shapes.large)
            .clickable { onDirectiveClicked() },
        shape = Shapes.large,
        color = MaterialTheme.colorScheme.background,
        border = BorderStroke(1.dp, MaterialTheme.colorScheme.surfaceVariant),
    ) {
        SpacedBetweenRow(
            modifier = Modifier
                .padding(start = PADDING_BIG),
            terminalContent = {
                Text(
                    text = buildString {
                        append(stringResource(R.string.directive))
                        append(" ")
                        append(directiveNumber)
                    },
                    style = MaterialTheme.typography.titleMedium,
                )
            },
        ) {
            IconButton(
                onClick = {},
            ) {
                Icon(
                    imageVector = Icons.Default.ChevronRight,
                    contentDescription = stringResource(R.string.button_open_details),
                )
            }
        }
    }
}

@Composable
private fun SaveButton(
    onCompleteClicked: () -> Unit,
) {
    AccentRoundedCornerButton(
        modifier = Modifier.fillMaxWidth(),
        isLoading = false,
        text = stringResource(R.string.save),
        onClick = onCompleteClicked,
    )
}

/**
 * The opt-in is required because TextFieldState comes from the experimental text2 foundation API.
 */
@OptIn(ExperimentalFoundationApi::class)
@Preview
@Composable
private fun ViewDefectScreenPreview() {
    IndorCuratorTheme {
        // Preview values use empty strings and lists and closed pickers, so the screen renders in
        // its initial state with no selection.
        ViewDefectScreen(
            isCommentError = false,
            defectType = "",
            photoSize = 0,
            priority = "None",
            directiveNumber = "",
            deadLineDate = NEVER_EXPIRED,
            comment = TextFieldState(),
            onSaveClicked = { },
            backClicked = {},
            createDefectAxis = {},
            onPriorityListClick = {},
            onPriorityChoose = {},
            chosenPriority = false,
            defectTypes = listOf(),
            onDefectTypeClick = {},
            defectTypePickerOpened = false,
            onDefectTypeChoose = {},
            onDirectiveClicked = {},
            onAddImageClicked = {},
            deletePhoto = {},
            onEditImageClicked = {},
        )
    }
}
