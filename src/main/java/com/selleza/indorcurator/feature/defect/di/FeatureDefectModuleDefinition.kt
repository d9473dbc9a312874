package com.selleza.indorcurator.feature.defect.di

import com.selleza.indorcurator.feature.defect.ui.list.ListDefectViewModel
import com.selleza.indorcurator.ui.defects.DefectFeature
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
    viewModel { ListDefectViewModel(get(), get(), get(), get(), get(), get(), get(), get()) }
}
