/*
 * Builds a Material 3 Shapes set with 4, 8 and 16 dp rounded corners; sizes not passed keep
 * library defaults.
 */
package com.selleza.indorcurator.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Shapes
import androidx.compose.ui.unit.dp

val Shapes = Shapes(
    small = RoundedCornerShape(4.dp),
    medium = RoundedCornerShape(8.dp),
    large = RoundedCornerShape(16.dp)
)
