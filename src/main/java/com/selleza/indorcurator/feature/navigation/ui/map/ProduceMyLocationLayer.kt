/*
 * Builds an osmdroid my-location overlay fed by a caller-supplied location getter instead of a
 * system provider. A remembered adapter stores the consumer the overlay registers once
 * enableMyLocation starts it. An effect keyed on the latest location then pushes each new value to
 * that consumer. The overlay is built once inside produceState, so callers get null until the
 * producer has run.
 */
package com.selleza.indorcurator.feature.navigation.ui.map

import android.graphics.Bitmap
import android.location.Location
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext
import com.selleza.common.utils.vectorDrawableToBitmap
import com.selleza.indorcurator.ui.R
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.mylocation.IMyLocationConsumer
import org.osmdroid.views.overlay.mylocation.IMyLocationProvider
import org.osmdroid.views.overlay.mylocation.MyLocationNewOverlay

@Composable
fun getLocationOverlay(
    map: MapView,
    getLocation: () -> Location?
): State<MyLocationNewOverlay?> {
    // getLocation runs on every recomposition, but the effect below restarts only when this key
    // value changes.
    val locationState = rememberUpdatedState(getLocation())
    val consumerState = remember { mutableStateOf<IMyLocationConsumer?>(null) }
    // Provider that only keeps the overlay's consumer; locations are pushed from the effect below.
    val adapter = remember {
        object : IMyLocationProvider {
            override fun startLocationProvider(myLocationConsumer: IMyLocationConsumer?): Boolean {
                consumerState.value = myLocationConsumer
                return true
            }

            override fun stopLocationProvider() {}
            override fun getLastKnownLocation(): Location? = getLocation()
            override fun destroy() {}
        }
    }
    LaunchedEffect(locationState.value) {
        // Until the overlay has started the provider, the consumer is null and the push is
        // skipped.
        consumerState.value?.onLocationChanged(locationState.value, adapter)
    }

    val context = LocalContext.current
    val bitmapArrow: Bitmap = remember { vectorDrawableToBitmap(context, R.drawable.direction_arrow) }
    val bitmapPerson: Bitmap = remember { vectorDrawableToBitmap(context, org.osmdroid.library.R.drawable.person) }
    // The adapter is remembered, so this key stays fixed and the overlay is created once.
    return produceState(null, adapter) {
        value = MyLocationNewOverlay(adapter, map)
            .apply {
                setDirectionArrow(bitmapPerson, bitmapArrow)
                setDrawAccuracyEnabled(true)
                // The first-fix callback may run off the main thread, so following is posted to
                // the map view's queue.
                runOnFirstFix { map.post { enableFollowLocation() } }
                enableMyLocation()
            }
    }
}
