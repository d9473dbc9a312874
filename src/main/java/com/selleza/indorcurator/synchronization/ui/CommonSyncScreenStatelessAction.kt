package com.selleza.indorcurator.synchronization.ui

// No-op callback used by CommonSyncScreenStateless.
internal object CommonSyncScreenStatelessAction : () -> Unit {
    /**
     * One shared instance, so every use passes the same callback object.
     */
    override fun invoke() {}
}
