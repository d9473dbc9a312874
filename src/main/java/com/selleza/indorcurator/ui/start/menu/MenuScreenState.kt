/*
 * Holds everything the menu screen shows as one immutable value: user and mission names, sync
 * progress and result, and location sending status.
 */
package com.selleza.indorcurator.ui.start.menu

/**
 * Every field has a default, so a no-argument instance is a starting state with both results null.
 */
data class MenuScreenState(
    val userName: String = "",
    val missionName: String? = null,

    val isSyncRunningNow: Boolean = false,
    val lastSyncRunningTime: String = "Не синхронизировано",
    val previousSyncRunningResult: Boolean? = null,

    val isSyncMandatory: Boolean = false,

    val isLocationTranslating: Boolean = false,

    val isLocationSendingNow: Boolean = false,
    val lastLocationSendingTime: String = "",
    val previousLocationSendResult: Result<Unit>? = null
)
