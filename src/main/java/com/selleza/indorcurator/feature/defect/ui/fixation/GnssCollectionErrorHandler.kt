/*
 * Acts as a plain (Throwable) -> Unit callback that only reacts to TimeoutCancellationException
 * and ignores every other exception. On timeout it launches in viewModelScope and turns the best
 * location gathered so far into a final state. The state is Done when the fix is accurate enough
 * and yields a result, and Error otherwise.
 */
package com.selleza.indorcurator.feature.defect.ui.fixation

import android.location.Location
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class GnssCollectionErrorHandler(
    private val viewModel: DefectFixationViewModel,
    private val bestLocation: MutableStateFlow<Location?>,
) : (Throwable) -> Unit {
    override fun invoke(exception: Throwable) {
        viewModel.viewModelScope.launch {
            // On timeout, settle the GNSS state from the location collected so far
            if (exception is TimeoutCancellationException) {
                // update is inline, so suspending calls are allowed here. If the state changes at
                // the same time, the lambda reruns, along with the lookup and the await. Without
                // any fix, the fallback error message is used.
                viewModel._uiState.update { state ->
                    val gnssState = bestLocation.value?.let { bestLocation ->
                        val gnssResult = viewModel.getGnssResultFromLatLong(
                            latitude = bestLocation.latitude,
                            longitude = bestLocation.longitude,
                            accuracy = bestLocation.accuracy,
                        )
                        // The accuracy must be strictly below the setting: 8 m against 10 passes,
                        // and 10 m against 10 fails.
                        val isOk =
                            bestLocation.accuracy < viewModel.settingsAccuracy.await()
                        if (isOk && gnssResult != null) {
                            GnssState.Done(gnssResult)
                        } else {
                            // This error is also used when the accuracy passes but no GNSS result
                            // was produced.
                            GnssState.Error(
                                "Низкая точность, пожалуйста, введите данные вручную"
                            )
                        }
                    } ?: GnssState.Error("Возникла ошибка, при определении местоположения")

                    state.copy(
                        gnssState = gnssState,
                    )
                }
            }
        }
    }
}
