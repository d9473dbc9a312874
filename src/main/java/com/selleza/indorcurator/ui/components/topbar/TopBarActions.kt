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
