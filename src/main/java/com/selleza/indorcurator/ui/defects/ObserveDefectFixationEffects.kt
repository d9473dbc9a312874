/*
 * Collects the view model's effects until the calling coroutine is cancelled. On defect creation
 * it leaves the fixation flow, and every other effect is ignored.
 */
package com.selleza.indorcurator.ui.defects

import androidx.navigation.NavHostController
import com.selleza.common.utils.safePopBackStack
import com.selleza.indorcurator.feature.defect.ui.fixation.DefectFixationEffect
import com.selleza.indorcurator.feature.defect.ui.fixation.DefectFixationViewModel

internal suspend fun ObserveDefectFixationEffects(
    vm: DefectFixationViewModel,
    navController: NavHostController
) {
    vm.effects.collect { effect ->
        when (effect) {
            is DefectFixationEffect.OnDefectCreated -> {
                // Popping to the previous destination inclusively drops two entries: a stack A, B,
                // Fixation ends at A.
                val popTo = navController.previousBackStackEntry!!.destination.id
                navController.safePopBackStack(popTo, true)
            }
            else -> {}
        }
    }
}
