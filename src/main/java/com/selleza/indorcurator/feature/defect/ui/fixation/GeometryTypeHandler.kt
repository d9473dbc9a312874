/*
 * Forwards the isPoint flag, wrapped in a GeometryTypeChanged intent, to reduce whenever the
 * callback fires.
 */
package com.selleza.indorcurator.feature.defect.ui.fixation

internal class GeometryTypeHandler(
    private val reduce: (DefectFixationIntent) -> Unit
) : (Boolean) -> Unit {
    override fun invoke(isPoint: Boolean) {
        reduce(DefectFixationIntent.GeometryTypeChanged(isPoint))
    }
}
