package com.selleza.indorcurator.feature.navigation.ui.map

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

// Grows the radius scale from 0 to 1 in small steps every 50 ms.
internal fun mapViewKtMapView2RadiusScaleFlow(): Flow<Float> = flow {
    var radius = 0f
    // About 40 steps of 0.025, roughly 2 s; each emission waits 50 ms first.
    while (radius < 1f) {
        radius += 0.025f
        delay(50)
        emit(radius)
    }
}
