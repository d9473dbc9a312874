/*
 * Returns a callback that records the chosen defect type and then leaves the screen. The scenario
 * decides where the type goes, and the back stack is popped in both cases.
 */
package com.selleza.indorcurator.ui.defects

import androidx.navigation.NavHostController
import com.selleza.common.utils.safePopBackStack
import com.selleza.indorcurator.feature.defect.ui.fixation.DefectFixationIntent
import com.selleza.indorcurator.feature.defect.ui.fixation.DefectFixationViewModel
import com.selleza.indorcurator.feature.defect.ui.type.SelectDefectTypeViewModel

internal fun SelectDefectTypeAction(
    scenario: DefectFeatureScenario,
    viewModel: SelectDefectTypeViewModel,
    defectFixationViewModel: DefectFixationViewModel?,
    navController: NavHostController,
): (typeId: Int) -> Unit = { selectedType ->
    if (scenario == DefectFeatureScenario.FROM_FILTER) {
        // In the filter scenario, the type is stored through the type view model.
        viewModel.updateDefectTypeInDataStore(selectedType)
    } else {
        // Otherwise the type goes to the fixation view model. If that view model is null, the type
        // is dropped, but the screen still closes.
        defectFixationViewModel?.reduce(DefectFixationIntent.DefectTypeChanged(selectedType))
    }
    navController.safePopBackStack()
}
