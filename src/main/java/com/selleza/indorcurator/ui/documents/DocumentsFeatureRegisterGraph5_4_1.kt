/*
 * Configures a navigation call to pop the back stack up to prevRoute.
 */
package com.selleza.indorcurator.ui.documents

import androidx.navigation.NavOptionsBuilder

internal class DocumentsFeatureRegisterGraph5_4_1(
    private val prevRoute: String,
) : (NavOptionsBuilder) -> Unit {
    override fun invoke(navOptionsBuilder: NavOptionsBuilder) {
        navOptionsBuilder.popUpTo(prevRoute) {
            // Inclusive also removes prevRoute's own entry, not just those above it.
            inclusive = true
        }
    }
}
