/*
 * Assembles EditDefectInteractor from a TransactionProvider, five use cases and four repositories,
 * all resolved from the Koin scope passed in. Four of those use cases have their own factories in
 * this package, so resolving them here may trigger further definitions. The interactor's
 * constructor is positional, and the order of the lookups below ties each dependency to its slot.
 */
package com.selleza.indorcurator.feature.defect.di

import com.selleza.indorcurator.common.domain.controlledObject.ControlledObjectRepository
import com.selleza.indorcurator.common.domain.defect.DefectRepository
import com.selleza.indorcurator.common.repositoryimpl.ControlledSectionRepositoryImpl
import com.selleza.indorcurator.data.repositories.AuthRepository
import com.selleza.indorcurator.database.TransactionProvider
import com.selleza.indorcurator.feature.defect.domain.common.usecase.ValidateDefectUseCase
import com.selleza.indorcurator.feature.defect.domain.edit.interactor.EditDefectInteractor
import com.selleza.indorcurator.feature.defect.domain.edit.usecase.CheckRelatedDirectiveForNewStatusUseCase
import com.selleza.indorcurator.feature.defect.domain.edit.usecase.CreateDefectDetailUseCase
import com.selleza.indorcurator.feature.defect.domain.edit.usecase.GetEditableInfoForDefectUseCase
import com.selleza.indorcurator.feature.defect.domain.edit.usecase.UpdateDefectMediaUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object EditDefectInteractorFactory : Function2<Scope, ParametersHolder,
    EditDefectInteractor> {
  /**
   * ControlledSectionRepositoryImpl is requested by its concrete class, so the scope must have
   * that exact class bound, and a binding made only under an interface type would not match. The
   * parameters holder is not used, and any unresolved type makes scope.get throw before the
   * interactor is created.
   */
  override operator fun invoke(scope: Scope, parameters: ParametersHolder): EditDefectInteractor =
      EditDefectInteractor(
          scope.get<TransactionProvider>(),
          scope.get<GetEditableInfoForDefectUseCase>(),
          scope.get<UpdateDefectMediaUseCase>(),
          scope.get<CreateDefectDetailUseCase>(),
          scope.get<ValidateDefectUseCase>(),
          scope.get<DefectRepository>(),
          scope.get<ControlledObjectRepository>(),
          scope.get<ControlledSectionRepositoryImpl>(),
          scope.get<CheckRelatedDirectiveForNewStatusUseCase>(),
          scope.get<AuthRepository>(),
      )
}
