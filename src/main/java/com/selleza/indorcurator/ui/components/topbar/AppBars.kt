/*
 * Draws the app's top bars with Material 3 Compose. SingleLevelAppBar is the base: a TopAppBar
 * inside a Surface that casts the shadow, with every content color taken from topAppBarContent.
 * TwoLevelAppBar and ThreeLevelAppBar reuse it and add rows of text below it, inside a Column
 * painted in the bar's background color. TopBarWithSearch builds its own TopAppBar and keeps one
 * local flag that swaps the search icon for a text field. The query text belongs to the caller: it
 * comes in as a value and each edit goes back out through onQueryChange.
 */
package com.selleza.indorcurator.ui.components.topbar

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.selleza.indorcurator.ui.components.menus.IconButtonWithPopUpMenu
import com.selleza.indorcurator.ui.components.menus.utils.MenuItem
import com.selleza.indorcurator.ui.theme.curatorWhite
import com.selleza.indorcurator.ui.theme.IndorCuratorTheme
import com.selleza.indorcurator.ui.theme.PADDING_BIG
import com.selleza.indorcurator.ui.theme.PADDING_MEDIUM
import com.selleza.indorcurator.ui.theme.topAppBarBackground
import com.selleza.indorcurator.ui.theme.topAppBarContent

/**
 * The opt-in is needed because TopAppBar and TopAppBarDefaults are marked experimental in Material
 * 3.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SingleLevelAppBar(
    title: String,
    elevation: Dp = 0.dp,
    onBackClick: () -> Unit = {},
    isTitleCentered: Boolean = false,
    actions: @Composable RowScope.() -> Unit = {},
    backButtonRequired: Boolean = true
) {
    // The navigation slot gets a composable in both cases. When backButtonRequired is false, it
    // gets an empty lambda, so the slot draws nothing. The title then starts where the back arrow
    // would have been.
    val backAction = if (backButtonRequired) {
        @Composable { BackAction(onBackClick) }
    } else {
        @Composable { } // no action
    }

    // Only this Surface draws the shadow. With the default 0.dp elevation the bar has no shadow,
    // and the preview's 1.dp gives a thin one.
    Surface(shadowElevation = elevation) {
        // Centering needs both modifiers. textAlign only aligns text inside the Text's own bounds,
        // so the Text must first be stretched with fillMaxWidth. Otherwise it wraps its content
        // and Center shows no visible effect. A null textAlign keeps the default start alignment.
        TopAppBar(
            title = {
                Text(
                    text = title,
                    modifier = if (isTitleCentered) Modifier.fillMaxWidth() else Modifier,
                    textAlign = if (isTitleCentered) TextAlign.Center else null
                )
            },
            navigationIcon = backAction,
            actions = actions,
            colors = TopAppBarDefaults.topAppBarColors(
                containerColor = MaterialTheme.colorScheme.topAppBarBackground,
                navigationIconContentColor = MaterialTheme.colorScheme.topAppBarContent,
                titleContentColor = MaterialTheme.colorScheme.topAppBarContent,
                actionIconContentColor = MaterialTheme.colorScheme.topAppBarContent
            )
        )
    }
}

/**
 * Adds one line of description below the bar. backButtonRequired is not passed, so its default of
 * true means the back button is always shown here.
 */
@Composable
fun TwoLevelAppBar(
    title: String,
    description: String,
    elevation: Dp = 0.dp,
    onBackClick: () -> Unit = {},
    actions: @Composable RowScope.() -> Unit = {},
) {
    // The Column uses the same color as the bar's container, so the description row and the bar
    // read as one colored band.
    Column(
        Modifier.fillMaxWidth().background(MaterialTheme.colorScheme.topAppBarBackground)
    ) {
        // This outer Surface casts no shadow. The elevation given by the caller goes only to the
        // inner SingleLevelAppBar's Surface, not to the whole Column.
        Surface(shadowElevation = 0.dp) {
            SingleLevelAppBar(
                title = title,
                elevation = elevation,
                onBackClick = onBackClick,
                isTitleCentered = false,
                actions = actions
            )
        }
        // Top padding is zero, so the description sits right under the title. The bottom
        // PADDING_MEDIUM closes the band. The text color is the fixed curatorWhite, not
        // topAppBarContent, so it does not follow the color scheme the way the bar's title does.
        Text(
            text = description,
            modifier = Modifier.padding(
                start = PADDING_BIG,
                top = 0.dp,
                end = PADDING_BIG,
                bottom = PADDING_MEDIUM
            ),
            color = curatorWhite,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

/**
 * Like TwoLevelAppBar, but adds a third row holding an optional icon and a filter label, and that
 * row can be highlighted.
 */
@Composable
fun ThreeLevelAppBar(
    title: String,
    description: String,
    filter: String,
    elevation: Dp = 0.dp,
    isHighlight: Boolean = false,
    onBackClick: () -> Unit = {},
    actions: @Composable RowScope.() -> Unit = {},
    descriptionIcon: @Composable () -> Unit = {}
) {
    Column(
        Modifier.fillMaxWidth().background(MaterialTheme.colorScheme.topAppBarBackground)
    ) {
        Surface(shadowElevation = 0.dp) {
            SingleLevelAppBar(
                title = title,
                elevation = elevation,
                onBackClick = onBackClick,
                isTitleCentered = false,
                actions = actions
            )
        }
        // This row has horizontal padding only, with no bottom gap, because the filter row follows
        // right under it.
        Text(
            text = description,
            modifier = Modifier.padding(horizontal = PADDING_BIG, vertical = 0.dp),
            color = curatorWhite,
            style = MaterialTheme.typography.bodyMedium
        )
        // With isHighlight true, only this filter row switches to the secondary color. The bar and
        // the description keep the bar background, so just the filter row stands out.
        Row(
            Modifier.fillMaxWidth().background(
                if (isHighlight) {
                    MaterialTheme.colorScheme.secondary
                } else {
                    MaterialTheme.colorScheme.topAppBarBackground
                }
            ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The Spacer gives the leading inset. That lets descriptionIcon, which is empty by
            // default, line up with the description text above it.
            Spacer(modifier = Modifier.width(PADDING_BIG))
            descriptionIcon()
            // When not highlighted, the label gets PADDING_MEDIUM extra at the start to keep it
            // apart from the icon. When highlighted, it gets none. The end padding comes after
            // fillMaxWidth, so the label still fills the row but its text stops PADDING_BIG short
            // of the right edge, and long filters wrap there.
            Text(
                text = filter,
                modifier = Modifier.then(
                    if (isHighlight) {
                        Modifier
                    } else {
                        Modifier.padding(start = PADDING_MEDIUM)
                    }
                ).fillMaxWidth().padding(end = PADDING_BIG),
                color = curatorWhite,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}

/**
 * A bar that toggles between a title and a search field. The caller owns the query text, and the
 * open or closed state lives here.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TopBarWithSearch(
    title: String,
    query: String,
    hint: String,
    description: String = "",
    onQueryChange: (String) -> Unit,
    onBackClick: () -> Unit
) {
    // The flag is held with remember, not rememberSaveable. It survives recomposition, but it
    // starts again as false, with the title shown, whenever this composable enters composition
    // anew.
    var expanded by remember { mutableStateOf(false) }
    Column(
        Modifier.fillMaxWidth().background(MaterialTheme.colorScheme.topAppBarBackground)
    ) {
        Surface(shadowElevation = 0.dp) {
            TopAppBar(
                title = {
                    // The title is hidden while the search field is open
                    this@Column.AnimatedVisibility(visible = !expanded) {
                        // AnimatedVisibility is called through the Column's scope, so the
                        // ColumnScope overload is used. By default it fades the title and grows or
                        // shrinks it vertically.
                        Text(text = title)
                    }
                },
                navigationIcon = {
                    BackAction(onBackClick)
                },
                actions = {
                    if (expanded) {
                        // The field shows only the query it was given. A keystroke calls
                        // onQueryChange, and the new text appears only after the caller passes the
                        // updated query back in. A caller that ignores the callback leaves the
                        // field unchanged.
                        TextField(
                            value = query,
                            onValueChange = onQueryChange,
                            placeholder = { Text(text = hint) },
                            singleLine = true
                        )
                        // Closing only hides the field and brings the title back. It does not call
                        // onQueryChange, so whatever query the caller holds stays as it is.
                        IconButton(onClick = { expanded = false }) {
                            Icon(imageVector = Icons.Default.Close, contentDescription = null)
                        }
                    } else {
                        IconButton(onClick = { expanded = true }) {
                            Icon(imageVector = Icons.Default.Search, contentDescription = null)
                        }
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.topAppBarBackground,
                    navigationIconContentColor = MaterialTheme.colorScheme.topAppBarContent,
                    titleContentColor = MaterialTheme.colorScheme.topAppBarContent,
                    actionIconContentColor = MaterialTheme.colorScheme.topAppBarContent
                )
            )
        }
        // The description row is added only when the caller passes text. With the default value,
        // the Column holds just the bar.
        if (description != "") {
            Text(
                text = description,
                modifier = Modifier.padding(
                    start = PADDING_BIG,
                    top = 0.dp,
                    end = PADDING_BIG,
                    bottom = PADDING_MEDIUM
                ),
                color = curatorWhite,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}


/**
 * PreviewLightDark renders this function in both light and dark mode, whatever its name says.
 */
@PreviewLightDark
@Composable
private fun AppBarsPreviewLightTheme() {
    IndorCuratorTheme {
        Column {
            SingleLevelAppBar(
                title = "Добавить объект ул. Садовая 12 Б",
                elevation = 1.dp,
                isTitleCentered = true,
                actions = {
                    IconButtonWithPopUpMenu(listOfParameters = remember {
                        // The one-item menu list is remembered, so the same list is kept across
                        // recompositions. The item's click action does nothing.
                        mutableStateOf(
                            listOf(
                                MenuItem("Удалить") {}
                            )
                        )
                    }.value)
                }
            )
            TwoLevelAppBar(
                title = "Садовая 12 Б часть 2",
                description = "Нежилое  •  г. Примерск, ул. Садовая, д. 12Б",
                elevation = 1.dp,
                actions = {
                    IconButtonWithPopUpMenu(
                        listOfParameters = remember {
                            mutableStateOf(
                                listOf(MenuItem("Удалить") {})
                            )
                        }.value
                    )
                }
            )
            ThreeLevelAppBar(
                title = "г. Примерск, ул. Садовая, д. 12Б",
                description = "Объекты",
                filter = "квартиры и помещения",
                elevation = 1.dp
            )
            // In this preview the search bar shows its collapsed state with the title and search
            // icon, because the open flag starts false. The given query is never visible here.
            TopBarWithSearch(
                title = "г. Примерск, ул. Садовая, д. 12Б",
                description = "Объекты",
                query = "Садовая",
                hint = "Координаты, адрес, реквизиты, название",
                onBackClick = {},
                onQueryChange = {}
            )
        }
    }
}

/**
 * Draws the same four bars with the same arguments as the function above, and it is also rendered
 * in both light and dark mode.
 */
@PreviewLightDark
@Composable
private fun AppBarsPreviewDarkTheme() {
    IndorCuratorTheme {
        Column {
            SingleLevelAppBar(
                title = "Добавить объект ул. Садовая 12 Б",
                elevation = 1.dp,
                isTitleCentered = true,
                actions = {
                    IconButtonWithPopUpMenu(listOfParameters = remember {
                        mutableStateOf(
                            listOf(
                                MenuItem("Удалить") {}
                            )
                        )
                    }.value)
                }
            )
            TwoLevelAppBar(
                title = "Садовая 12 Б часть 2",
                description = "Нежилое  •  г. Примерск, ул. Садовая, д. 12Б",
                elevation = 1.dp,
                actions = {
                    IconButtonWithPopUpMenu(
                        listOfParameters = remember {
                            mutableStateOf(
                                listOf(MenuItem("Удалить") {})
                            )
                        }.value
                    )
                }
            )
            ThreeLevelAppBar(
                title = "г. Примерск, ул. Садовая, д. 12Б",
                description = "Объекты",
                filter = "квартиры и помещения",
                elevation = 1.dp
            )
            // As in the first preview, this bar appears collapsed, so the query and the hint do
            // not show.
            TopBarWithSearch(
                title = "г. Примерск, ул. Садовая, д. 12Б",
                description = "Объекты",
                query = "Садовая",
                hint = "Координаты, адрес, реквизиты, название",
                onBackClick = {},
                onQueryChange = {}
            )
        }
    }
}
