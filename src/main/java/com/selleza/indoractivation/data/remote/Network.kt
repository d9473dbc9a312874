/*
 * Builds one shared Retrofit client that talks XML to the licence server, lazily on the first
 * getApi call. getRetrofit caches that instance, so later calls reuse its OkHttp client and
 * SimpleXML converter. getApi still makes a new DefaultApi proxy from it each time.
 */
package com.selleza.indoractivation.data.remote

import com.selleza.indoractivation.data.remote.requests.DefaultApi
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.simpleframework.xml.Serializer
import org.simpleframework.xml.convert.AnnotationStrategy
import org.simpleframework.xml.core.Persister
import org.simpleframework.xml.strategy.Strategy
import retrofit2.Retrofit
import retrofit2.converter.simplexml.SimpleXmlConverterFactory

object Network {
    private const val BASE_URL = "https://activation1.licensing.example"
    // Points the licence server elsewhere, e.g. -Dindoractivation.baseUrl=http://127.0.0.1:8089/
    const val BASE_URL_PROPERTY = "indoractivation.baseUrl"

    private var retrofit: Retrofit? = null
    /**
     * AnnotationStrategy lets model classes choose custom XML converters through annotations.
     */
    private val strategy: Strategy = AnnotationStrategy()
    private val serializer: Serializer = Persister(strategy)

    private fun getHttpClient(): OkHttpClient {
        val httpClient = OkHttpClient.Builder()
        httpClient.retryOnConnectionFailure(true)
        httpClient.connectTimeout(30, TimeUnit.SECONDS)
        httpClient.readTimeout(30, TimeUnit.SECONDS)
        httpClient.writeTimeout(30, TimeUnit.SECONDS)
        // BODY level logs full request and response bodies along with headers.
        httpClient.addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
        return httpClient.build()
    }

    private fun getRetrofit(): Retrofit {
        if (retrofit != null) return retrofit!!
        // When set, the system property replaces the default host; it is read only once, when the
        // instance is first built.
        retrofit = Retrofit.Builder().baseUrl(System.getProperty(BASE_URL_PROPERTY, BASE_URL))
            .addConverterFactory(SimpleXmlConverterFactory.create(serializer))
            .client(getHttpClient())
            .build()

        return retrofit!!
    }

    fun getApi(): DefaultApi {
        return getRetrofit().create(DefaultApi::class.java)
    }
}
