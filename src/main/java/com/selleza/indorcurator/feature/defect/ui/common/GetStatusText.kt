package com.selleza.indorcurator.feature.defect.ui.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.selleza.indorcurator.R
import com.selleza.indorcurator.model.enums.DefectEliminationStatus

/**
 * Возвращает локализованный текст для данного статуса устранения дефекта.
 *
 * @param defectStatus Статус устранения дефекта.
 * @param eliminationDate Дата устранения дефекта в виде строки, если дефект был устранен.
 * @return Локализованный текст, описывающий статус дефекта. Если дефект был устранен и предоставлена дата,
 * возвращаемый текст будет включать дату устранения.
 */
@Composable
fun getStatusText(
    defectStatus: DefectEliminationStatus,
    eliminationDate: String?
) = when (defectStatus) {

    // Only ELIMINATED can show a date: a non-null date is appended unformatted after ": ", and a
    // null date leaves the bare label. The other statuses ignore eliminationDate.
    DefectEliminationStatus.ELIMINATED -> stringResource(R.string.eliminated) + if (eliminationDate != null) ": $eliminationDate" else ""
    
    DefectEliminationStatus.OVERDUE -> stringResource(R.string.overdue)
    
    DefectEliminationStatus.PRESENT -> stringResource(R.string.present)
    
    DefectEliminationStatus.ELIMINATE_TODAY -> stringResource(R.string.eliminate_today)
}
