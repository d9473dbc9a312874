package com.selleza.indorcurator.di

import com.selleza.indorcurator.feature.document.domain.typeCard.usecase.GetDefectTypeCard
import com.selleza.indorcurator.logic.search.DefectTypeFilter
import com.selleza.indorcurator.ui.documents.DocumentsFeature
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

/**
 * The settings screens (GPS accuracy, location sending) and the normative documents catalogue
 * (documents, defect-type groups, defect types, the defect-type card).
 */
val settingsModule = module {
    viewModel(definition = AccuracyViewModelFactory)
    viewModel(definition = LocationViewModelFactory)

    single<DefectTypeFilter>(definition = DefectTypeFilterDefinition)
    factory { GetDefectTypeCard(get(), get(), get(), get(), get(), get(), get()) }
    viewModel(definition = ListNormativeDocumentViewModelFactory)
    viewModel(definition = ListDefectTypeGroupViewModelFactory)
    viewModel(definition = ListDefectTypeViewModelFactory)
    viewModel(definition = DefectTypeCardViewModelFactory)
    single { DocumentsFeature() }
}
