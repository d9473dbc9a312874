package com.selleza.indorcurator.feature.navigation.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.selleza.indorcurator.feature.navigation.ui.screen.components.buttons.MapButtonCommon
import com.selleza.indorcurator.ui.theme.onBackgroundVariant
import java.text.DecimalFormat

@Composable
fun DefaultRotationButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {

    MapButtonCommon(
        modifier = modifier, onClick = onClick, icon = {
            Icon(
                painter = painterResource(id = com.selleza.indorcurator.ui.R.drawable.ic_gps_off),
                contentDescription = "default rotation",
                tint = MaterialTheme.colorScheme.onSurface,
            )
        }
    )
}

@Composable
fun ChangeLayerButton (
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    MapButtonCommon(
        modifier = modifier,
        onClick = onClick,
        icon = {
            Icon(
                painter = painterResource(id = com.selleza.indorcurator.ui.R.drawable.ic_project_draft_24),
                contentDescription = null,
                tint = MaterialTheme.colorScheme.onSurface,
            )
        },
    )
}

/**
 * Values come in as lambdas, so they are read inside this composable and a change recomposes this
 * panel rather than the caller.
 */
@Composable
internal fun CurrentRoad(
    modifier: Modifier = Modifier,
    km: () -> Int?,
    meter: () -> Double?,
    controlledSectionString: () -> String?,
) {
    // Pattern "#000" pads the whole-metre part to at least three digits and drops the fraction, so
    // km 12 with meter 7.4 shows "12 + 007", and 123.7 rounds to "124". Remembered so it is not
    // rebuilt on every recomposition.
    val formatter = remember { DecimalFormat("#000") }

    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
        color = MaterialTheme.colorScheme.background
    ) {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(modifier = Modifier.height(16.dp))
            Box(
                modifier = Modifier
                    .width(32.dp)
                    .height(4.dp)
                    .background(MaterialTheme.colorScheme.onBackgroundVariant, RoundedCornerShape(3.dp))
            )
            Spacer(modifier = Modifier.height(16.dp))
            // Only km decides which branch is shown. The section label falls back to an empty line
            // when it is null.
            if (km() != null) {
                Text(
                    text = controlledSectionString() ?: "",
                    color = MaterialTheme.colorScheme.onBackground,
                    style = MaterialTheme.typography.bodyMedium
                )
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = "${km()} + ${formatter.format(meter())}",
                    color = MaterialTheme.colorScheme.onBackground,
                    style = MaterialTheme.typography.headlineSmall
                )
            } else {
                // Shown whenever km is null, whatever meter and the section label hold.
                Text(
                    text = "Объект контроля не обнаружен",
                    color = MaterialTheme.colorScheme.onBackground,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}
