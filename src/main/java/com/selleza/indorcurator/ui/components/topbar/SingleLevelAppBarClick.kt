/*
 * No-op back-click handler for the single-level bar, passed as its onBackClick.
 */
package com.selleza.indorcurator.ui.components.topbar

internal object SingleLevelAppBarClick : Function0<Unit> {
    // Intentionally empty.
    override operator fun invoke() {
    }
}
