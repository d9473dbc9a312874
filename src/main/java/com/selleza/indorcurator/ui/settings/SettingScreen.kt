/*
 * Builds the settings screen. The public SettingScreen logs a screen-view event and hands its five
 * navigation callbacks unchanged to a private stateless composable, which draws everything. That
 * stateless composable has a top bar with a back action, a column of tappable rows that each call
 * one callback, and an app-version line pinned to the bottom. The screen keeps no state of its
 * own: what each row opens is decided entirely by the caller's lambdas. The two previews render
 * the stateless part in light and dark themes with no-op callbacks.
 */
package com.selleza.indorcurator.ui.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AccountCircle
import androidx.compose.material.icons.outlined.KeyboardArrowRight
import androidx.compose.material.icons.outlined.LocationOn
import androidx.compose.material.icons.outlined.Place
import androidx.compose.material.icons.outlined.Refresh
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import com.selleza.indorcurator.R
import com.selleza.indorcurator.FeatureAccess
import com.selleza.indorcurator.logic.stat.StatCollector
import com.selleza.indorcurator.ui.components.list.ListItemCommon
import com.selleza.indorcurator.ui.components.topbar.BackAction
import com.selleza.indorcurator.ui.theme.IndorCuratorTheme
import com.selleza.indorcurator.ui.theme.PADDING_MEDIUM
import com.selleza.indorcurator.ui.theme.topAppBarBackground
import com.selleza.indorcurator.ui.theme.topAppBarContent
import org.koin.java.KoinJavaComponent

/**
 * Entry point for navigation. The caller supplies every action; this function adds only the
 * analytics side effect before delegating.
 */
@Composable
fun SettingScreen(
    onLicenseClicked: () -> Unit,
    onSynchronizationSettingsClicked: () -> Unit,
    onAccuracyClicked: () -> Unit,
    onMapSettingsClicked: () -> Unit,
    onBackClicked: () -> Unit,
) {
    // Keyed on Unit, so the effect runs once each time the screen enters composition, not on every
    // recomposition. Leaving and returning to the screen logs the view again.
    LaunchedEffect(Unit) {
        // The `by` delegate makes the Koin lookup lazy, so StatCollector is resolved only when it
        // is first read on the next line, inside the effect's coroutine.
        val stat by KoinJavaComponent.inject<StatCollector>(StatCollector::class.java)
        stat.logEventScreenView(StatCollector.ScreenViews.SETTINGS)
    }
    // Keeping the UI in a separate function without the Koin lookup lets the previews render it
    // without a dependency-injection setup.
    SettingScreenStateless(
        onLicenseClicked = onLicenseClicked,
        onSynchronizationSettingsClicked = onSynchronizationSettingsClicked,
        onAccuracyClicked = onAccuracyClicked,
        onMapSettingsClicked = onMapSettingsClicked,
        onBackClicked = onBackClicked,
    )
}

/**
 * Each callback defaults to a no-op so that the previews can call this with no arguments; the
 * public screen always passes all five.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun SettingScreenStateless(
    onLicenseClicked: () -> Unit = {},
    onSynchronizationSettingsClicked: () -> Unit = {},
    onAccuracyClicked: () -> Unit = {},
    onMapSettingsClicked: () -> Unit = {},
    onBackClicked: () -> Unit = {},
) {
    // Only the Scaffold's top inset is applied to the column below, so that content begins under
    // the app bar.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            TopAppBar(
                title = { Text("Настройки") },
                navigationIcon = {
                    BackAction(onBackClicked = onBackClicked)
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.topAppBarBackground,
                    navigationIconContentColor = MaterialTheme.colorScheme.topAppBarContent,
                    titleContentColor = MaterialTheme.colorScheme.topAppBarContent,
                )
            )
        },
    ) { contentPadding ->
        Column(
            Modifier.padding(top = contentPadding.calculateTopPadding()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Every row uses the same pattern: a leading icon, a trailing arrow and a label. A tap
            // invokes only the matching callback.
            ListItemCommon(
                modifier = Modifier.fillMaxWidth(),
                icon = {
                    Icon(imageVector = Icons.Outlined.AccountCircle, contentDescription = null)
                },
                trailing = {
                    Icon(imageVector = Icons.Outlined.KeyboardArrowRight, contentDescription = null)
                },
                text = "Лицензия",
                onClick = onLicenseClicked,
            )
            // The flag is read during composition. When it is false, the accuracy row is not built
            // at all, and onAccuracyClicked can never fire from this screen.
            if (FeatureAccess.current.hasAccessToChangeAccuracy) {
                ListItemCommon(
                    modifier = Modifier.fillMaxWidth(),
                    icon = {
                        Icon(imageVector = Icons.Outlined.Place, contentDescription = null)
                    },
                    trailing = {
                        Icon(imageVector = Icons.Outlined.KeyboardArrowRight, contentDescription = null)
                    },
                    text = "Точность",
                    onClick = onAccuracyClicked,
                )
            }
            // The sync row opens onSynchronizationSettingsClicked. It is not gated by any feature
            // flag.
            ListItemCommon(
                modifier = Modifier.fillMaxWidth(),
                icon = {
                    Icon(imageVector = Icons.Outlined.Refresh, contentDescription = null)
                },
                trailing = {
                    Icon(imageVector = Icons.Outlined.KeyboardArrowRight, contentDescription = null)
                },
                text = "Синхронизация",
                onClick = onSynchronizationSettingsClicked,
            )
            // The location row is wired to onMapSettingsClicked, not to a separately named
            // location callback.
            ListItemCommon(
                modifier = Modifier.fillMaxWidth(),
                icon = {
                    Icon(imageVector = Icons.Outlined.LocationOn, contentDescription = null)
                },
                trailing = {
                    Icon(imageVector = Icons.Outlined.KeyboardArrowRight, contentDescription = null)
                },
                text = "Местоположение",
                onClick = onMapSettingsClicked,
            )
            // The weighted spacer takes all the vertical space the rows leave over. This pushes
            // the version row to the bottom of the column.
            Spacer(Modifier.weight(1f))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = PADDING_MEDIUM,
                        end = PADDING_MEDIUM,
                        bottom = PADDING_MEDIUM,
                    ),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top,
            ) {
                // The label comes from string resources, with ": " appended, so the literal
                // version text that follows reads as its value.
                Text(
                    text = "${stringResource(id = R.string.appVersion)}: ",
                    style = MaterialTheme.typography.bodyLarge
                )
                // The version is a fixed string in this code and is set in bold. It changes only
                // when this literal is edited.
                Text(
                    text = "23.2.3.6857",
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.bodyLarge
                )
            }
        }
    }
}

/**
 * Light and dark previews differ only in the darkTheme flag that is passed to IndorCuratorTheme.
 */
@Preview(
    name = "Setting Screen LightTheme",
    showBackground = true
)
@Composable
private fun SettingScreenPreview() {
    IndorCuratorTheme(darkTheme = false) {
        SettingScreenStateless()
    }
}

@Preview(
    name = "Setting Screen DarkTheme",
    showBackground = true
)
@Composable
private fun SettingScreenDarkThemePreview() {
    IndorCuratorTheme(darkTheme = true) {
        SettingScreenStateless()
    }
}
