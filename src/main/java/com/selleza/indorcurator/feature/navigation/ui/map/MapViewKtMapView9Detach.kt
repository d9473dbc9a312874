/*
 * Function object that calls onDetach on whichever MapView it receives.
 */
package com.selleza.indorcurator.feature.navigation.ui.map

import org.osmdroid.views.MapView

internal object MapViewKtMapView9Detach : (MapView) -> Unit {
    override fun invoke(it: MapView) = it.onDetach()
}
