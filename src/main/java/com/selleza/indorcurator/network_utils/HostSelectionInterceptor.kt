/*
 * OkHttp interceptor that sends each outgoing request to the host currently kept in a HostHolder.
 * If the holder is null or already matches the request's host, the request goes on unchanged.
 * Otherwise the URL gets the stored host and the https scheme.
 */
package com.selleza.indorcurator.network_utils

import okhttp3.Interceptor
import okhttp3.Response

class HostSelectionInterceptor(private val hostHolder: HostHolder) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()

        // The host is read once per request, so a concurrent updateHost affects only later calls.
        hostHolder.host?.let { newHost ->
            if (newHost != request.url.host) {
                val newUrl = request.url.newBuilder()
                    .scheme("https")
                    .host(newHost)
                    .build()

                request = request.newBuilder()
                    .url(newUrl)
                    .build()
            }
        }

        return chain.proceed(request)
    }

}
