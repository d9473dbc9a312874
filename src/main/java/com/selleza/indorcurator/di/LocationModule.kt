package com.selleza.indorcurator.di

import org.koin.dsl.module

/**
 * The one location definition appModulesLegacy lacks: GetLocationUseCase, which the map and the
 * sending service read the location through. The providers, repository, alarm and its use cases
 * are in appModulesLegacy.
 */
val locationModule = module {
    factory(definition = LocationUseCaseFactory)
}
