/*
 * Holds the outcome of the last sync run, its timings, scenario position and sync options; every
 * field has a default, so LastSyncInfo() gives an empty record.
 */
package com.selleza.indorcurator.store.preferences.sync

import java.util.Date

data class LastSyncInfo(
    val startDate: Date? = null,
    val finishDate: Date? = null,
    val isSuccess: Boolean = false,
    val errorMsg: String? = null,
    val scenarioName: String? = null,
    val hasPrimarySyncSucceed: Boolean = false,
    val scenarioId: Int = 0,
    val lastStep: Int = 0,
    val lastSuccessEntityCode: Int = 0,
    val syncHistory: String = "",
    val requiresBatteryNotLow: Boolean = false,
    val period: AvailablePeriod = AvailablePeriod.FIFTEEN_MINUTES
) {
    /**
     * The text shows only some fields, leaving out syncHistory, requiresBatteryNotLow and period;
     * trimIndent removes the shared indentation, so each line begins with its | character.
     */
    override fun toString(): String {
        return """
        |<LastSyncInfo> {
        |  startDate: $startDate,
        |  finishDate: $finishDate,
        |  isSuccess: $isSuccess,
        |  scenario: $scenarioName,
        |  errorMsg: "$errorMsg",
        |  scenarioName: $scenarioName,
        |  hasPrimarySyncSucceed: $hasPrimarySyncSucceed,
        |---------------
        |  scenarioId: $scenarioId,
        |  lastStep: $lastStep,
        |  lastSuccessEntityCode: $lastSuccessEntityCode
        |}
        """.trimIndent()
    }
}
