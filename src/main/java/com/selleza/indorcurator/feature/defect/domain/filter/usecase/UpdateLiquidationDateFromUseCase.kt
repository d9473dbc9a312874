/*
 * Updates only the lower liquidation-date bound in the stored filter and leaves every other
 * preference as it was.
 */
package com.selleza.indorcurator.feature.defect.domain.filter.usecase

import androidx.datastore.core.DataStore
import com.selleza.indorcurator.DefectListFilter
import java.time.ZonedDateTime

class UpdateLiquidationDateFromUseCase (
    private val store: DataStore<DefectListFilter.Preferences>,
){
    suspend operator fun invoke(date: ZonedDateTime) {
        store.updateData { pref ->
            pref.toBuilder().apply {
                // This converts to milliseconds and drops anything below a second, so epoch second
                // 7 is stored as 7000.
                liquidationDateFromTs = (date.toEpochSecond() * 1000)
            }.build()
        }
    }
}
