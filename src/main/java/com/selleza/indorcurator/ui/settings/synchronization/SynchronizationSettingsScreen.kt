/*
 * Renders a stateless settings screen with a themed top bar, a switch bound to
 * allowSyncAtLowBattery and a drop-down listing every AvailablePeriod. The caller owns both
 * values: it passes the current ones in and gets changes back through the callbacks, so the switch
 * and the selection only change once the caller recomposes with new arguments. Periods go into the
 * menu as their text labels and come back as enum entries by matching that text. Two previews show
 * the screen in the light and dark themes.
 */
package com.selleza.indorcurator.ui.settings.synchronization

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.selleza.indorcurator.R
import com.selleza.indorcurator.store.preferences.sync.AvailablePeriod
import com.selleza.indorcurator.ui.components.menus.ButtonWithExposedDropDownMenu
import com.selleza.indorcurator.ui.components.topbar.BackAction
import com.selleza.indorcurator.ui.theme.IndorCuratorTheme
import com.selleza.indorcurator.ui.theme.PADDING_BIG
import com.selleza.indorcurator.ui.theme.switchCheckedThumbColor
import com.selleza.indorcurator.ui.theme.switchCheckedTrackColor
import com.selleza.indorcurator.ui.theme.switchUncheckedThumbColor
import com.selleza.indorcurator.ui.theme.switchUncheckedTrackColor
import com.selleza.indorcurator.ui.theme.topAppBarBackground
import com.selleza.indorcurator.ui.theme.topAppBarContent

/**
 * Keeps no remember state, so every displayed value comes from the parameters; onBackClick goes
 * straight to the back icon in the top bar.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SynchronizationSettingsScreen(
    allowSyncAtLowBattery: Boolean,
    period: AvailablePeriod,
    onAllowSyncChange: (Boolean) -> Unit,
    onPeriodSelect: (AvailablePeriod) -> Unit,
    onBackClick: () -> Unit
) {
    // The Scaffold reports its bar insets through pvs, and the Column adds them to its own fixed
    // padding so the content starts below the top bar.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(id = R.string.synchronization_settings_topbar_title)) },
                navigationIcon = { BackAction(onBackClick) },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.topAppBarBackground,
                    navigationIconContentColor = MaterialTheme.colorScheme.topAppBarContent,
                    titleContentColor = MaterialTheme.colorScheme.topAppBarContent,
                )
            )
        }
    ) { pvs ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    start = PADDING_BIG,
                    top = PADDING_BIG + pvs.calculateTopPadding(),
                    end = PADDING_BIG,
                    bottom = PADDING_BIG + pvs.calculateBottomPadding(),
                )
        ) {
            // The label gets weight 1f, so it fills whatever width the switch and spacer leave and
            // wraps onto more lines instead of pushing the switch off screen.
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "Отключить синхронизацию при низком заряде батареи",
                    modifier = Modifier.weight(1f)
                )
                // Keeps a fixed gap between a long wrapped label and the switch.
                Spacer(modifier = Modifier.width(PADDING_BIG))
                // The checked state is taken straight from allowSyncAtLowBattery and each toggle
                // is only forwarded. The track colors are made see-through, 0.6 alpha when checked
                // and 0.08 when unchecked, and every border is transparent in both enabled and
                // disabled states.
                Switch(
                    checked = allowSyncAtLowBattery,
                    onCheckedChange = { onAllowSyncChange(it) },
                    colors = SwitchDefaults.colors(
                        checkedThumbColor = MaterialTheme.colorScheme.switchCheckedThumbColor,
                        checkedTrackColor = MaterialTheme.colorScheme.switchCheckedTrackColor
                            .copy(alpha = 0.6f),
                        checkedBorderColor = Color.Transparent,
                        uncheckedThumbColor = MaterialTheme.colorScheme.switchUncheckedThumbColor,
                        uncheckedTrackColor = MaterialTheme.colorScheme.switchUncheckedTrackColor
                            .copy(alpha = 0.08f),
                        uncheckedBorderColor = Color.Transparent,
                        disabledCheckedBorderColor = Color.Transparent,
                        disabledUncheckedBorderColor = Color.Transparent
                    )
                )
            }
            // Separates the switch row from the period picker by the same PADDING_BIG used for the
            // outer padding.
            Spacer(modifier = Modifier.height(PADDING_BIG))
            // The options list follows the declaration order of AvailablePeriod.values(). The
            // callback receives the chosen label and maps it back with first, which picks the
            // earliest entry whose text matches. It throws NoSuchElementException if no entry
            // matches.
            ButtonWithExposedDropDownMenu(
                modifier = Modifier.fillMaxWidth(),
                listOfParameters = AvailablePeriod.values().map { it.text },
                label = "Частота синхронизации",
                selectedParameter = period.text,
                enabled = true
            ) {
                // Map the selected label back to its period
                onPeriodSelect(AvailablePeriod.values().first { value -> value.text == it })
            }
        }
    }
}

/**
 * Renders the screen in the default IndorCuratorTheme with the switch on and HOUR selected. The
 * callbacks are no-ops, so the controls do not change state in the preview.
 */
@Preview
@Composable
private fun SynchronizationSettingsScreenPreview() {
    IndorCuratorTheme {
        SynchronizationSettingsScreen(
            allowSyncAtLowBattery = true,
            period = AvailablePeriod.HOUR,
            onAllowSyncChange = { },
            onPeriodSelect = { },
            onBackClick = {}
        )
    }
}

/**
 * Uses the same sample values as the light preview but sets darkTheme to true, so the two can be
 * compared directly. With showBackground false, only the Scaffold's own surface shows behind the
 * content.
 */
@Preview(showBackground = false)
@Composable
private fun SynchronizationSettingsDarkThemeScreenPreview() {
    IndorCuratorTheme(darkTheme = true) {
        SynchronizationSettingsScreen(
            allowSyncAtLowBattery = true,
            period = AvailablePeriod.HOUR,
            onAllowSyncChange = { },
            onPeriodSelect = { },
            onBackClick = {}
        )
    }
}
