package com.selleza.indorcurator.feature.defect.ui.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import com.selleza.indorcurator.model.enums.DefectEliminationStatus
import com.selleza.indorcurator.ui.R

/**
 * Возвращает соответствующую иконку для данного статуса устранения дефекта.
 *
 * @param defectStatus Статус устранения дефекта.
 * @return `Painter`, представляющий иконку для заданного статуса.
 */
@Composable
fun getStatusIcon(defectStatus: DefectEliminationStatus): Painter = when (defectStatus) {

    // The when has no else branch, so a new DefectEliminationStatus value will not compile until
    // it is given an icon here.
    DefectEliminationStatus.ELIMINATED -> painterResource(R.drawable.ic_eliminated)
    
    DefectEliminationStatus.OVERDUE -> painterResource(R.drawable.ic_overdue)
    
    DefectEliminationStatus.PRESENT -> painterResource(R.drawable.ic_present)
    
    DefectEliminationStatus.ELIMINATE_TODAY -> painterResource(R.drawable.ic_eliminated_today)
}
