/*
 * Wraps a stream of optional license strings so that collectors receive license data instead; a
 * LicenseDataCollector made for each collect call does the conversion.
 */
package com.selleza.indoractivation.main

import com.selleza.indoractivation.api.LicenseData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class LicenseDataFlow(
    private val upstream: Flow<String?>,
    private val system: LicenseSystem
): Flow<LicenseData?> {
    override suspend fun collect(collector: FlowCollector<LicenseData?>) {
        upstream.collect(LicenseDataCollector(collector, system))
    }
}
