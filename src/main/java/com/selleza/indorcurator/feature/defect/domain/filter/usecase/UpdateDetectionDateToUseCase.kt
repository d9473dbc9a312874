/*
 * Saves the upper bound of the defect detection date filter into the persisted DataStore
 * preferences, leaving other fields unchanged.
 */
package com.selleza.indorcurator.feature.defect.domain.filter.usecase

import androidx.datastore.core.DataStore
import com.selleza.indorcurator.DefectListFilter
import java.time.ZonedDateTime

class UpdateDetectionDateToUseCase(
    private val store: DataStore<DefectListFilter.Preferences>,
) {

    suspend operator fun invoke(date: ZonedDateTime) {
        // Only the instant counts: the zone of date is folded into epoch seconds, and sub-second
        // parts are lost before the multiplication.
        store.updateData { pref ->
            val builder = pref.toBuilder()
            // Stored as epoch milliseconds
            builder.detectionDateToTs = date.toEpochSecond() * 1000
            builder.build()
        }
    }
}
