/*
 * Koin Definition values for the network layer. A Definition is a function with a Scope receiver
 * that takes the ParametersHolder, so each value runs on first request with the resolving scope.
 * Interfaces built by Retrofit go through get<Retrofit>().create. Client, interceptors,
 * authenticator and host holder come from provider objects.
 */
package com.selleza.indorcurator.di

import com.selleza.indorcurator.data.rest.curator.api.map.RestMap
import com.selleza.indorcurator.network.curator.api.RestFile
import com.selleza.indorcurator.network.curator.api.RestForAuth
import com.selleza.indorcurator.network.curator.api.RestLocation
import com.selleza.indorcurator.network.curator.api.RestUser
import com.selleza.indorcurator.network.curator.api.dictionaries.RestConstructionElementGroup
import com.selleza.indorcurator.network.curator.api.dictionaries.RestConstructionElementGroupReport
import com.selleza.indorcurator.network.curator.api.dictionaries.RestConstructionElementTypes
import com.selleza.indorcurator.network.curator.api.dictionaries.RestConstructionElements
import com.selleza.indorcurator.network.curator.api.dictionaries.RestControlledObjects
import com.selleza.indorcurator.network.curator.api.dictionaries.RestControlledSection
import com.selleza.indorcurator.network.curator.api.dictionaries.RestEmployee
import com.selleza.indorcurator.network.curator.api.dictionaries.RestOrganizationTypes
import com.selleza.indorcurator.network.curator.api.dictionaries.RestOrganizations
import com.selleza.indorcurator.network.curator.api.dictionaries.defecttypes.RestDefectTypeGroups
import com.selleza.indorcurator.network.curator.api.dictionaries.defecttypes.RestDefectTypes
import com.selleza.indorcurator.network.curator.api.dictionaries.defecttypes.RestInspectionTypes
import com.selleza.indorcurator.network.curator.api.dictionaries.defecttypes.RestLiquidationTerms
import com.selleza.indorcurator.network.curator.api.dictionaries.defecttypes.RestMaintenanceCriteria
import com.selleza.indorcurator.network.curator.api.dictionaries.defecttypes.RestMaintenanceLevels
import com.selleza.indorcurator.network.curator.api.dictionaries.defecttypes.RestMeasurementUnit
import com.selleza.indorcurator.network.curator.api.dictionaries.defecttypes.RestNormativeDocuments
import com.selleza.indorcurator.network.curator.api.dictionaries.defecttypes.RestRoadCategories
import com.selleza.indorcurator.network.curator.api.documents.RestDefects
import com.selleza.indorcurator.network.curator.api.documents.RestDirective
import com.selleza.indorcurator.network.curator.api.documents.RestInspections
import com.selleza.indorcurator.network_utils.ErrorInterceptor
import com.selleza.indorcurator.network_utils.HostHolder
import com.selleza.indorcurator.network_utils.HostSelectionInterceptor
import com.selleza.indorcurator.network_utils.RestAuthenticator
import com.selleza.indorcurator.network_utils.TokenInterceptor
import okhttp3.OkHttpClient
import org.koin.core.definition.Definition
import retrofit2.Retrofit

// The definitions that networkModule (NetworkModule.kt) registers, except the licence-bound
// Retrofit.Builder, which stands there. Where a provider object exists, the name points at it; the
// objects that implement Kotlin's Function2 are called from a Definition lambda.

/**
 * Объект, реализующий ендпоинты аутентификации
 */
val restForAuthDefinition: Definition<RestForAuth> = {
    val retrofitBuilder = get<Retrofit.Builder>()
    val hostSelectionInterceptor = get<HostSelectionInterceptor>()
    // Only RestForAuth gets this client without tokens and error mapping: a rejected grant comes
    // back as a response, and the authenticator's refresh call cannot recurse into itself.
    val okHttpClient = OkHttpClient.Builder()
        .addInterceptor(hostSelectionInterceptor)
        .build()
    // Retrofit.Builder setters change the shared single in place, so retrofitDefinition sets its
    // own client again before it builds.
    retrofitBuilder
        .client(okHttpClient)
        .build()
        .create(RestForAuth::class.java)
}

/**
 * OkHttpClientDefinition is a Function2 object, so the lambda passes its Scope receiver (this) and
 * the ParametersHolder (it) on unchanged.
 */
val okHttpClientDefinition: Definition<OkHttpClient> = { OkHttpClientDefinition.invoke(this, it) }
/**
 * Provider objects are assigned as they stand, with no wrapping lambda, so each one must already
 * conform to Definition's function type for its result.
 */
val retrofitDefinition: Definition<Retrofit> = RetrofitProvider
val tokenInterceptorDefinition: Definition<TokenInterceptor> = TokenInterceptorProvider
val restAuthenticatorDefinition: Definition<RestAuthenticator> = RestAuthenticatorProvider
val errorInterceptorDefinition: Definition<ErrorInterceptor> = ErrorInterceptorProvider
/**
 * The same interceptor type is resolved by restForAuthDefinition above, so whatever this provider
 * builds is also the host selection used by the auth client.
 */
val hostSelectionInterceptorDefinition: Definition<HostSelectionInterceptor> =
    HostSelectionInterceptorProvider
/**
 * HostHolderProvider is assigned directly like the providers above; nothing in this file reads
 * HostHolder itself.
 */
val hostHolderDefinition: Definition<HostHolder> = HostHolderProvider

// Each service is created lazily on first get and reused afterwards.
val restInspectionsDefinition: Definition<RestInspections> =
    { get<Retrofit>().create(RestInspections::class.java) }
/**
 * Retrofit.create returns an implementation of the annotated interface. An invalid method
 * annotation makes that method fail when it is first called, or at create when eager validation is
 * on. All of these services take whatever Retrofit the graph resolves, so they share its client.
 */
val restMeasurementUnitDefinition: Definition<RestMeasurementUnit> =
    { get<Retrofit>().create(RestMeasurementUnit::class.java) }
val restRoadCategoriesDefinition: Definition<RestRoadCategories> =
    { get<Retrofit>().create(RestRoadCategories::class.java) }
val restNormativeDocumentsDefinition: Definition<RestNormativeDocuments> =
    { get<Retrofit>().create(RestNormativeDocuments::class.java) }
val restMaintenanceLevelsDefinition: Definition<RestMaintenanceLevels> =
    { get<Retrofit>().create(RestMaintenanceLevels::class.java) }
val restDefectTypeGroupsDefinition: Definition<RestDefectTypeGroups> =
    { get<Retrofit>().create(RestDefectTypeGroups::class.java) }
val restMaintenanceCriteriaDefinition: Definition<RestMaintenanceCriteria> =
    { get<Retrofit>().create(RestMaintenanceCriteria::class.java) }
val restDefectTypesDefinition: Definition<RestDefectTypes> =
    { get<Retrofit>().create(RestDefectTypes::class.java) }
val restLiquidationTermsDefinition: Definition<RestLiquidationTerms> =
    { get<Retrofit>().create(RestLiquidationTerms::class.java) }
val restOrganizationTypesDefinition: Definition<RestOrganizationTypes> =
    { get<Retrofit>().create(RestOrganizationTypes::class.java) }
/**
 * From here on each service comes from a Function2 object. The lambda forwards the same scope and
 * parameters, so those objects resolve their own dependencies from the scope that asked for this
 * definition.
 */
val restConstructionElementGroupDefinition: Definition<RestConstructionElementGroup> =
    { RestConstructionElementGroupDefinition.invoke(this, it) }
val restInspectionTypesDefinition: Definition<RestInspectionTypes> =
    { RestInspectionTypesDefinition.invoke(this, it) }
/**
 * Forwards the scope and parameters to RestEmployeeDefinition unchanged.
 */
val restEmployeeDefinition: Definition<RestEmployee> = { RestEmployeeDefinition.invoke(this, it) }
val restControlledObjectsDefinition: Definition<RestControlledObjects> =
    { RestControlledObjectsDefinition.invoke(this, it) }
val restOrganizationsDefinition: Definition<RestOrganizations> =
    { RestOrganizationsDefinition.invoke(this, it) }
val restConstructionElementTypesDefinition: Definition<RestConstructionElementTypes> =
    { RestConstructionElementTypesDefinition.invoke(this, it) }
val restConstructionElementsDefinition: Definition<RestConstructionElements> =
    { RestConstructionElementsDefinition.invoke(this, it) }
val restControlledSectionDefinition: Definition<RestControlledSection> =
    { RestControlledSectionDefinition.invoke(this, it) }
val restConstructionElementGroupReportDefinition: Definition<RestConstructionElementGroupReport> =
    { RestConstructionElementGroupReportDefinition.invoke(this, it) }
/**
 * RestLocation lives in the network package rather than a dictionaries or documents package, but
 * it is built through the same forwarding pattern.
 */
val restLocationDefinition: Definition<RestLocation> = { RestLocationDefinition.invoke(this, it) }
val restDefectsDefinition: Definition<RestDefects> = { RestDefectsDefinition.invoke(this, it) }
val restDirectiveDefinition: Definition<RestDirective> =
    { RestDirectiveDefinition.invoke(this, it) }
val restFileDefinition: Definition<RestFile> = { RestFileDefinition.invoke(this, it) }
/**
 * The last two are provider objects assigned directly, like RetrofitProvider, rather than
 * Function2 objects called from a lambda.
 */
val restUserDefinition: Definition<RestUser> = RestUserProvider
val restMapDefinition: Definition<RestMap> = RestMapProvider
