/*
 * Saves map properties, then navigates back only once the save job from the view model has
 * completed.
 */
package com.selleza.indorcurator.feature.navigation.ui.screen

internal suspend fun saveMapPropertiesAndBack(
    viewModel: NavigationViewModel,
    onBackClick: () -> Unit,
) {
    viewModel.receiveUiEvent(MapUiEvents.SaveMapProperties).join()
    onBackClick()
}
