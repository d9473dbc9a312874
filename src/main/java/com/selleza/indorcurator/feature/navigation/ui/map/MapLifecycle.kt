/*
 * Builds one osmdroid MapView with DPI-scaled tiles, no map repetition and a zoom cap, and binds
 * it to the host lifecycle. rememberMapViewWithLifecycle creates the view, then gets an observer
 * from rememberMapLifecycleObserver keyed on that view. It registers the observer for as long as
 * the current lifecycle stays the same.
 */
package com.selleza.indorcurator.feature.navigation.ui.map

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.selleza.indorcurator.R
import org.osmdroid.views.MapView

const val MAP_VIEW_MAX_ZOOM_LEVEL = 22.0

@Composable
internal fun rememberMapViewWithLifecycle(): MapView {
    val context = LocalContext.current
    // remember keeps one view across recompositions, so the view is not rebuilt on every
    // recomposition.
    val mapView = remember {
        MapView(context).apply {
            id = R.id.map
            setTilesScaledToDpi(true)
            clipToOutline = true
            isHorizontalMapRepetitionEnabled = false
            isVerticalMapRepetitionEnabled = false
            maxZoomLevel = MAP_VIEW_MAX_ZOOM_LEVEL
        }
    }

    val lifecycleObserver = rememberMapLifecycleObserver(mapView)
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on lifecycle: a new owner triggers onDispose on the old one before re-adding.
    DisposableEffect(lifecycle) {
        lifecycle.addObserver(lifecycleObserver)
        onDispose {
            lifecycle.removeObserver(lifecycleObserver)
        }
    }
    return mapView
}

// Forwards lifecycle events of the host to the map view.
@Composable
internal fun rememberMapLifecycleObserver(mapView: MapView): LifecycleEventObserver =
    remember(mapView) {
        LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> mapView.onResume()
                Lifecycle.Event.ON_PAUSE -> mapView.onPause()
                Lifecycle.Event.ON_DESTROY -> mapView.onDetach()
                else -> {}
            }
        }
    }
