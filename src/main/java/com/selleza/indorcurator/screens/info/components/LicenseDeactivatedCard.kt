/*
 * Fills the available space with a column holding one flat card tinted with the theme's
 * surfaceTemporary color, positioned by two weighted spacers; a private preview renders it inside
 * IndorCuratorTheme.
 */
package com.selleza.indorcurator.screens.info.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.selleza.indorcurator.ui.theme.IndorCuratorTheme
import com.selleza.indorcurator.ui.theme.surfaceTemporary

@Composable
fun LicenseDeactivatedCard() {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The 3f and 4f weights split the spare height 3:4, so 700dp spare puts 300dp above the
        // card and 400dp below, slightly above centre.
        Spacer(modifier = Modifier.weight(3f))
        Card(
            colors = CardDefaults.cardColors(
                containerColor = MaterialTheme.colorScheme.surfaceTemporary
            ),
            elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
        ) {

        }

        Spacer(modifier = Modifier.weight(4f))
    }
}

@Preview
@Composable
private fun Preview() {
    IndorCuratorTheme {
        LicenseDeactivatedCard()
    }
}
