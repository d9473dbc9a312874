/*
 * Defines a fixed palette of Compose colors as top-level constants, plus two snackbar colors that
 * reuse existing palette entries instead of new values. No state is held and no call order
 * applies.
 */
package com.selleza.indorcurator.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Color(Long) reads each literal as 0xAARRGGBB, so the FF prefix on every entry here gives full
 * opacity.
 */
val curatorBlueL20 = Color(0xFFCCE9F7)
val curatorBlueL30 = Color(0xFF99C7DD)
val curatorBlueL40 = Color(0xFF0092D7)
val curatorBlueL70 = Color(0xFF004363)

/**
 * Same ARGB value as curatorBlueD40, so the two render identically.
 */
val curatorBlueD20 = Color(0xFF0285C5)
val curatorBlueD30 = Color(0xFF1E9DD9)
val curatorBlueD40 = Color(0xFF0285C5)
val curatorBlueD70 = Color(0xFF0C3B59)

val curatorOrangeL20 = Color(0xFFFFBA7B)
val curatorOrangeL40 = Color(0xFFEE7D18)

val curatorOrangeD10 = Color(0xFFFAF1E8)
val curatorOrangeD20 = Color(0xFFFFA85A)
val curatorOrangeD40 = Color(0xFFD26A0D)

val curatorRedL20 = Color(0xFFF7D3D3)
val curatorRedL30 = Color(0xFFEB3636)
val curatorRedL40 = Color(0xFFD42424)

val curatorRedD20 = Color(0xFFEDBCBC)
val curatorRedD40 = Color(0xFFC31E1E)

val curatorGrayL10 = Color(0xFFF2F5FC)
val curatorGrayL20 = Color(0xFFE0E6F4)
val curatorGrayL30 = Color(0xFFA0A2A7)
val curatorGrayL40 = Color(0xFF64646D)
val curatorGrayL70 = Color(0xFF41454F)

val curatorGrayD20 = Color(0xFF9AA0B2)
val curatorGrayD30 = Color(0xFF8C92A4)
val curatorGrayD40 = Color(0xFF565B69)
val curatorGrayD60 = Color(0xFF373B46)
val curatorGrayD70 = Color(0xFF292E39)

val curatorBlack20 = Color(0xFF111623)
/**
 * Pure opaque black, unlike curatorBlack20, which has small non-zero red, green and blue parts.
 */
val curatorBlack30 = Color(0xFF000000)
val curatorWhite = Color(0xFFFFFFFF)

val curatorYellowL40 = Color(0xFFE6B60B)
val curatorYellowL50 = Color(0xFFC6FF00)

val curatorRed300 = Color(0xFFE57373)
val curatorRed500 = Color(0xFFF44336)
val curatorRed700 = Color(0xFFD32F2F)
val curatorRed900 = Color(0xFFB71C1C)

val curatorGreenL40 = Color(0xFF72C108)
val curatorGreenL50 = Color(0xFF26C207)

val curatorGreenD50 = Color(0xFF4CAF50)

val curatorPolyline = Color(0xFF8483E8)

val curatorPolygonOutline = Color(0xFF4027DA)
val curatorPolygonFill = Color(0xFF2B27DA)

val curatorAnimation = Color(0xFF40E0D0)

/**
 * These are aliases holding the same Color values as curatorRedL40 and curatorWhite, so editing
 * those entries changes the snackbar colors too.
 */
val ErrorSnackBarBackgroundColor = curatorRedL40
val ErrorSnackBarTextColor = curatorWhite
