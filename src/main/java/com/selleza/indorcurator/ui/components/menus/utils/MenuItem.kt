package com.selleza.indorcurator.ui.components.menus.utils

/**
 * Data class that represents up a menu item
 *
 * @property name a name of the menu
 * @property onClick what to perform if click
 */
data class MenuItem(
    val name: String,
    val onClick: () -> Unit,
)
