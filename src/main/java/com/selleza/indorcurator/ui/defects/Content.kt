package com.selleza.indorcurator.ui.defects

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/**
 * The screen content of one defect destination, composed for its back stack entry.
 */
interface Content {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry)
}
