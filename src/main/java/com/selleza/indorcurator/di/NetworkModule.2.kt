/*
 * Registers Koin singletons that build Retrofit REST clients for the server named in the license.
 * A shared Retrofit.Builder is set up once from the server field of the first license value. The
 * authentication service builds on that builder with an OkHttp client carrying the host-selection
 * interceptor. The inspection and dictionary services are each created from a Retrofit instance
 * resolved from the container. Koin creates each single lazily on first request, so the license is
 * read only when the builder is first resolved.
 */
package com.selleza.indorcurator.di

import com.selleza.indoractivation.api.LicenseManager
import com.selleza.indorcurator.network.curator.api.RestForAuth
import com.selleza.indorcurator.network.curator.api.dictionaries.RestOrganizationTypes
import com.selleza.indorcurator.network.curator.api.dictionaries.defecttypes.RestDefectTypeGroups
import com.selleza.indorcurator.network.curator.api.dictionaries.defecttypes.RestDefectTypes
import com.selleza.indorcurator.network.curator.api.dictionaries.defecttypes.RestLiquidationTerms
import com.selleza.indorcurator.network.curator.api.dictionaries.defecttypes.RestMaintenanceCriteria
import com.selleza.indorcurator.network.curator.api.dictionaries.defecttypes.RestMaintenanceLevels
import com.selleza.indorcurator.network.curator.api.dictionaries.defecttypes.RestMeasurementUnit
import com.selleza.indorcurator.network.curator.api.dictionaries.defecttypes.RestNormativeDocuments
import com.selleza.indorcurator.network.curator.api.dictionaries.defecttypes.RestRoadCategories
import com.selleza.indorcurator.network.curator.api.documents.RestInspections
import com.selleza.indorcurator.network_utils.HostSelectionInterceptor
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

val networkModule: Module = module {
    /**
     * Билдер для объектов, реализующих сетевое взаимодействие,
     * на основе сервера, настроенного в лицензии
     */
    single<Retrofit.Builder> {
        val licenseManager = get<LicenseManager>()

        // runBlocking holds the resolving thread until the license flow emits its first value; a
        // null license or a null server both leave serverAddress null.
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

    /**
     * Объект, реализующий ендпоинты аутентификации
     */
    single<RestForAuth> {
        val retrofitBuilder = get<Retrofit.Builder>()
        val hostSelectionInterceptor = get<HostSelectionInterceptor>()
        // The client is built here only for the authentication service, with the host-selection
        // interceptor applied to its requests.
        val okHttpClient = OkHttpClient.Builder()
            .addInterceptor(hostSelectionInterceptor)
            .build()
        // Retrofit.Builder is mutable and client() returns the same shared singleton builder, so
        // this client stays set for any later build from it.
        retrofitBuilder
            .client(okHttpClient)
            .build()
            .create(RestForAuth::class.java)
    }

    // Each service proxy is created once, on first resolve, from the container's Retrofit instance
    // rather than from the builder above.
    single<RestInspections> { get<Retrofit>().create(RestInspections::class.java) }

    single<RestMeasurementUnit> { get<Retrofit>().create(RestMeasurementUnit::class.java) }
    single<RestRoadCategories> { get<Retrofit>().create(RestRoadCategories::class.java) }
    single<RestNormativeDocuments> { get<Retrofit>().create(RestNormativeDocuments::class.java) }
    single<RestMaintenanceLevels> { get<Retrofit>().create(RestMaintenanceLevels::class.java) }
    single<RestDefectTypeGroups> { get<Retrofit>().create(RestDefectTypeGroups::class.java) }
    single<RestMaintenanceCriteria> { get<Retrofit>().create(RestMaintenanceCriteria::class.java) }
    single<RestDefectTypes> { get<Retrofit>().create(RestDefectTypes::class.java) }
    single<RestLiquidationTerms> { get<Retrofit>().create(RestLiquidationTerms::class.java) }

    single<RestOrganizationTypes> { get<Retrofit>().create(RestOrganizationTypes::class.java) }
}
