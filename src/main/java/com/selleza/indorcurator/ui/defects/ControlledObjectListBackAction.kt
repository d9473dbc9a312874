/*
 * Back handler for the controlled object list that pops the navigation back stack through
 * safePopBackStack.
 */
package com.selleza.indorcurator.ui.defects

import androidx.navigation.NavController

import com.selleza.common.utils.safePopBackStack

class ControlledObjectListBackAction(
    private val navController: NavController
) : () -> Unit {
    override fun invoke() {
        navController.safePopBackStack()
    }
}
