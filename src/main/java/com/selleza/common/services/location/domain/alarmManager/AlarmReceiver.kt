/*
 * Handles each alarm broadcast by running the repeat use case and then deciding whether to start
 * ForegroundLocationService. The service starts when no custom window is stored in AlarmInfo, or
 * when the window check reports the current time inside it. The broadcast's action is passed on to
 * the service.
 */
package com.selleza.common.services.location.domain.alarmManager

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import com.selleza.common.services.location.ForegroundLocationService
import com.selleza.common.services.location.domain.useCase.CheckTimeIntervalUseCase
import com.selleza.common.services.location.domain.useCase.RepeatAlarmUseCase
import org.koin.java.KoinJavaComponent.inject

class AlarmReceiver : BroadcastReceiver() {

    /**
     * Koin's inject gives a lazy delegate, so each dependency is resolved on first use, because
     * the system creates a receiver without constructor arguments.
     */
    private val repeatAlarmUseCase: RepeatAlarmUseCase by inject(RepeatAlarmUseCase::class.java)
    private val checkTimeIntervalUseCase: CheckTimeIntervalUseCase by inject(CheckTimeIntervalUseCase::class.java)
    override fun onReceive(context: Context?, intent: Intent?) {
        Log.d("IndorCurator", "Broadcast receiver")

        // This runs before and regardless of the window check, so it happens on every broadcast
        // even when the service is not started.
        repeatAlarmUseCase.invoke()

        // The value defaults to true, so with no window (Disabled, or either bound null) the
        // service always starts.
        var isNowTimeInRange = true

        val currentState = AlarmInfo.alarmState.value
        val currentStartDiapasonTime = (currentState as? AlarmInfo.AlarmState.Enabled)?.startIntervalTime
        val currentEndDiapasonTime = (currentState as? AlarmInfo.AlarmState.Enabled)?.endIntervalTime

        if (currentStartDiapasonTime != null && currentEndDiapasonTime != null) {
            isNowTimeInRange = checkTimeIntervalUseCase.invoke(
                currentStartDiapasonTime.parseToLocalTime(),
                currentEndDiapasonTime.parseToLocalTime()
            )
        }

        if (isNowTimeInRange) {
            val serviceIntent = Intent(context, ForegroundLocationService::class.java).apply {
                action = intent?.action
            }

            // From API 26 (O), background starts must use startForegroundService; with a null
            // context nothing is started.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context?.startForegroundService(serviceIntent)
            } else {
                context?.startService(serviceIntent)
            }
        }
    }
}
