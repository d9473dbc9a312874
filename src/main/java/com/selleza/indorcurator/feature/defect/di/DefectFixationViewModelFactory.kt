package com.selleza.indorcurator.feature.defect.di

import com.selleza.indorcurator.feature.defect.ui.fixation.DefectFixationViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Koin definition lambda for the fixation view model. Named arguments bind each dependency to its
 * parameter, so reordering only changes resolution order.
 */
internal object DefectFixationViewModelFactory : Function2<Scope, ParametersHolder, DefectFixationViewModel> {
    // Dependencies are resolved in the order they are listed here.
    override fun invoke(scope: Scope, parameters: ParametersHolder): DefectFixationViewModel =
        DefectFixationViewModel(
            userPreferencesDatastore = scope.get(named("DATASTORE_APP_SETTINGS_PROTOBUF")),
            getLocationUseCase = scope.get(),
            getDraftById = scope.get(),
            getShortInspectionByIdUseCase = scope.get(),
            getActiveShortInspectionUseCase = scope.get(),
            getMostPriorityConstructionElementGroupReportUseCase = scope.get(),
            getPlacementFromControlledSectionDirectionUseCase = scope.get(),
            getDefectTypeUseCase = scope.get(),
            getLiquidationDateFromDefectTypeUseCase = scope.get(),
            getConstructionElementsByIdsUseCase = scope.get(),
            getTempPhotosUseCase = scope.get(),
            getTempAudiosUseCase = scope.get(),
            createTempAudioUseCase = scope.get(),
            createTempPhotoUseCase = scope.get(),
            createTempPhotoFromGalleryUseCase = scope.get(),
            deleteTempFileByUriUseCase = scope.get(),
            getNormativeDocumentFromDefectTypeGroupIdUseCase = scope.get(),
            getDefectTypeGroupByIdUseCase = scope.get(),
            createDefectUseCase = scope.get(),
            validateDefectUseCase = scope.get(),
            clearCachedFilesUseCase = scope.get(),
            mediaRecorder = scope.get(),
            exoPlayer = scope.get(),
            getGnssResultFromLatLongUseCase = scope.get(),
            savedStateHandle = scope.get(),
            deleteDraft = scope.get()
        )
}
