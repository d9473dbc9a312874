/*
 * Holds shared Compose dp sizes as top-level constants for padding, spacing, list item heights,
 * widget height limits, elevation and corner rounding.
 */
package com.selleza.indorcurator.ui.theme

import androidx.compose.ui.unit.dp

val PADDING_LARGE = 32.dp
val PADDING_BIG = 16.dp
val PADDING_MEDIUM = 8.dp
val PADDING_SMALL = 4.dp
/**
 * At 6.dp this sits between PADDING_SMALL and PADDING_MEDIUM.
 */
val PADDING_SMALL_PLUS = 6.dp

val HEIGHT_LIST_ITEM_ONE_LINE_WITHOUT_IMAGE = 48.dp
val HEIGHT_LIST_ITEM_TWO_LINE_WITHOUT_IMAGE = 64.dp
val HEIGHT_LIST_ITEM_TWO_LINE_WITH_IMAGE = 72.dp
val HEIGHT_LIST_ITEM_THREE_LINE = 88.dp

val MAX_HEIGHT_MINI_GALLERY_WIDGET = 200.dp
val MIN_HEIGHT_MINI_GALLERY_WIDGET = 88.dp
val MAX_HEIGHT_MINI_PLAYLIST_WIDGET = 200.dp

val LIST_ITEM_ELEVATION = 2.dp
val MENU_ITEM_ELEVATION = 2.dp

/**
 * These equal the matching PADDING values but are separate vals, so either set can change alone.
 */
val SPACE_LARGE = 32.dp
val SPACE_BIG = 16.dp
val SPACE_MEDIUM = 8.dp
val SPACE_SMALL = 4.dp

val SURFACE_ROUNDED_CORNER_SHAPE = 15.dp
val PHOTO_ROUNDED_CORNER_SHAPE = 15.dp
val PHOTO_ICON_SIZE = 48.dp
val PHOTO_SIZE = 150.dp
