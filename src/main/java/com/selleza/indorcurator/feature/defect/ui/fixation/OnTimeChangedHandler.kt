/*
 * Handler that wraps each picked LocalTime in an OnTimeChanged intent and forwards it to reduce.
 */
package com.selleza.indorcurator.feature.defect.ui.fixation

import java.time.LocalTime

internal class OnTimeChangedHandler(
    private val reduce: (DefectFixationIntent) -> Unit,
) : (LocalTime) -> Unit {
    override fun invoke(value: LocalTime) {
        reduce(DefectFixationIntent.OnTimeChanged(value))
    }
}
