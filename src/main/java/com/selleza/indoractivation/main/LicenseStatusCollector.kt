/*
 * Translates each license status read from the stored preferences into the public API's license
 * status and emits it downstream, one output per input, keeping order.
 */
package com.selleza.indoractivation.main

import com.selleza.indoractivation.LicensePreferences
import com.selleza.indoractivation.api.LicenseStatus
import kotlinx.coroutines.flow.FlowCollector

internal class LicenseStatusCollector(
    private val collector: FlowCollector<LicenseStatus>
) : FlowCollector<LicensePreferences.LicenseStatus> {
    override suspend fun emit(value: LicensePreferences.LicenseStatus) {
        collector.emit(
            value.toApiLicenseStatus()
        )
    }
}
