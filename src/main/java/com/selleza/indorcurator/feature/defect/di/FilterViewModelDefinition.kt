/*
 * Assembles the filter screen's view model from twelve use cases resolved from the Koin scope: one
 * reads saved filter settings, one clears them, and the rest update the query, the draft flag,
 * date bounds, status, element groups, directive or the whole settings. The view model receives
 * all of them at construction, and this object keeps no state of its own. Each call to invoke
 * resolves the dependencies again, so whether they are fresh or shared instances depends on how
 * each use case is registered.
 */
package com.selleza.indorcurator.feature.defect.di

import com.selleza.indorcurator.feature.defect.domain.filter.usecase.ClearFilterSettingsUseCase
import com.selleza.indorcurator.feature.defect.domain.filter.usecase.GetSavedFilterSettingsUseCase
import com.selleza.indorcurator.feature.defect.domain.filter.usecase.UpdateConstructionElementGroupReportListUseCase
import com.selleza.indorcurator.feature.defect.domain.filter.usecase.UpdateDefectStatusUseCase
import com.selleza.indorcurator.feature.defect.domain.filter.usecase.UpdateDetectionDateFromUseCase
import com.selleza.indorcurator.feature.defect.domain.filter.usecase.UpdateDetectionDateToUseCase
import com.selleza.indorcurator.feature.defect.domain.filter.usecase.UpdateDirectiveUseCase
import com.selleza.indorcurator.feature.defect.domain.filter.usecase.UpdateFilterSettingsUseCase
import com.selleza.indorcurator.feature.defect.domain.filter.usecase.UpdateLiquidationDateFromUseCase
import com.selleza.indorcurator.feature.defect.domain.filter.usecase.UpdateLiquidationDateToUseCase
import com.selleza.indorcurator.feature.defect.domain.filter.usecase.UpdateQueryUseCase
import com.selleza.indorcurator.feature.defect.domain.filter.usecase.UpdateShowDraftUseCase
import com.selleza.indorcurator.feature.defect.ui.filter.FilterViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FilterViewModelDefinition : (Scope, ParametersHolder) -> FilterViewModel {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): FilterViewModel =
        FilterViewModel(
            scope.get<GetSavedFilterSettingsUseCase>(),
            scope.get<UpdateQueryUseCase>(),
            scope.get<UpdateShowDraftUseCase>(),
            scope.get<UpdateDetectionDateFromUseCase>(),
            scope.get<UpdateDetectionDateToUseCase>(),
            scope.get<UpdateLiquidationDateFromUseCase>(),
            scope.get<UpdateLiquidationDateToUseCase>(),
            scope.get<UpdateDefectStatusUseCase>(),
            scope.get<UpdateConstructionElementGroupReportListUseCase>(),
            scope.get<UpdateDirectiveUseCase>(),
            scope.get<UpdateFilterSettingsUseCase>(),
            scope.get<ClearFilterSettingsUseCase>(),
        )
}
