/*
 * Callback used as a (String) -> Unit that writes each chosen maintenance level into the Compose
 * state it wraps.
 */
package com.selleza.indorcurator.feature.document.ui.typeCard

import androidx.compose.runtime.MutableState

internal class MaintenanceLevelSelector(private val selectedMaintenanceLevel: MutableState<String>) :
    (String) -> Unit {

    override fun invoke(it: String) {
        selectedMaintenanceLevel.value = it
    }
}
