/*
 * Draws the given string as end-aligned caption text in the theme's captionGrey color, using
 * bodyMedium with a fixed 16sp line height and W400 weight.
 */
package com.selleza.indorcurator.ui.components.list

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import com.selleza.indorcurator.ui.theme.captionGrey

@Composable
fun NeedToCheckTextComposable(needToCheck: String) {
    // The color, weight and line height passed here override the matching values in bodyMedium.
    Text(
        text = needToCheck,
        lineHeight = 16.sp,
        textAlign = TextAlign.End,
        color = MaterialTheme.colorScheme.captionGrey,
        fontWeight = FontWeight.W400,
        style = MaterialTheme.typography.bodyMedium,
    )
}
