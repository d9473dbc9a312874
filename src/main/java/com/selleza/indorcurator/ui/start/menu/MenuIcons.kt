package com.selleza.indorcurator.ui.start.menu

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/**
 * Placeholder icons of the menu buttons: one solid shape each on a 24x24 grid, tinted by Icon.
 */
private fun menuIcon(name: String, shape: PathBuilder.() -> Unit): ImageVector =
    ImageVector.Builder(name, 24.dp, 24.dp, 24f, 24f)
        .apply { path(fill = SolidColor(Color.Black), pathBuilder = shape) }
        .build()

/** A triangle pointing up, like a direction arrow. */
val Navigation: ImageVector = menuIcon("Navigation") { moveTo(12f, 2f); lineTo(21f, 22f); lineTo(3f, 22f); close() }

/** A diamond. */
val DefectIcon: ImageVector = menuIcon("Defect") { moveTo(12f, 2f); lineTo(22f, 12f); lineTo(12f, 22f); lineTo(2f, 12f); close() }

/** An upright rectangle, like a page. */
val Normative: ImageVector = menuIcon("Normative") { moveTo(5f, 2f); lineTo(19f, 2f); lineTo(19f, 22f); lineTo(5f, 22f); close() }

/** A wide rectangle, like a form. */
val Prescription: ImageVector = menuIcon("Prescription") { moveTo(2f, 6f); lineTo(22f, 6f); lineTo(22f, 18f); lineTo(2f, 18f); close() }
