/*
 * Holds a composable rendering TwoColorsTextWrapper with a fixed label and date.
 */
package com.selleza.indorcurator.ui.components.layouts

import androidx.compose.runtime.Composable

internal val lambda1 =
    @Composable {
        TwoColorsTextWrapper(name = "Начата:", value = "10.04.2023")
    }
