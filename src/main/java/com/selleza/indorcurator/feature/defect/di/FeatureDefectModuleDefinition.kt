package com.selleza.indorcurator.feature.defect.di

import com.selleza.indorcurator.feature.defect.domain.common.usecase.GetPlacementFromControlledSectionDirectionUseCase
import com.selleza.indorcurator.feature.defect.domain.common.usecase.GetTempAudiosUseCase
import com.selleza.indorcurator.feature.defect.ui.draft.DefectDraftFixationViewModel
import com.selleza.indorcurator.feature.defect.ui.edit.EditDefectViewModel
import com.selleza.indorcurator.feature.selectConstructionElement.domain.interactor.GetConstructionElementsForSelectInteractor
import com.selleza.indorcurator.feature.selectConstructionElement.domain.usecase.FilterConstructionElementsByControlledSection
import com.selleza.indorcurator.feature.selectConstructionElement.domain.usecase.FilterConstructionElementsByDefectTypeIds
import com.selleza.indorcurator.feature.selectConstructionElement.domain.usecase.FilterConstructionElementsByInspectionId
import com.selleza.indorcurator.feature.selectConstructionElement.domain.usecase.GetConstructionElements
import com.selleza.indorcurator.feature.selectConstructionElement.ui.ListConstructionElementViewModel
import com.selleza.indorcurator.feature.defect.ui.list.ListDefectViewModel
import com.selleza.indorcurator.ui.defects.DefectFeature
import com.selleza.indorcurator.ui.defects.sections.ListControlledSectionViewModel
import org.koin.core.qualifier.named
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.ModuleDeclaration

/**
 * The definitions of featureDefectModule(): the feature itself, the use cases through their
 * factories and the view models of the screens that are built.
 */
internal val featureDefectModuleDefinition: ModuleDeclaration = {
    single { DefectFeature() }
    factory(definition = GetSortedDefectListUseCaseFactory)
    factory(definition = GetFilteredAndSortedDefectListUseCaseFactory)
    factory(definition = GetSortedDefectDraftsListUseCaseFactory)
    factory(definition = GetIsDraftFlowUseCaseFactory)
    factory(definition = GetSortWithDirectionUseCaseFactory)
    factory(definition = GetCurrentFilterFlowUseCaseFactory)
    factory(definition = ChangeSortingUseCaseFactory)
    factory(definition = InvertShowDraftUseCaseFactory)
    factory(definition = GetSavedFilterSettingsUseCaseFactory)
    factory(definition = UpdateQueryUseCaseFactory)
    factory(definition = UpdateShowDraftUseCaseFactory)
    factory(definition = UpdateDetectionDateFromUseCaseFactory)
    factory(definition = UpdateDetectionDateToUseCaseFactory)
    factory(definition = UpdateLiquidationDateFromUseCaseFactory)
    factory(definition = UpdateLiquidationDateToUseCaseFactory)
    factory(definition = UpdateDefectStatusUseCaseFactory)
    factory(definition = UpdateConstructionElementGroupReportListUseCaseFactory)
    factory(definition = UpdateDirectiveUseCaseFactory)
    factory(definition = UpdateFilterSettingsUseCaseFactory)
    factory(definition = ClearFilterSettingsUseCaseFactory)
    viewModel { ListDefectViewModel(get(), get(), get(), get(), get(), get(), get(), get()) }
    viewModel(definition = FilterViewModelDefinition)
    // Defect fixation, the quick-add draft and the construction-element choice.
    factory(definition = GetKmPlusFromControlledObjectAndLocationUseCaseFactory)
    factory(definition = GetGnssResultFromLatLongUseCaseFactory)
    factory { GetPlacementFromControlledSectionDirectionUseCase(get(), get()) }
    factory(definition = CreateDefectDraftUseCaseFactory)
    factory(definition = CreateDefectUseCaseFactory)
    factory(definition = GetTempPhotosUseCaseFactory)
    factory { GetTempAudiosUseCase(get()) }
    factory(definition = CreateTempAudioUseCaseFactory)
    factory(definition = CreateTempPhotoUseCaseFactory)
    factory(definition = CreateTempPhotoFromGalleryUseCaseFactory)
    factory(definition = DeleteTempFileByUriUseCaseFactory)
    factory(definition = ClearCachedFilesUseCaseFactory)
    factory(definition = GetDraftByIdFactory)
    factory(definition = DeleteDraftUseCaseDefinition)
    factory(definition = GetShortInspectionByIdUseCaseDefinition)
    factory(definition = GetMostPriorityConstructionElementGroupReportUseCaseFactory)
    factory(definition = GetDefectTypeUseCaseFactory)
    factory(definition = GetLiquidationDateFromDefectTypeUseCaseFactory)
    factory(definition = GetNormativeDocumentFromDefectTypeGroupIdUseCaseFactory)
    factory(definition = GetDefectTypeGroupByIdUseCaseFactory)
    // The normative documents catalogue.
    factory(definition = GetDefectTypeGroupByFilterUseCaseFactory)
    viewModel(definition = DefectTypeFilterViewModelDefinition)
    factory(definition = ValidateDefectUseCaseFactory)
    factory { FilterConstructionElementsByControlledSection(get()) }
    factory { FilterConstructionElementsByDefectTypeIds(get()) }
    factory { FilterConstructionElementsByInspectionId(get()) }
    factory { GetConstructionElements(get()) }
    factory { GetConstructionElementsForSelectInteractor(get(), get(), get(), get()) }
    viewModel(definition = DefectFixationViewModelFactory)
    viewModel { DefectDraftFixationViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    viewModel { ListConstructionElementViewModel(get(), get(), get(), get(), get(), get(), get()) }
    // The controlled object and section lists.
    viewModel(definition = ListControlledObjectViewModelDefinition)
    viewModel { ListControlledSectionViewModel(get(named("DATASTORE_DEFECT_LIST_FILTER_PROTOBUF"))) }
    // The defect card.
    factory(definition = GetDefectFactory)
    factory(definition = GetConstructionElementsByIdsUseCaseFactory)
    viewModel(definition = ViewDefectViewModelFactory)
    // The defect type choice, from the filter and the fixation.
    factory(definition = GetDefectTypeByConstructionElementsTypesIdsUseCaseFactory)
    viewModel(definition = SelectDefectTypeViewModelDefinition)
    // Editing a defect: a new history entry through EditDefectInteractor.
    factory(definition = GetEditableInfoForDefectUseCaseFactory)
    factory(definition = CreateDefectDetailUseCaseFactory)
    factory(definition = UpdateDefectMediaUseCaseFactory)
    factory(definition = CheckRelatedDirectiveForNewStatusUseCaseFactory)
    factory(definition = EditDefectInteractorFactory)
    viewModel { EditDefectViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
}
