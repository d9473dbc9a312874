/*
 * Exposes the stored preference license status stream as API license statuses; each collect call
 * wraps the downstream collector in a LicenseStatusCollector that converts every value.
 */
package com.selleza.indoractivation.main

import com.selleza.indoractivation.LicensePreferences
import com.selleza.indoractivation.api.LicenseStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class LicenseStatusFlow(
    private val upstream: Flow<LicensePreferences.LicenseStatus>
): Flow<LicenseStatus> {
    override suspend fun collect(collector: FlowCollector<LicenseStatus>) {
        upstream.collect(LicenseStatusCollector(collector))
    }
}
