/*
 * Turns a stream of license data into a stream of booleans saying whether one feature is allowed,
 * mapping each value as it arrives.
 */
package com.selleza.indoractivation.main

import com.selleza.indoractivation.api.Feature
import com.selleza.indoractivation.api.LicenseData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FeatureAllowedFlow(
    private val upstream: Flow<LicenseData>,
    private val system: LicenseSystem,
    private val feature: Feature
): Flow<Boolean> {
    /**
     * Each collect call subscribes to the upstream again, with its own wrapping collector.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(FeatureAllowedCollector(collector, system, feature))
    }
}
