/*
 * Handler that wraps each picked LocalDate in an OnDateChanged intent and forwards it to reduce.
 */
package com.selleza.indorcurator.feature.defect.ui.fixation

import java.time.LocalDate

internal class OnDateChangedHandler(
    private val reduce: (DefectFixationIntent) -> Unit,
) : (LocalDate) -> Unit {
    override fun invoke(value: LocalDate) {
        reduce(DefectFixationIntent.OnDateChanged(value))
    }
}
