/*
 * Maps each defect elimination status to a theme colour. The when has no else branch, so adding a
 * new status to the enum breaks compilation here until that status is given a colour.
 */
package com.selleza.indorcurator.feature.defect.ui.common

import androidx.compose.ui.graphics.Color
import com.selleza.indorcurator.model.enums.DefectEliminationStatus
import com.selleza.indorcurator.ui.theme.curatorGrayL30
import com.selleza.indorcurator.ui.theme.curatorGreenL40
import com.selleza.indorcurator.ui.theme.curatorRedL30
import com.selleza.indorcurator.ui.theme.curatorYellowL40

fun getStatusColor(defectStatus: DefectEliminationStatus): Color = when (defectStatus) {
    DefectEliminationStatus.ELIMINATED -> curatorGrayL30
    DefectEliminationStatus.OVERDUE -> curatorRedL30
    DefectEliminationStatus.PRESENT -> curatorGreenL40
    DefectEliminationStatus.ELIMINATE_TODAY -> curatorYellowL40
}
