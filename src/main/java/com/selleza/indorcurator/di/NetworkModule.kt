package com.selleza.indorcurator.di

import org.koin.dsl.module

/**
 * Every entry is a single: Koin builds it once, on first request, and gives the same instance to
 * all callers, so clients, interceptors and host state are shared app-wide. Declaration order here
 * does not matter, because dependencies are resolved when an instance is first created, not when
 * the module loads.
 */
val networkModule = module {
    single(definition = retrofitBuilderDefinition)
    single(definition = restForAuthDefinition)

    single(definition = okHttpClientDefinition)
    single(definition = tokenInterceptorDefinition)
    single(definition = restAuthenticatorDefinition)
    single(definition = errorInterceptorDefinition)
    single(definition = hostSelectionInterceptorDefinition)
    single(definition = retrofitDefinition)
    single(definition = hostHolderDefinition)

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
