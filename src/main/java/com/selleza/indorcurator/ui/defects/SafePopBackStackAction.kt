/*
 * Wraps safePopBackStack on a held NavController as a no-argument function object for () -> Unit
 * callbacks.
 */
package com.selleza.indorcurator.ui.defects

import androidx.navigation.NavController
import com.selleza.common.utils.safePopBackStack

internal class SafePopBackStackAction(
    private val navController: NavController
) : () -> Unit {
    override fun invoke() = navController.safePopBackStack()
}
