/*
 * Builds a DefectFixationViewModel for Koin by pulling every constructor dependency out of the
 * given scope. The object has Koin's definition shape, a function of Scope and ParametersHolder,
 * so it can be registered directly as a factory. Each call creates a fresh view model, and the
 * object keeps no state between calls.
 */
package com.selleza.indorcurator.feature.defect.di

import com.selleza.indorcurator.feature.defect.ui.fixation.DefectFixationViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * The ParametersHolder is never read, so values passed at injection time are ignored. Only the app
 * settings store is looked up by qualifier; every other argument is resolved by type alone, and a
 * missing definition makes the whole construction fail.
 */
internal object DefectFixationViewModelFactory : Function2<Scope, ParametersHolder, DefectFixationViewModel> {
    // Dependencies are resolved in the order they are listed here.
    override fun invoke(scope: Scope, parameters: ParametersHolder): DefectFixationViewModel =
        DefectFixationViewModel(
            appSettingsPreferences = scope.get(named("DATASTORE_APP_SETTINGS_PROTOBUF")),
            getLocationUseCase = scope.get(),
            getDraftById = scope.get(),
            getInspection = scope.get(),
            getActiveInspection = scope.get(),
            getMostPriorityConstructionElementGroupReportUseCase = scope.get(),
            getPlacement = scope.get(),
            getDefectType = scope.get(),
            getLiquidationDateFromDefectTypeUseCase = scope.get(),
            getConstructionElementsByIds = scope.get(),
            getTempPhotos = scope.get(),
            getTempAudios = scope.get(),
            createTempAudio = scope.get(),
            createTempPhoto = scope.get(),
            createTempPhotoFromGalleryUseCase = scope.get(),
            deleteTempFileByUri = scope.get(),
            getNormativeDocumentFromDefectTypeGroup = scope.get(),
            getDefectTypeGroupById = scope.get(),
            createDefectUseCase = scope.get(),
            validateDefect = scope.get(),
            clearCachedFiles = scope.get(),
            recorder = scope.get(),
            player = scope.get(),
            getGnssResultFromLatLong = scope.get(),
            savedStateHandle = scope.get(),
            deleteDraftById = scope.get()
        )
}
