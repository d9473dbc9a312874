/*
 * Supplies the constant 35 as the km provider for MapInterfaceLambda12.
 */
package com.selleza.indorcurator.feature.navigation.ui.screen

internal object MapInterfaceLambda12Value1 : () -> Int {
    override fun invoke(): Int = 35
}
