package com.selleza.indoractivation.main

import com.selleza.indoractivation.api.Feature
import com.selleza.indoractivation.api.LicenseData
import kotlinx.coroutines.flow.FlowCollector

internal class FeatureAllowedCollector(
    private val collector: FlowCollector<Boolean>,
    private val system: LicenseSystem,
    private val feature: Feature
): FlowCollector<LicenseData?> {
    override suspend fun emit(value: LicenseData?) {
        // The bundle name starts with the product name; cut that many characters off
        val bundle = value?.bundle?.drop(system.productName.length)
        // A null license reaches isFeatureAllowed as a null bundle; a bundle no longer than
        // productName becomes empty.
        collector.emit(system.isFeatureAllowed(feature, bundle))
    }
}
