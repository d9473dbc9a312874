package com.selleza.indorcurator.ui.components.topbar

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

import com.selleza.indorcurator.ui.theme.topAppBarBackground
import com.selleza.indorcurator.ui.theme.topAppBarContent

/**
 * The gap that [TopBarActions] puts between neighbouring actions.
 */
val TopSpacerExtraSmall = 2.dp

/**
 * One action of a [TopBar]: icon is drawn inside an IconButton, so a tap on it calls onClick.
 */
class TopAppBarAction(onClick: () -> Unit, icon: @Composable () -> Unit) {
    val icon: @Composable () -> Unit = { IconButton(onClick = onClick, content = icon) }
}

/**
 * The app's top bar in the top-bar colours: start holds the navigation actions, center the title
 * and end the actions at the end.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TopBar(
    start: @Composable () -> Unit = {},
    center: @Composable () -> Unit = {},
    end: @Composable () -> Unit = {},
) {
    TopAppBar(
        title = center,
        navigationIcon = start,
        actions = { end() },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = MaterialTheme.colorScheme.topAppBarBackground,
            navigationIconContentColor = MaterialTheme.colorScheme.topAppBarContent,
            titleContentColor = MaterialTheme.colorScheme.topAppBarContent,
            actionIconContentColor = MaterialTheme.colorScheme.topAppBarContent
        )
    )
}
