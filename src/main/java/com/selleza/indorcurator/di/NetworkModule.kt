/*
 * Registers the app's network layer in Koin as singletons: the HTTP client pieces, Retrofit and
 * every REST API definition. The Retrofit builder takes its base URL from the server address in
 * the license data, read once when the builder is first resolved, and adds a Gson converter whose
 * Gson instance also comes from Koin. Being a singleton, the builder keeps the address it read at
 * creation.
 */
package com.selleza.indorcurator.di

import com.selleza.indoractivation.api.LicenseManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.koin.core.definition.Definition
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Each single registers one shared instance that Koin creates lazily on first request, so the
 * order of declarations here does not set construction order; dependencies are resolved by type.
 */
val networkModule = module {
    // Called from a lambda: retrofitBuilderDefinition, declared below, is still null while this
    // module is built.
    single { retrofitBuilderDefinition(it) }
    single(definition = restForAuthDefinition)

    // Client, interceptors, authenticator, Retrofit and host holder are each separate singletons,
    // so every one is built once and shared.
    single(definition = okHttpClientDefinition)
    single(definition = tokenInterceptorDefinition)
    single(definition = restAuthenticatorDefinition)
    single(definition = errorInterceptorDefinition)
    single(definition = hostSelectionInterceptorDefinition)
    single(definition = retrofitDefinition)
    single(definition = hostHolderDefinition)

    // A definition not listed in this module cannot be resolved through get().
    single(definition = restInspectionsDefinition)
    single(definition = restMeasurementUnitDefinition)
    single(definition = restRoadCategoriesDefinition)
    single(definition = restNormativeDocumentsDefinition)
    single(definition = restMaintenanceLevelsDefinition)
    single(definition = restDefectTypeGroupsDefinition)
    single(definition = restMaintenanceCriteriaDefinition)
    single(definition = restDefectTypesDefinition)
    single(definition = restLiquidationTermsDefinition)
    single(definition = restOrganizationTypesDefinition)
    single(definition = restConstructionElementGroupDefinition)
    single(definition = restInspectionTypesDefinition)
    single(definition = restEmployeeDefinition)
    single(definition = restControlledObjectsDefinition)
    single(definition = restOrganizationsDefinition)
    single(definition = restConstructionElementTypesDefinition)
    single(definition = restConstructionElementsDefinition)
    single(definition = restControlledSectionDefinition)
    single(definition = restConstructionElementGroupReportDefinition)

    single(definition = restLocationDefinition)

    single(definition = restDefectsDefinition)
    single(definition = restDirectiveDefinition)

    single(definition = restFileDefinition)
    single(definition = restUserDefinition)
    single(definition = restMapDefinition)
}

/**
 * Билдер для объектов, реализующих сетевое взаимодействие,
 * на основе сервера, настроенного в лицензии
 */
val retrofitBuilderDefinition: Definition<Retrofit.Builder> = {
    val licenseManager = get<LicenseManager>()

    val serverAddress = runBlocking {
        licenseManager.licenseData.first()?.server
    }

    // Адрес без схемы дополняется https
    val baseUrl =
        if (serverAddress == null) "https://localhost"
        else if ("://" !in serverAddress) "https://$serverAddress"
        else serverAddress

    Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(GsonConverterFactory.create(get()))
}
