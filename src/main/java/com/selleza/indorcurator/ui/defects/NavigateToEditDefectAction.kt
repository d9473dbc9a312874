/*
 * Navigation callback that takes a defect id and opens the edit screen whose route is built from
 * that id.
 */
package com.selleza.indorcurator.ui.defects

import androidx.navigation.NavHostController

class NavigateToEditDefectAction(
    private val navController: NavHostController,
) : (Int) -> Unit {
    override fun invoke(id: Int) {
        navController.navigate(DefectFeature.DefectNavigation.EditDefectScreen.routeTo(id))
    }
}
