/*
 * Stateless provider returning one fixed label string on every call.
 */
package com.selleza.indorcurator.feature.navigation.ui.screen

internal object MapInterfaceLambda6Item2 : () -> String {
    override fun invoke(): String = "Бордюры"
}
