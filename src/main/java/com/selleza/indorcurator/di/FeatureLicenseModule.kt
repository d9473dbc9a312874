/*
 * Registers the license feature's dependencies in a Koin module. One shared LicenseInternal
 * instance is built from a qualified data store and two type-resolved dependencies. Use cases are
 * declared as factories, and the two screen view models are built from constructor arguments that
 * Koin resolves by type.
 */
package com.selleza.indorcurator.di

import com.selleza.indorcurator.impl.LicenseInternalImpl
import com.selleza.indorcurator.internal.LicenseInternal
import com.selleza.indorcurator.internal.usecase.ActivateLicense
import com.selleza.indorcurator.internal.usecase.CleanUserData
import com.selleza.indorcurator.internal.usecase.DeactivateLicense
import com.selleza.indorcurator.internal.usecase.GetLicenseAccessState
import com.selleza.indorcurator.internal.usecase.GetLicenseData
import com.selleza.indorcurator.internal.usecase.GetRoleFromBundle
import com.selleza.indorcurator.internal.usecase.UpdateUserRole
import com.selleza.indorcurator.screens.info.LicenseInfoViewModel
import com.selleza.indorcurator.screens.start.LicenseStartViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

fun getFeatureLicenseModuleDependencies(): Module = module {

    // As a single, one instance lives per Koin container. Every consumer resolving LicenseInternal
    // shares its state.
    single<LicenseInternal> {
        LicenseInternalImpl(
            get(named("DATASTORE_ROLE_PERMISSIONS_PROTOBUF")),
            get(),
            get()
        )
    }

    // Each factory builds a new use case on every injection rather than caching one.
    factory { CleanUserData(get()) }

    factory { UpdateUserRole(get()) }

    factory { GetRoleFromBundle() }

    factory { GetLicenseData(get()) }

    factory { GetLicenseAccessState(get()) }

    factory { DeactivateLicense(get()) }

    factory { ActivateLicense(get()) }

    // Each get() is matched by constructor parameter type, so every parameter type needs a
    // definition in a loaded module.
    viewModel { LicenseStartViewModel(get(), get(), get(), get()) }

    viewModel { LicenseInfoViewModel(get(), get(), get(), get(), get()) }
}
