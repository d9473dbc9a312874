/*
 * Chooses which location provider to resolve from the Koin scope by checking platform services in
 * a fixed order: Huawei Mobile Services first, then Google Play services, otherwise plain GPS.
 * Each choice is a named LocationProvider binding, so the scope must define the HMS, FUSED and GPS
 * qualifiers.
 */
package com.selleza.common.services.location.data.providers

import android.content.Context
import android.util.Log
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.huawei.hms.api.HuaweiApiAvailability
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

fun Scope.getBestProvider(context: Context): LocationProvider {
    val huaweiAvailable = HuaweiApiAvailability.getInstance()

    val huaweiStatus = huaweiAvailable.isHuaweiMobileServicesAvailable(context)

    // Huawei is checked first, so a device reporting both services gets the HMS provider; its
    // status is compared with Google's ConnectionResult.SUCCESS constant.
    if (huaweiStatus == ConnectionResult.SUCCESS) {
        Log.d("GetBestProvider", "Huawei services is available")
        return get<LocationProvider>(named("HMS"))
    }

    val googleAvailable = GoogleApiAvailability.getInstance()
    val googleStatus = googleAvailable.isGooglePlayServicesAvailable(context)

    if (googleStatus == ConnectionResult.SUCCESS) {
        Log.d("IndorCurator", "Google play services is available")
        return get<LocationProvider>(named("FUSED"))
    }

    // Reached whenever neither status equals SUCCESS, not only when services are absent.
    Log.d("IndorCurator", "Google play services is NOT available")
    return get<LocationProvider>(named("GPS"))
}
