package com.selleza.indorcurator.feature.navigation.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.selleza.indorcurator.database.construction_element.pojo.ConstructionElementWithType

/**
 * Reading value during composition subscribes the caller, so it recomposes when the flag changes.
 */
private fun readShowMapLayerBottomSheet(showMapLayerBottomSheet: MutableState<Boolean>): Boolean {
    return showMapLayerBottomSheet.value
}

/**
 * Writing value recomposes the composables that read this flag.
 */
private fun writeShowMapLayerBottomSheet(
    showMapLayerBottomSheet: MutableState<Boolean>,
    value: Boolean,
) {
    showMapLayerBottomSheet.value = value
}

private fun readShowRoadInfoBottomSheet(showRoadInfoBottomSheet: MutableState<Boolean>): Boolean {
    return showRoadInfoBottomSheet.value
}

private fun writeShowRoadInfoBottomSheet(
    showRoadInfoBottomSheet: MutableState<Boolean>,
    value: Boolean,
) {
    showRoadInfoBottomSheet.value = value
}

private fun readShowQuickSelectConstructionElementsBottomSheet(showQuickSelectConstructionElementsBottomSheet: MutableState<Boolean>): Boolean {
    return showQuickSelectConstructionElementsBottomSheet.value
}

private fun writeShowQuickSelectConstructionElementsBottomSheet(
    showQuickSelectConstructionElementsBottomSheet: MutableState<Boolean>,
    value: Boolean,
) {
    showQuickSelectConstructionElementsBottomSheet.value = value
}

/**
 * Callers must opt in because ModalBottomSheet and SheetState are experimental Material 3 APIs.
 */
@ExperimentalMaterial3Api
@Composable
fun QuickSelectConstructionElementBottomSheet(
    quickSelectConstructionElements: () -> List<ConstructionElementWithType>,
    onConstructionElementLongClick: (Int) -> Unit,
    quickSelectConstructionElementModalState: SheetState,
    onDismissRequest: () -> Unit,
) {
    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        sheetState = quickSelectConstructionElementModalState,
    ) {
        // verticalScroll lets content taller than the sheet scroll instead of being cut off.
        Column(
            Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The list provider is passed on uncalled, so the list is read inside the list
            // composable rather than here. The list gets the same dismiss callback as the sheet.
            ConstructionElementBottomSheetList(
                quickSelectConstructionElements,
                onConstructionElementLongClick,
                onDismissRequest,
            )
        }
    }
}
