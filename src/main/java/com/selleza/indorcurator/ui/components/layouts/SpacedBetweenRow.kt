/*
 * Lays out two composable slots in a full-width row, pushing them to opposite ends and centering
 * them vertically.
 */
package com.selleza.indorcurator.ui.components.layouts

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * The caller's modifier is extended with fillMaxWidth, so SpaceBetween has the whole width to
 * spread across.
 */
@Composable
fun SpacedBetweenRow(
    modifier: Modifier = Modifier,
    firstItem: @Composable RowScope.() -> Unit,
    secondItem: @Composable RowScope.() -> Unit,
) =
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        firstItem()
        secondItem()
    }
