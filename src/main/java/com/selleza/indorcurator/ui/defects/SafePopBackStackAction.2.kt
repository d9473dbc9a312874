package com.selleza.indorcurator.ui.defects

import androidx.navigation.NavController
import com.selleza.common.utils.safePopBackStack

/**
 * Wraps safePopBackStack so it fits a () -> Unit callback.
 */
class SafePopBackStackAction(private val navController: NavController) : () -> Unit {
    override fun invoke() {
        navController.safePopBackStack()
    }
}
