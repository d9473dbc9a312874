/*
 * Turns a clicked group id into a ConstructionElementGroupChanged intent and passes it to reduce,
 * without changing or checking the id.
 */
package com.selleza.indorcurator.feature.defect.ui.fixation

internal class ConstructionElementGroupHandler(
    private val reduce: (DefectFixationIntent) -> Unit
) : (Int) -> Unit {
    override fun invoke(clickedGroupId: Int) {
        reduce(DefectFixationIntent.ConstructionElementGroupChanged(clickedGroupId))
    }
}
