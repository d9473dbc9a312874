/*
 * Saves the lower bound of the defect detection date filter into the persisted DataStore
 * preferences, leaving other fields unchanged.
 */
package com.selleza.indorcurator.feature.defect.domain.filter.usecase

import androidx.datastore.core.DataStore
import com.selleza.indorcurator.DefectListFilter
import java.time.ZonedDateTime

class UpdateDetectionDateFromUseCase(
    private val store: DataStore<DefectListFilter.Preferences>,
) {

    suspend operator fun invoke(date: ZonedDateTime) {
        // toEpochSecond drops fractions of a second, so a time of 12:00:00.750 is stored as a
        // millisecond value ending in 000.
        store.updateData { pref ->
            val builder = pref.toBuilder()
            // Stored as epoch milliseconds
            builder.detectionDateFromTs = date.toEpochSecond() * 1000
            builder.build()
        }
    }
}
