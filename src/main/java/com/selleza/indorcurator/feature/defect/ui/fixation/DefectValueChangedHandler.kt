/*
 * Handler that wraps each edited defect value string in a DefectValueChanged intent for reduce.
 */
package com.selleza.indorcurator.feature.defect.ui.fixation

internal class DefectValueChangedHandler(
    private val reduce: (DefectFixationIntent) -> Unit,
) : (String) -> Unit {
    override fun invoke(value: String) {
        reduce(DefectFixationIntent.DefectValueChanged(value))
    }
}
