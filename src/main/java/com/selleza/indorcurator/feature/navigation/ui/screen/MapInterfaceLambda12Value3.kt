/*
 * Supplies fixed controlled-section text for MapInterfaceLambda12's CurrentRoad call.
 */
package com.selleza.indorcurator.feature.navigation.ui.screen

internal object MapInterfaceLambda12Value3 : () -> String {
    override fun invoke(): String = "Комсомольский -> ОХ -> Полностью"
}
