/*
 * Stateless provider returning the constant text "0+85" on every call.
 */
package com.selleza.indorcurator.feature.navigation.ui.screen

internal object MapInterfaceLambda6Item1 : () -> String {
    override fun invoke(): String = "0+85"
}
