/*
 * Re-arms the periodic location alarm from saved settings, but only when the shared
 * AlarmInfo.alarmState is not already Enabled. That check runs on the caller's thread. A
 * background coroutine then reads the on/off flag, the interval and the time range from
 * AlarmSettingsRepository. It hands them to SetAlarmWithRangeUseCase, passing the range bounds
 * only when a custom range was selected.
 */
package com.selleza.common.services.location.domain.useCase

import com.selleza.common.services.location.domain.alarmManager.AlarmInfo
import com.selleza.common.services.location.domain.repository.AlarmSettingsRepository
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class ResumeLocationSendingUseCase(
    private val setAlarmUseCase: SetAlarmWithRangeUseCase,
    private val alarmSettingsRepository: AlarmSettingsRepository
) {
    /**
     * The SupervisorJob means a failed launch does not cancel the scope, so later invoke calls can
     * still start new coroutines.
     */
    private val scope = CoroutineScope(SupervisorJob())

    operator fun invoke() {
        if (AlarmInfo.alarmState.value is AlarmInfo.AlarmState.Enabled) {
            return
        }

        // The empty handler swallows any exception from the repository or the scheduler, so a
        // failure simply leaves no alarm set.
        scope.launch(CoroutineExceptionHandler { _, _ -> }) {
            val isLocationSendingOn = alarmSettingsRepository.isLocationSendingOn()
            if (!isLocationSendingOn) return@launch

            // Without a saved interval there is nothing to schedule, so the coroutine ends here.
            val interval = alarmSettingsRepository.getLastSavedInterval() ?: return@launch
            val timeRangeInfo = alarmSettingsRepository.getLastSettings()
            if (timeRangeInfo.isCustomDiapasonSelected) {
                setAlarmUseCase.invoke(
                    interval = interval,
                    startDiapasonTime = timeRangeInfo.startValue,
                    endDiapasonTime = timeRangeInfo.endValue
                )
            } else {
                setAlarmUseCase.invoke(interval = interval)
            }
        }
    }
}
