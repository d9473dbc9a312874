/*
 * Supplies the constant 35 as the km provider for MapInterfaceLambda13.
 */
package com.selleza.indorcurator.feature.navigation.ui.screen

internal object MapInterfaceLambda13Value1 : () -> Int {
    override fun invoke(): Int = 35
}
