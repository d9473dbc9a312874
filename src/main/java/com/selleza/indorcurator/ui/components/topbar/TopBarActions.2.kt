package com.selleza.indorcurator.ui.components.topbar

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.Sort
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview

import com.selleza.indorcurator.ui.R
import com.selleza.indorcurator.ui.theme.IndorCuratorTheme
import com.selleza.indorcurator.ui.theme.topAppBarContent

/**
 * Each action tints its icon with topAppBarContent so it matches the current colour scheme. The
 * Russian strings are the accessibility content descriptions.
 */
@Composable
fun BackAction(onBackClicked: () -> Unit) {
    IconButton(onClick = onBackClicked, content = {
        Icon(
            Icons.Filled.ArrowBack,
            "Назад",
            tint = MaterialTheme.colorScheme.topAppBarContent
        )
    })
}

@Composable
fun BackActionOnSystemUI(onBackClicked: () -> Unit) {
    IconButton(onClick = onBackClicked, content = {
        Icon(
            Icons.Filled.Close, "Закрыть",
            tint = MaterialTheme.colorScheme.topAppBarContent
        )
    })
}

@Composable
fun SearchAction(onSearchClicked: () -> Unit) {
    IconButton(onClick = onSearchClicked,
        content = {
            Icon(
                Icons.Outlined.Search,
                "Пойск",
                tint = MaterialTheme.colorScheme.topAppBarContent
            )
        })
}

@Composable
fun DeleteAction(onDeleteClicked: () -> Unit) {
    IconButton(onClick = onDeleteClicked, content = {
        Icon(
            Icons.Outlined.Delete, "Удалить",
            tint = MaterialTheme.colorScheme.topAppBarContent
        )
    })
}

/**
 * isFilterOn defaults to true, which selects the filter icon. Passing false shows the filter-off
 * icon.
 */
@Composable
fun FilterAction(isFilterOn: Boolean = true, onFilterClicked: () -> Unit) {
    IconButton(onClick = onFilterClicked, content = {
        Icon(
            if (isFilterOn) painterResource(id = R.drawable.ic_filter_24)
            else painterResource(id = R.drawable.ic_filter_off_24),
            "Фильтр",
            tint = MaterialTheme.colorScheme.topAppBarContent
        )
    })
}

@Composable
fun SortActionWithDropDown(onSortClicked: () -> Unit, dropDownMenu: @Composable BoxScope.() -> Unit) {
    // The Box is the anchor for whatever dropDownMenu draws, so a menu placed here opens relative
    // to the sort button.
    Box(contentAlignment = Alignment.TopStart) {
        // No tint is passed here, so this icon takes the ambient content colour rather than
        // topAppBarContent like the other actions.
        IconButton(onClick = onSortClicked, content = {
            Icon(Icons.AutoMirrored.Outlined.Sort, "Сортировка")
        })
        // The menu is emitted after the button, so it draws above it within the same Box.
        dropDownMenu()
    }
}

@Composable
fun CancelAction(onCancelClicked: () -> Unit) {
    IconButton(
        onClick = onCancelClicked,
        content = {
            Icon(
                painter = painterResource(id = R.drawable.ic_cancel_48),
                contentDescription = "Отмена",
                tint = MaterialTheme.colorScheme.topAppBarContent
            )
        }
    )
}

@Composable
fun LogoutAction(onLogoutClicked: () -> Unit) {
    IconButton(
        onClick = onLogoutClicked,
        content = {
            Icon(
                painter = painterResource(id = R.drawable.exit_to_app_24),
                contentDescription = "Выход",
                tint = MaterialTheme.colorScheme.topAppBarContent
            )
        }
    )
}

@Composable
fun EditAction(onEditClicked: () -> Unit) {
    IconButton(
        onClick = onEditClicked,
        content = {
            Icon(
                imageVector = Icons.Outlined.Edit,
                contentDescription = "Редактировать",
                tint = MaterialTheme.colorScheme.topAppBarContent
            )
        }
    )
}

@Composable
fun SettingsAction(onSettingsClicked: () -> Unit) {
    IconButton(
        onClick = onSettingsClicked,
        content = {
            Icon(
                imageVector = Icons.Outlined.Settings,
                contentDescription = "Настройки",
                tint = MaterialTheme.colorScheme.topAppBarContent
            )
        }
    )

}
@Composable
fun DraftAction(onClick: () -> Unit, showDrafts: Boolean) {
    // Remembering the wrapper keyed on onClick gives IconButton the same lambda instance across
    // recompositions until onClick changes.
    IconButton(onClick = remember(onClick) { { onClick() } }) {
        // The icon shows the state a click switches to. While drafts are shown, the "draft off"
        // icon offers a return to all defects.
        if (showDrafts) {
            // Color.Unspecified leaves the drawable's own colours untinted, unlike the other
            // actions, which use the top-bar content colour.
            Icon(
                imageVector = ImageVector.vectorResource(R.drawable.ic_draft_off_24),
                contentDescription = "Показать все дефекты",
                tint = Color.Unspecified
            )
        } else
            Icon(
                imageVector = ImageVector.vectorResource(R.drawable.ic_draft_24),
                contentDescription = "Показать черновики",
                tint = Color.Unspecified
            )
    }
}

@Preview
@Composable
fun PreviewIcons() {
    IndorCuratorTheme {
        Column {
            Row {
                BackAction {}
                CancelAction {}
                SearchAction {}
                DeleteAction {}
                FilterAction{}
                // The empty menu lambda renders the sort button alone.
                SortActionWithDropDown(onSortClicked = {}) { }
                LogoutAction {}
                EditAction {}
                SettingsAction {}
            }
        }
    }

}

@Preview
@Composable
fun PreviewIconsDark() {
    IndorCuratorTheme(true) {
        Column {
            Row {
                BackAction {}
                CancelAction {}
                SearchAction {}
                DeleteAction {}
                // This preview passes false so the filter-off icon is also rendered.
                FilterAction(false){}
                SortActionWithDropDown(onSortClicked = {}) { }
                LogoutAction {}
                EditAction {}
                SettingsAction {}
            }
        }
    }
}
