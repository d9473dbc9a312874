/*
 * Dispose result that unregisters the given observer from its lifecycle when the effect ends, like
 * an onDispose block.
 */
package com.selleza.indorcurator.feature.navigation.ui.map

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

internal class MapViewKtMapView3OnDispose(
    private val owner: Lifecycle,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {
    override fun dispose() {
        owner.removeObserver(observer)
    }
}
