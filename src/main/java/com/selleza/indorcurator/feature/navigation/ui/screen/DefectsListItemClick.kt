/*
 * Click callback for one defect row; it passes the defect entity's id to onDefectItemClick.
 */
package com.selleza.indorcurator.feature.navigation.ui.screen

import com.selleza.indorcurator.ui.model.defect.DomainDefect

internal class DefectsListItemClick(
    private val onDefectItemClick: (Int) -> Unit,
    private val defect: DomainDefect
) : () -> Unit {
    override fun invoke() {
        onDefectItemClick(defect.entity.id)
    }
}
