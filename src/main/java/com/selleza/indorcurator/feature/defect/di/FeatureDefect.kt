/*
 * Builds the Koin dependency graph for the defect feature: it registers every ViewModel behind the
 * defect screens (list, card view, fixation, draft fixation, filter, type selection, and
 * controlled object, section and defect type filter lists) together with the use cases and
 * interactor they consume. ViewModels are declared with viewModel, and everything else with
 * factory, so each request gets a fresh use-case object. Every constructor argument is filled by
 * get(), which Koin resolves lazily by parameter type when the owning object is first created.
 * Nothing here runs until a screen asks for its ViewModel.
 */
package com.selleza.indorcurator.feature.defect.di

import com.selleza.indorcurator.api.usecase.GetShortInspectionByIdUseCase
import com.selleza.indorcurator.feature.defect.domain.common.usecase.ClearCachedFilesUseCase
import com.selleza.indorcurator.feature.defect.domain.common.usecase.CreateTempAudioUseCase
import com.selleza.indorcurator.feature.defect.domain.common.usecase.CreateTempPhotoFromGalleryUseCase
import com.selleza.indorcurator.feature.defect.domain.common.usecase.CreateTempPhotoUseCase
import com.selleza.indorcurator.feature.defect.domain.common.usecase.DeleteTempFileByUriUseCase
import com.selleza.indorcurator.feature.defect.domain.common.usecase.GetDefect
import com.selleza.indorcurator.feature.defect.domain.common.usecase.GetDraftById
import com.selleza.indorcurator.feature.defect.domain.common.usecase.GetGnssResultFromLatLongUseCase
import com.selleza.indorcurator.feature.defect.domain.common.usecase.GetKmPlusFromControlledObjectAndLocationUseCase
import com.selleza.indorcurator.feature.defect.domain.common.usecase.GetPlacementFromControlledSectionDirectionUseCase
import com.selleza.indorcurator.feature.defect.domain.common.usecase.GetTempAudiosUseCase
import com.selleza.indorcurator.feature.defect.domain.common.usecase.GetTempPhotosUseCase
import com.selleza.indorcurator.feature.defect.domain.common.usecase.ValidateDefectUseCase
import com.selleza.indorcurator.feature.defect.domain.draft.CreateDefectDraftUseCase
import com.selleza.indorcurator.feature.defect.domain.edit.interactor.EditDefectInteractor
import com.selleza.indorcurator.feature.defect.domain.edit.usecase.CheckRelatedDirectiveForNewStatusUseCase
import com.selleza.indorcurator.feature.defect.domain.edit.usecase.CreateDefectDetailUseCase
import com.selleza.indorcurator.feature.defect.domain.edit.usecase.GetEditableInfoForDefectUseCase
import com.selleza.indorcurator.feature.defect.domain.edit.usecase.UpdateDefectMediaUseCase
import com.selleza.indorcurator.feature.defect.domain.filter.usecase.ClearFilterSettingsUseCase
import com.selleza.indorcurator.feature.defect.domain.filter.usecase.GetSavedFilterSettingsUseCase
import com.selleza.indorcurator.feature.defect.domain.filter.usecase.GetSortWithDirectionUseCase
import com.selleza.indorcurator.feature.defect.domain.filter.usecase.InvertShowDraftUseCase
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
import com.selleza.indorcurator.feature.defect.domain.fixation.usecase.CreateDefectUseCase
import com.selleza.indorcurator.feature.defect.domain.fixation.usecase.DeleteDraftUseCase
import com.selleza.indorcurator.feature.defect.domain.fixation.usecase.GetConstructionElementGroupReportsUseCase
import com.selleza.indorcurator.feature.defect.domain.fixation.usecase.GetConstructionElementsByIdsUseCase
import com.selleza.indorcurator.feature.defect.domain.fixation.usecase.GetDefectTypeGroupByIdUseCase
import com.selleza.indorcurator.feature.defect.domain.fixation.usecase.GetDefectTypeUseCase
import com.selleza.indorcurator.feature.defect.domain.fixation.usecase.GetLiquidationDateFromDefectTypeUseCase
import com.selleza.indorcurator.feature.defect.domain.fixation.usecase.GetMostPriorityConstructionElementGroupReportUseCase
import com.selleza.indorcurator.feature.defect.domain.fixation.usecase.GetNormativeDocumentFromDefectTypeGroupIdUseCase
import com.selleza.indorcurator.feature.defect.domain.list.usecase.ChangeSortingUseCase
import com.selleza.indorcurator.feature.defect.domain.list.usecase.GetCurrentFilterFlowUseCase
import com.selleza.indorcurator.feature.defect.domain.list.usecase.GetFilteredAndSortedDefectListUseCase
import com.selleza.indorcurator.feature.defect.domain.list.usecase.GetIsDraftFlowUseCase
import com.selleza.indorcurator.feature.defect.domain.list.usecase.GetSortedDefectDraftsListUseCase
import com.selleza.indorcurator.feature.defect.domain.list.usecase.GetSortedDefectListUseCase
import com.selleza.indorcurator.feature.defect.domain.type.usecase.GetDefectTypeByConstructionElementsTypesIdsUseCase
import com.selleza.indorcurator.feature.defect.domain.type.usecase.GetDefectTypeGroupByFilterUseCase
import com.selleza.indorcurator.feature.defect.ui.card.ViewDefectViewModel
import com.selleza.indorcurator.feature.defect.ui.draft.DefectDraftFixationViewModel
import com.selleza.indorcurator.feature.defect.ui.filter.FilterViewModel
import com.selleza.indorcurator.feature.defect.ui.fixation.DefectFixationViewModel
import com.selleza.indorcurator.feature.defect.ui.list.ListDefectViewModel
import com.selleza.indorcurator.feature.defect.ui.type.SelectDefectTypeViewModel
import com.selleza.indorcurator.ui.defects.objects.ListControlledObjectViewModel
import com.selleza.indorcurator.ui.defects.sections.ListControlledSectionViewModel
import com.selleza.indorcurator.ui.documents.filter.DefectTypeFilterViewModel

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Internal visibility limits this module to its own Kotlin compilation unit, so it must be passed
 * to startKoin or loadKoinModules from code in that same unit. The order of definitions inside the
 * block does not matter, because dependencies are looked up only when an instance is requested,
 * not when the module is built.
 */
internal val featureDefectModule = module {
    // Each get() fills one constructor parameter by its declared type, so adding or reordering
    // parameters in the ViewModel needs a matching change here. A type with no definition in any
    // loaded module fails at runtime, when the screen first requests the ViewModel, not at
    // startup.
    viewModel { ViewDefectViewModel(get(), get()) }
    viewModel {
        // Eleven dependencies are resolved positionally here. Most come from the factories below
        // and the rest from modules loaded elsewhere, so a constructor change must keep this list
        // in step.
        DefectFixationViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
    // From here on, factory means Koin builds a new instance for every get(). Use cases therefore
    // share state only through the dependencies they receive, not through each other.
    factory { CreateTempPhotoUseCase(get(), get(), get(), get()) }
    factory { CreateTempPhotoFromGalleryUseCase(get(), get(), get()) }
    factory { CreateTempAudioUseCase(get(), get(), get()) }
    factory { DeleteTempFileByUriUseCase(get()) }
    // This use case is imported from the shared api package but is registered in this module, so
    // any consumer that resolves it by type gets this factory once the module is loaded.
    factory { GetShortInspectionByIdUseCase(get()) }
    factory { GetPlacementFromControlledSectionDirectionUseCase(get()) }
    factory { GetTempAudiosUseCase(get(), get()) }
    factory { GetTempPhotosUseCase(get(), get()) }
    factory { ClearCachedFilesUseCase(get(), get(), get()) }
    factory { ValidateDefectUseCase(get(), get()) }
    factory { CheckRelatedDirectiveForNewStatusUseCase(get(), get(), get()) }
    factory { UpdateDefectMediaUseCase(get(), get(), get(), get()) }
    // The interactor takes six resolved dependencies. Because it is a factory, each consumer gets
    // its own instance, and any state it holds is not seen by other screens.
    factory { EditDefectInteractor(get(), get(), get(), get(), get(), get()) }
    factory { CreateDefectDetailUseCase(get(), get()) }
    // Declared with no get() calls, so creating it never touches the graph and cannot fail on a
    // missing definition.
    factory { GetMostPriorityConstructionElementGroupReportUseCase() }
    factory { GetSortedDefectListUseCase(get(), get(), get()) }
    factory { GetSortWithDirectionUseCase(get(), get()) }
    factory {
        // Five positional dependencies. As everywhere in this module, the number of get() calls
        // has to match the constructor's parameters that lack defaults.
        GetFilteredAndSortedDefectListUseCase(
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
    factory { GetCurrentFilterFlowUseCase(get()) }
    factory { GetIsDraftFlowUseCase(get(), get(), get()) }
    // These list-package and edit-package use cases feed the list, draft and card ViewModels
    // declared below. Changing their constructors affects every ViewModel that resolves them.
    factory { GetDraftById(get()) }
    factory { GetSortedDefectDraftsListUseCase(get(), get(), get(), get(), get()) }
    factory { GetConstructionElementGroupReportsUseCase(get(), get()) }
    factory { GetEditableInfoForDefectUseCase(get(), get()) }
    // The filter-package use cases each take two dependencies. They are resolved by the filter and
    // list ViewModels whenever those are created.
    factory { UpdateQueryUseCase(get(), get()) }
    factory { InvertShowDraftUseCase(get(), get()) }
    factory { UpdateShowDraftUseCase(get(), get()) }
    factory { UpdateDetectionDateFromUseCase(get(), get()) }
    factory { UpdateDetectionDateToUseCase(get(), get()) }
    factory { UpdateLiquidationDateFromUseCase(get(), get()) }
    factory { UpdateLiquidationDateToUseCase(get(), get()) }
    factory { UpdateDefectStatusUseCase(get(), get()) }
    factory { UpdateConstructionElementGroupReportListUseCase(get(), get()) }
    factory { UpdateDirectiveUseCase(get(), get()) }
    factory { UpdateFilterSettingsUseCase(get(), get()) }
    factory { ClearFilterSettingsUseCase(get(), get(), get(), get()) }
    factory { ChangeSortingUseCase(get(), get()) }

    // This group mostly covers the fixation and draft use cases consumed by the two fixation
    // ViewModels.
    factory { GetDefect(get()) }
    factory { CreateDefectUseCase(get(), get(), get(), get()) }
    factory { CreateDefectDraftUseCase(get(), get(), get(), get()) }
    // Takes no dependencies, like the other argument-free factories, so it can be resolved without
    // any other module being loaded.
    factory { GetKmPlusFromControlledObjectAndLocationUseCase() }
    factory { GetNormativeDocumentFromDefectTypeGroupIdUseCase(get()) }
    factory { GetDefectTypeGroupByIdUseCase(get(), get()) }
    factory { GetDefectTypeUseCase(get()) }
    factory { GetLiquidationDateFromDefectTypeUseCase(get()) }
    factory { GetConstructionElementsByIdsUseCase(get()) }
    factory { GetGnssResultFromLatLongUseCase() }
    factory { GetDefectTypeByConstructionElementsTypesIdsUseCase(get()) }
    factory { GetDefectTypeGroupByFilterUseCase(get()) }
    // Two resolved dependencies. It is requested wherever saved filter settings are read, for
    // example by the filter ViewModel below.
    factory { GetSavedFilterSettingsUseCase(get(), get()) }
    factory { UpdateQueryUseCase(get(), get()) }
    factory { UpdateShowDraftUseCase(get(), get()) }
    factory { UpdateDetectionDateFromUseCase(get(), get()) }
    factory { UpdateDetectionDateToUseCase(get(), get()) }
    factory { UpdateLiquidationDateFromUseCase(get(), get()) }
    factory { UpdateLiquidationDateToUseCase(get(), get()) }
    factory { UpdateDefectStatusUseCase(get(), get()) }
    factory { UpdateConstructionElementGroupReportListUseCase(get(), get()) }
    factory { UpdateDirectiveUseCase(get(), get()) }
    factory { UpdateFilterSettingsUseCase(get(), get()) }
    factory { ClearFilterSettingsUseCase(get(), get(), get(), get()) }
    factory { GetGnssResultFromLatLongUseCase() }
    // This is the last factory before the ViewModel block. Every ViewModel below can resolve any
    // factory above regardless of position, since resolution is lazy.
    factory { DeleteDraftUseCase(get(), get()) }
    // The filter ViewModel takes twelve positional dependencies, drawing largely on the
    // filter-package use cases registered above.
    viewModel { FilterViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    // Four dependencies. This ViewModel consumes the type-package use cases registered above.
    viewModel { SelectDefectTypeViewModel(get(), get(), get(), get()) }
    // This ViewModel and the two after it are imported from the ui.defects and ui.documents
    // packages rather than the feature package, yet they are resolvable only because they are
    // registered in this module.
    viewModel { ListControlledObjectViewModel(get(), get(), get()) }
    viewModel { ListControlledSectionViewModel(get(), get()) }
    // Six positional dependencies must match this ViewModel's constructor order, just as for the
    // feature's own ViewModels.
    viewModel { DefectTypeFilterViewModel(get(), get(), get(), get(), get(), get()) }
    // Nine dependencies, including the sorting, filter-flow and list use cases registered above.
    viewModel { ListDefectViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    // Fourteen positional get() calls, the largest list in the module. When the draft fixation
    // constructor changes, count the parameters carefully, because a mismatch surfaces only at
    // runtime when the draft screen opens.
    viewModel { DefectDraftFixationViewModel(get(), get(), get(), get(), get(), get(), get(), get(),get(),get(),get(),get(),get(),get()) }

}
