/*
 * Builds ViewDefectViewModel for Koin from seven lookup use cases, a DirectiveRepository, an
 * ExoPlayer and a SavedStateHandle, all pulled from the scope passed in.
 */
package com.selleza.indorcurator.feature.defect.di

import androidx.lifecycle.SavedStateHandle
import androidx.media3.exoplayer.ExoPlayer

import com.selleza.indorcurator.api.usecase.GetShortInspectionByIdUseCase
import com.selleza.indorcurator.common.domain.directive.DirectiveRepository
import com.selleza.indorcurator.feature.defect.domain.common.usecase.GetDefect
import com.selleza.indorcurator.feature.defect.domain.common.usecase.GetPlacementFromControlledSectionDirectionUseCase
import com.selleza.indorcurator.feature.defect.domain.fixation.usecase.GetConstructionElementsByIdsUseCase
import com.selleza.indorcurator.feature.defect.domain.fixation.usecase.GetDefectTypeGroupByIdUseCase
import com.selleza.indorcurator.feature.defect.domain.fixation.usecase.GetDefectTypeUseCase
import com.selleza.indorcurator.feature.defect.domain.fixation.usecase.GetNormativeDocumentFromDefectTypeGroupIdUseCase
import com.selleza.indorcurator.feature.defect.ui.card.ViewDefectViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ViewDefectViewModelFactory : Function2<Scope, ParametersHolder, ViewDefectViewModel> {
  /**
   * SavedStateHandle and ExoPlayer are resolved like any other dependency, so the scope this runs
   * in must be able to supply both, since nothing here creates them. The parameters holder is
   * ignored, so values passed at injection time never reach the view model. The arguments are
   * positional and must follow the constructor's order.
   */
  override operator fun invoke(scope: Scope, parameters: ParametersHolder): ViewDefectViewModel =
      ViewDefectViewModel(
          scope.get<GetConstructionElementsByIdsUseCase>(),
          scope.get<DirectiveRepository>(),
          scope.get<GetShortInspectionByIdUseCase>(),
          scope.get<GetPlacementFromControlledSectionDirectionUseCase>(),
          scope.get<GetDefectTypeUseCase>(),
          scope.get<GetDefectTypeGroupByIdUseCase>(),
          scope.get<GetNormativeDocumentFromDefectTypeGroupIdUseCase>(),
          scope.get<GetDefect>(),
          scope.get<ExoPlayer>(),
          scope.get<SavedStateHandle>(),
      )
}
