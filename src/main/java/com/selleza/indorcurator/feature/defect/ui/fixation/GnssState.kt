/*
 * Models a location fix for the UI as hidden, loading with the best result so far, done, or failed
 * with a cause. Only Loading and Error set a title.
 */
package com.selleza.indorcurator.feature.defect.ui.fixation

import com.selleza.indorcurator.feature.defect.domain.fixation.model.GnssResult

sealed class GnssState(val title: String? = null) {

    object Hidden : GnssState()

    data class Loading(val bestLocation: GnssResult?) :
        GnssState(title = "Определяем местоположение")

    data class Done(val location: GnssResult) :
        GnssState()

    data class Error(val cause: String) :
        GnssState(title = "Местоположение не определено")
}
