/*
 * Registers the directive feature's objects with Koin. Each get() is resolved by the type of the
 * constructor parameter, from whatever modules are loaded together with this one.
 */
package com.selleza.indorcurator.feature.directive.di

import com.selleza.indorcurator.feature.directive.domain.usecase.ActivateDirective
import com.selleza.indorcurator.feature.directive.domain.usecase.DeactivateDirective
import com.selleza.indorcurator.feature.directive.domain.usecase.GetActiveDirectiveUseCase
import com.selleza.indorcurator.feature.directive.domain.usecase.GetDirectiveByIdUseCase
import com.selleza.indorcurator.feature.directive.domain.usecase.SelectDirectivesUseCase
import com.selleza.indorcurator.feature.directive.ui.card.ViewDirectiveViewModel
import com.selleza.indorcurator.feature.directive.ui.list.DirectiveListViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The directive use cases and view models; DirectiveRepository comes from the repositories module.
 */
fun featureDirectiveModule() = module {
    // factory builds a new use case on every lookup, so instances are never shared between
    // lookups.
    factory { SelectDirectivesUseCase(get()) }
    factory { GetActiveDirectiveUseCase(get()) }
    factory { GetDirectiveByIdUseCase(get()) }
    factory { ActivateDirective(get()) }
    factory { DeactivateDirective(get()) }

    // viewModel ties each instance to its owner's ViewModelStore, so the instance outlives
    // recomposition and configuration changes.
    viewModel { DirectiveListViewModel(get(), get(), get()) }
    viewModel { ViewDirectiveViewModel(get(), get(), get(), get(), get()) }
}
