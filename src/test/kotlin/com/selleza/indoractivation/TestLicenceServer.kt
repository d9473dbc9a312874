package com.selleza.indoractivation

import com.selleza.indoractivation.data.remote.Network
import stubs.licenceserver.LicenceServer

/**
 * One refusing licence server stand-in for the whole test run; Network builds its Retrofit once, so
 * the base URL is set before the first request and never changes.
 */
object TestLicenceServer {
    val url: String by lazy {
        "http://127.0.0.1:${LicenceServer.start(0).address.port}/"
            .also { System.setProperty(Network.BASE_URL_PROPERTY, it) }
    }
}
