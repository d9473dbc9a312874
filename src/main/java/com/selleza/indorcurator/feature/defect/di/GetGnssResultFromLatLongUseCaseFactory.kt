/*
 * Supplies Koin with a GetGnssResultFromLatLongUseCase built from three dependencies resolved in
 * the calling scope; the ParametersHolder is ignored.
 */
package com.selleza.indorcurator.feature.defect.di

import com.selleza.indorcurator.common.domain.KmPlusCalc
import com.selleza.indorcurator.common.domain.controlledObject.ControlledObjectRepository
import com.selleza.indorcurator.common.repositoryimpl.ControlledSectionRepositoryImpl
import com.selleza.indorcurator.feature.defect.domain.common.usecase.GetGnssResultFromLatLongUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetGnssResultFromLatLongUseCaseFactory :
    Function2<Scope, ParametersHolder, GetGnssResultFromLatLongUseCase> {
  /**
   * Arguments go by position, so their order must match the use case constructor. Null qualifier
   * and parameters request the default binding, and ControlledSectionRepositoryImpl must be
   * registered under that concrete class.
   */
  override fun invoke(factory: Scope, it: ParametersHolder): GetGnssResultFromLatLongUseCase =
      GetGnssResultFromLatLongUseCase(
          factory.get(KmPlusCalc::class, null, null),
          factory.get(ControlledSectionRepositoryImpl::class, null, null),
          factory.get(ControlledObjectRepository::class, null, null)
      )
}
