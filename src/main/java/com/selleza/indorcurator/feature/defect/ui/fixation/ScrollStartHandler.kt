/*
 * Sends the StartScrolling intent to reduce each time this no-argument callback is invoked.
 */
package com.selleza.indorcurator.feature.defect.ui.fixation

internal class ScrollStartHandler(
    private val reduce: (DefectFixationIntent) -> Unit
) : () -> Unit {
    override fun invoke() {
        reduce(DefectFixationIntent.StartScrolling)
    }
}
