/*
 * Returns a no-argument click lambda that logs the defect id, then forwards it.
 */
package com.selleza.indorcurator.feature.defect.ui.card

import android.util.Log

private fun defectIdClickAction(
    defectId: Int,
    onDefectClick: (Int) -> Unit
) = {
    Log.d("defectId", defectId.toString())
    onDefectClick(defectId)
}
