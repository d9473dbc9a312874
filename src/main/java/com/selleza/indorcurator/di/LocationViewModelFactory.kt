/*
 * Koin definition lambda that assembles LocationViewModel from a checker and nine use cases, each
 * looked up by type in the given scope.
 */
package com.selleza.indorcurator.di

import com.selleza.indorcurator.ui.settings.map.LocationViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Named arguments tie each lookup to its parameter, so the order here need not match the
 * constructor; if a type has no Koin definition, get throws when the view model is created.
 */
internal val LocationViewModelFactory = { scope: Scope, _: ParametersHolder ->
    LocationViewModel(
        checker = scope.get(),
        setAlarmWithRangeUseCase = scope.get(),
        setAlarmUseCase = scope.get(),
        cancelCurrentAlarmUseCase = scope.get(),
        saveAlarmSettingsUseCase = scope.get(),
        getLastAlarmIntervalTextUseCase = scope.get(),
        findIntervalByDescriptionUseCase = scope.get(),
        findDescriptionByIntervalUseCase = scope.get(),
        getLastSettingsUseCase = scope.get(),
        restartAlarmWithNewPrefsUseCase = scope.get()
    )
}
