/*
 * Koin module for navigation: the use case is rebuilt on each request with its one dependency
 * taken from the graph, the view model comes from NavigationViewModelFactory, and a single
 * NavigationFeature is shared.
 */
package com.selleza.indorcurator.feature.navigation.di

import com.selleza.indorcurator.di.NavigationViewModelFactory
import com.selleza.indorcurator.feature.navigation.domain.usecase.GetConstructionElementTypeIdsByInspectionIdUseCase
import com.selleza.indorcurator.feature.navigation.ui.NavigationFeature
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

fun featureNavigationModule() = module {
    factory { GetConstructionElementTypeIdsByInspectionIdUseCase(get()) }
    viewModel(definition = NavigationViewModelFactory)
    single { NavigationFeature() }
}
