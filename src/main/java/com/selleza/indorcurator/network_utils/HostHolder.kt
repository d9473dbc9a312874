/*
 * Holds one host name shared across threads; only updateHost can change it.
 */
package com.selleza.indorcurator.network_utils

public class HostHolder {
    @Volatile
    var host: String? = null
        private set

    @Synchronized
    fun updateHost(value: String?) {
        host = value
    }
}
