package com.selleza.indorcurator.ui.components.topbar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.Logout
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.FilterList
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.material.icons.automirrored.outlined.Sort
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.material3.IconButton
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource

import com.selleza.indorcurator.ui.R
import com.selleza.indorcurator.ui.theme.IndorCuratorTheme
import com.selleza.indorcurator.ui.theme.systemUIContent
import com.selleza.indorcurator.ui.theme.topAppBarContent

// ==================== СОЗДАНИЕ ICON-КНОПОК ====================

/**
 * Создает кнопку "Назад" для использования в [TopBar].
 *
 * Готовый экземпляр [TopAppBarAction] с иконкой стрелки назад.
 * Применяет цвет [systemUIContent] для согласованности с системными иконками.
 *
 * ## Пример использования
 * ```kotlin
 * TopBar(
 *     start = {
 *         TopBarActions(
 *             TopBarBackIcon(onCloseClick = { /* ... */ }),
 *         )
 *     }
 * )
 * ```
 *
 * @param onCloseClick Обработчик нажатия, вызывается при взаимодействии с кнопкой.
 * @return Настроенный [TopAppBarAction].
 */
@Composable
fun TopBarBackIcon(onCloseClick: () -> Unit) = TopAppBarAction(
    onClick = onCloseClick,
    icon = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "Назад",
            tint = MaterialTheme.colorScheme.systemUIContent,
        )
    }
)

/**
 * Создает кнопку "Поиск" для использования в [TopBar].
 *
 * @param onClick Обработчик нажатия, вызывается при взаимодействии с кнопкой.
 * @return Настроенный [TopAppBarAction].
 */
@Composable
fun TopBarSearchIcon(onClick: () -> Unit) = TopAppBarAction(
    onClick = onClick,
    icon = {
        Icon(
            imageVector = Icons.Filled.Search,
            contentDescription = "Поиск",
            tint = MaterialTheme.colorScheme.topAppBarContent,
        )
    }
)

/**
 * Создает кнопку "Удалить" для использования в [TopBar].
 *
 * @param onClick Обработчик нажатия, вызывается при взаимодействии с кнопкой.
 * @return Настроенный [TopAppBarAction].
 */
@Composable
fun TopBarDeleteIcon(onClick: () -> Unit) = TopAppBarAction(
    onClick = onClick,
    icon = {
        Icon(
            imageVector = Icons.Filled.Delete,
            contentDescription = "Удалить",
            tint = MaterialTheme.colorScheme.topAppBarContent,
        )
    }
)

/**
 * Создает кнопку "Сортировка" для использования в [TopBar].
 *
 * @param onClick Обработчик нажатия, вызывается при взаимодействии с кнопкой.
 * @return Настроенный [TopAppBarAction].
 */
@Composable
fun TopBarFilterIcon(onClick: () -> Unit) = TopAppBarAction(
    onClick = onClick,
    icon = {
        Icon(
            imageVector = Icons.Filled.FilterList,
            contentDescription = "Сортировка",
            tint = MaterialTheme.colorScheme.topAppBarContent,
        )
    }
)

/**
 * Создает кнопку "Отменить" для использования в [TopBar].
 *
 * @param onClick Обработчик нажатия, вызывается при взаимодействии с кнопкой.
 * @return Настроенный [TopAppBarAction].
 */
@Composable
fun TopBarCancelIcon(onClick: () -> Unit) = TopAppBarAction(
    onClick = onClick,
    icon = {
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = "Отменить",
            tint = MaterialTheme.colorScheme.topAppBarContent,
        )
    }
)

/**
 * Создает кнопку "Выйти" для использования в [TopBar].
 *
 * @param onClick Обработчик нажатия, вызывается при взаимодействии с кнопкой.
 * @return Настроенный [TopAppBarAction].
 */
@Composable
fun TopBarLogoutIcon(onClick: () -> Unit) = TopAppBarAction(
    onClick = onClick,
    icon = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.Logout,
            contentDescription = "Выйти",
            tint = MaterialTheme.colorScheme.topAppBarContent,
        )
    }
)

// ==================== РАЗМЕЩЕНИЕ ACTIONS НА TOPBAR ====================

/**
 * Функция для передачи списка [TopAppBarAction] в параметр `start` или `end` [TopBar].
 *
 * Применяет стандартный отступ [TopSpacerExtraSmall] между действиями.
 * Упрощает создание разметки, когда нужно передать несколько кнопок.
 *
 * ## Пример использования
 * ```kotlin
 * TopBar(
 *     end = {
 *         TopBarActions(
 *             TopBarSearchIcon { /* ... */ },
 *             TopBarCancelIcon { /* ... */ }
 *         )
 *     }
 * )
 * ```
 *
 * @param actions Массив действий для размещения на TopBar.
 */
@Composable
fun TopBarActions(vararg actions: TopAppBarAction) {
    // spacedBy puts TopSpacerExtraSmall only between neighbouring children, never before the first
    // or after the last. So a single action gets no gap, and an empty call renders an empty Row.
    Row(horizontalArrangement = Arrangement.spacedBy(TopSpacerExtraSmall)) {
        // Actions are laid out in the order they are passed. In a right-to-left layout the Row
        // mirrors that order, just as the auto-mirrored back and logout icons flip.
        actions.forEach {
            // Each icon lambda emits its content straight into the Row. If one lambda emits
            // several nodes, each becomes a separate child and gets the same gap.
            it.icon()
        }
    }
}

@Preview
@Composable
private fun TopBarActionsPreview(content: @Composable () -> Unit) {
    // The icon tints read MaterialTheme.colorScheme, so without IndorCuratorTheme they would come from the
    // default scheme rather than the app's topAppBarContent and systemUIContent values.
    IndorCuratorTheme {
        // The back action in start uses the systemUIContent tint, while actions passed through
        // content usually use topAppBarContent. This shows both tints on one bar.
        TopBar(
            start = {
                TopBarActions(
                    TopBarBackIcon { },
                )
            },
            center = { Text("1") },
            end = content,
        )
    }
}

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
