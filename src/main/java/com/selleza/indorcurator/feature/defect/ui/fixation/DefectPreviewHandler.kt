/*
 * Sends the PreviewDefect intent to reduce each time this no-argument callback is invoked.
 */
package com.selleza.indorcurator.feature.defect.ui.fixation

internal class DefectPreviewHandler(
    private val reduce: (DefectFixationIntent) -> Unit
) : () -> Unit {
    override fun invoke() {
        reduce(DefectFixationIntent.PreviewDefect)
    }
}
