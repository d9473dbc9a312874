/*
 * Registers the inspection feature with Koin: two repository singletons, a set of use-case
 * factories on top of them, the list and card view models, and the feature object. Both
 * repositories take the store qualified as DATASTORE_INSPECTION_PROTOBUF, so that qualifier must
 * be bound in a loaded module. Every other argument is an unqualified get() resolved by the
 * constructor parameter's type.
 */
package com.selleza.indorcurator.di

import com.selleza.indorcurator.api.InspectionApiRepository
import com.selleza.indorcurator.api.usecase.GetActiveShortInspectionUseCase
import com.selleza.indorcurator.feature.inspections.InspectionFeature
import com.selleza.indorcurator.impl.InspectionApiImpl
import com.selleza.indorcurator.impl.InspectionInternalImpl
import com.selleza.indorcurator.internal.InspectionInternalRepository
import com.selleza.indorcurator.internal.usecase.ActivateInspection
import com.selleza.indorcurator.internal.usecase.CancelInspection
import com.selleza.indorcurator.internal.usecase.DeactivateInspection
import com.selleza.indorcurator.internal.usecase.FinishInspection
import com.selleza.indorcurator.internal.usecase.GetFullInspectionByIdFlow
import com.selleza.indorcurator.internal.usecase.GetInspectionsGroupedByStatus
import com.selleza.indorcurator.internal.usecase.StartInspection
import com.selleza.indorcurator.screens.card.InspectionCardViewModel
import com.selleza.indorcurator.screens.list.InspectionListViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * The inspection repositories (both read the active inspection id from the inspection preferences
 * store), their use cases, the list and card view models and the feature that shows them.
 */
fun getFeatureInspectionModuleDependencies(): Module = module {
    // The qualified store comes first; the three unqualified gets fill the remaining parameters by
    // type, so each of those types needs exactly one binding.
    single<InspectionInternalRepository> {
        InspectionInternalImpl(get(named("DATASTORE_INSPECTION_PROTOBUF")), get(), get(), get())
    }
    single<InspectionApiRepository> {
        // Here the store is the second argument, so the argument order differs from
        // InspectionInternalImpl's.
        InspectionApiImpl(get(), get(named("DATASTORE_INSPECTION_PROTOBUF")))
    }

    // factory builds a fresh use case on each injection; only the repositories above are shared.
    factory { GetActiveShortInspectionUseCase(get()) }
    factory { GetInspectionsGroupedByStatus(get()) }
    factory { GetFullInspectionByIdFlow(get()) }
    factory { StartInspection(get()) }
    factory { FinishInspection(get()) }
    factory { CancelInspection(get()) }
    factory { ActivateInspection(get()) }
    factory { DeactivateInspection(get()) }

    // Each get() matches a constructor parameter by type, so a new parameter whose type is unbound
    // fails only when the view model is first created.
    viewModel { InspectionListViewModel(get(), get()) }
    viewModel { InspectionCardViewModel(get(), get(), get(), get(), get(), get(), get()) }

    // InspectionFeature takes no injected arguments, so its single has no dependencies to resolve.
    single { InspectionFeature() }
}
