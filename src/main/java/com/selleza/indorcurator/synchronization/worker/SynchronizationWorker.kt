package com.selleza.indorcurator.synchronization.worker

const val ERROR_ORDINAL = "errorCode"

private const val NOTIFICATION_CHANNEL_ID = "CHANNEL_ID_SYNC_DATA"
/**
 * A fixed id makes each new sync notification replace the previous one.
 */
private const val NOTIFICATION_ID = 218
