/*
 * Sealed set of user actions from the location settings screen; dropdown variants carry the chosen
 * value as text, button clicks carry nothing.
 */
package com.selleza.indorcurator.ui.settings.map

sealed class LocationScreenIntent {
    object OnLocationButtonClick : LocationScreenIntent()
    data class OnIntervalDropdownClick(val interval: String) : LocationScreenIntent()
    data class OnStartDiapasonDropdownClick(val timeHours: String) : LocationScreenIntent()
    data class OnEndDiapasonDropdownClick(val timeHours: String) : LocationScreenIntent()
    object OnWorkIntervalButtonClick : LocationScreenIntent()
}
