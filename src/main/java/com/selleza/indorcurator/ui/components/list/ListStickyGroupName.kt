/*
 * Draws a full-width strip showing one group name in the theme's onBackground color over the
 * surface color. The caller supplies the text, and the previews pass the nameRu of two Season
 * values.
 */
package com.selleza.indorcurator.ui.components.list

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.selleza.indorcurator.model.enums.Season
import com.selleza.indorcurator.ui.theme.PADDING_BIG
import com.selleza.indorcurator.ui.theme.PADDING_SMALL

@Composable
fun ListStickyGroupName(
    modifier: Modifier = Modifier,
    groupName: String
) {
    // Background comes before padding in the chain, so the surface color also fills the padded
    // margin. Swapping the two calls would leave that margin unpainted.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(color = MaterialTheme.colorScheme.surface)
            .padding(horizontal = PADDING_BIG, vertical = PADDING_SMALL)
    ) {
        Text(
            text = groupName,
            color = MaterialTheme.colorScheme.onBackground,
            style = MaterialTheme.typography.bodyLarge
        )
    }
}

@Preview
@Composable
private fun ListStickyGroupNamePreview1() {
    // The header text comes from Season.nameRu, so the preview shows whatever that property holds
    // for the season.
    ListStickyGroupName(groupName = Season.WINTER.nameRu)
}

@Preview
@Composable
private fun ListStickyGroupNamePreview2() {
    ListStickyGroupName(groupName = Season.SUMMER.nameRu)
}
