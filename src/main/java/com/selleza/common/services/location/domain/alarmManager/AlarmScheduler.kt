/*
 * Schedules one exact RTC wake-up broadcast to AlarmReceiver that may fire while the device is
 * idle, and mirrors the schedule into AlarmInfo. set works out the next sending time to show and
 * arms the alarm; repeatAlarm re-arms it with the interval remembered in currentInterval; cancel
 * and restartAlarm disarm it and send a stop action to ForegroundLocationService. All four methods
 * build the same PendingIntent (same receiver, action and request code 0), so a new alarm replaces
 * the previous one and cancel matches it.
 */
package com.selleza.common.services.location.domain.alarmManager

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.selleza.common.services.location.ForegroundLocationService
import com.selleza.common.services.location.domain.useCase.PredictNextSendingTimeUseCase
import com.selleza.indorcurator.utils.unixToFormattedString
import org.koin.java.KoinJavaComponent

class AlarmScheduler(
    private val context: Context
) {
    private val alarmManager = context.getSystemService(AlarmManager::class.java)!!
    /**
     * Assigned by set and cleared by cancel and restartAlarm; it lives only in this instance's
     * memory, so repeatAlarm does nothing after a cancel or on a fresh instance.
     */
    private var currentInterval: Long? = null
    private val predictNextSendingTimeUseCase: PredictNextSendingTimeUseCase by KoinJavaComponent.inject(
        PredictNextSendingTimeUseCase::class.java
    )

    fun set(
        intervalMillis: Long,
        startDiapasonTime: String? = null,
        endDiapasonTime: String? = null
    ) {
        // The predicted time is only stored for display; the alarm below still fires at now plus
        // intervalMillis, so 900000 ms fires fifteen minutes after the call.
        val nextSendingTime = predictNextSendingTimeUseCase(
            currentIntervalMillis = intervalMillis,
            preferredStartTime = startDiapasonTime?.parseToLocalTime(),
            preferredEndTime = endDiapasonTime?.parseToLocalTime()
        )

        AlarmInfo.setCurrentInterval(intervalMillis)
        AlarmInfo.setNextSendTime(nextSendingTime)

        // A preferred window is saved only when both ends are given; a lone start or end reaches
        // the use case but is not stored.
        if (startDiapasonTime != null && endDiapasonTime != null) {
            AlarmInfo.setPreferredTimeInterval(
                start = startDiapasonTime,
                end = endDiapasonTime
            )
        }

        currentInterval = intervalMillis
        val intent = Intent(context, AlarmReceiver::class.java).apply {
            action = "ACTION START"
        }
        // FLAG_UPDATE_CURRENT makes a matching existing PendingIntent be reused rather than
        // duplicated.
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        alarmManager.setExactAndAllowWhileIdle(
            AlarmManager.RTC_WAKEUP,
            System.currentTimeMillis() + intervalMillis,
            pendingIntent
        )
    }

    fun repeatAlarm() {
        val intervalMillis = currentInterval ?: return

        // Unlike set, the next time recorded here is plain now plus interval, with no preferred
        // window applied.
        val nextSendingTime = unixToFormattedString(System.currentTimeMillis() + intervalMillis)
        AlarmInfo.setNextSendTime(nextSendingTime)

        val intent = Intent(context, AlarmReceiver::class.java).apply {
            action = "ACTION START"
        }
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        alarmManager.setExactAndAllowWhileIdle(
            AlarmManager.RTC_WAKEUP,
            System.currentTimeMillis() + intervalMillis,
            pendingIntent
        )
    }

    fun cancel() {
        val intent = Intent(context, AlarmReceiver::class.java).apply {
            action = "ACTION START"
        }
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        alarmManager.cancel(pendingIntent)
        AlarmInfo.setDisabledState()
        currentInterval = null

        // отмена foreground сервиса
        Intent(context, ForegroundLocationService::class.java).apply {
            action = "ACTION STOP"
            context.startService(this)
        }
    }

    fun restartAlarm(
        intervalMillis: Long,
        startDiapasonTime: String? = null,
        endDiapasonTime: String? = null
    ) {
        val intent = Intent(context, AlarmReceiver::class.java).apply {
            action = "ACTION START"
        }
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        alarmManager.cancel(pendingIntent)

        currentInterval = null

        // отмена foreground сервиса
        Intent(context, ForegroundLocationService::class.java).apply {
            action = "ACTION STOP"
            context.startService(this)
        }

        // If either bound is missing, the earlier custom window is cleared so AlarmInfo keeps no
        // old bounds; set then stores the new pair only when both are present.
        if (startDiapasonTime == null || endDiapasonTime == null) {
            AlarmInfo.clearCustomTimeInterval()
        }

        set(intervalMillis, startDiapasonTime, endDiapasonTime)
    }
}
