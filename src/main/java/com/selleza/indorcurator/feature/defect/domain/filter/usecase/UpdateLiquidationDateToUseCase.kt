/*
 * Updates only the upper liquidation-date bound in the stored filter and leaves every other
 * preference as it was.
 */
package com.selleza.indorcurator.feature.defect.domain.filter.usecase

import androidx.datastore.core.DataStore
import com.selleza.indorcurator.DefectListFilter
import java.time.ZonedDateTime

class UpdateLiquidationDateToUseCase (
    private val store: DataStore<DefectListFilter.Preferences>,
){
    suspend operator fun invoke(date: ZonedDateTime) {
        store.updateData { pref ->
            pref.toBuilder().apply {
                // This converts to milliseconds and drops anything below a second, so epoch second
                // 9 is stored as 9000.
                liquidationDateToTs = (date.toEpochSecond() * 1000)
            }.build()
        }
    }

}
