/*
 * Converts each incoming license string, which may be null, to license data through the license
 * system and forwards the result in arrival order.
 */
package com.selleza.indoractivation.main

import com.selleza.indoractivation.api.LicenseData
import kotlinx.coroutines.flow.FlowCollector

internal class LicenseDataCollector(
    private val collector: FlowCollector<LicenseData?>,
    private val system: LicenseSystem
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        collector.emit(system.toLicenseData(value))
    }
}
