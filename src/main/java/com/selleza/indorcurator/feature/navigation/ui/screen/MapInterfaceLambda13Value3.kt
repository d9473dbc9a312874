/*
 * Supplies fixed controlled-section text for MapInterfaceLambda13's CurrentRoad call.
 */
package com.selleza.indorcurator.feature.navigation.ui.screen

internal object MapInterfaceLambda13Value3 : () -> String {
    override fun invoke(): String = "Комсомольский -> ОХ -> Полностью"
}
