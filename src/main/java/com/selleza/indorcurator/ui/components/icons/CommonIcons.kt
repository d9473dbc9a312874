/*
 * Thin wrappers around the Material3 Icon composable give the app's error, chevron and
 * selected-item icons fixed default vectors, labels and tints. Each wrapper forwards its arguments
 * straight to Icon. Tint defaults read MaterialTheme when composed, so they follow the enclosing
 * theme.
 */
package com.selleza.indorcurator.ui.components.icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.Error
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.tooling.preview.Preview
import com.selleza.indorcurator.ui.theme.icon

/**
 * The default tint comes from the current colour scheme's error colour. A null contentDescription
 * makes Compose treat the icon as decorative.
 */
@Composable
fun ErrorIcon(
    modifier: Modifier = Modifier,
    imageVector: ImageVector = Icons.Default.Error,
    contentDescription: String? = "Ошибка",
    tint: Color = MaterialTheme.colorScheme.error
) {
    Icon(
        imageVector = imageVector,
        contentDescription = contentDescription,
        modifier = modifier,
        tint = tint,
    )
}

/**
 * The previews pass no arguments, so they show only the default vector, label and theme-derived
 * tint.
 */
@Preview
@Composable
private fun ErrorIconPreview() {
    ErrorIcon()
}

// The right chevron turned by 90 degrees points down.
@Composable
fun ChevronDownIcon(
    imageVector: ImageVector = Icons.Filled.ChevronRight,
    contentDescription: String? = "Раскрыть",
    tint: Color = MaterialTheme.colorScheme.icon,
    modifier: Modifier = Modifier,
) {
    // The rotation is appended after the caller's modifier, so it is applied even when a custom
    // modifier is passed.
    Icon(
        imageVector = imageVector,
        contentDescription = contentDescription,
        modifier = modifier
            .rotate(90f),
        tint = tint,
    )
}

@Preview
@Composable
private fun ChevronDownIconPreview() {
    ChevronDownIcon()
}

/**
 * Same default vector and label as ChevronDownIcon, left unrotated.
 */
@Composable
fun ChevronRightIcon(
    imageVector: ImageVector = Icons.Filled.ChevronRight,
    contentDescription: String? = "Раскрыть",
    tint: Color = MaterialTheme.colorScheme.icon,
    modifier: Modifier = Modifier
) {
    Icon(
        imageVector = imageVector,
        contentDescription = contentDescription,
        modifier = modifier,
        tint = tint,
    )
}

@Preview
@Composable
private fun ChevronRightIconPreview() {
    ChevronRightIcon()
}

@Composable
fun SelectedListItemIcon(
    imageVector: ImageVector = Icons.AutoMirrored.Filled.ArrowForward,
    contentDescription: String? = "Выбрана",
    tint: Color = MaterialTheme.colorScheme.icon
) {
    // With no modifier parameter, only the parent layout can size or place this icon.
    Icon(
        imageVector = imageVector,
        contentDescription = contentDescription,
        tint = tint
    )
}

@Preview
@Composable
private fun SelectedListItemIconPreview() {
    SelectedListItemIcon()
}
