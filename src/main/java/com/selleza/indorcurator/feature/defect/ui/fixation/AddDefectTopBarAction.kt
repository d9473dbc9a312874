/*
 * Private singleton no-argument callback; invoking it does nothing at all.
 */
package com.selleza.indorcurator.feature.defect.ui.fixation

private object AddDefectTopBarAction : () -> Unit {
    override fun invoke() {
        // Пустое действие
    }
}
