package com.selleza.indorcurator.feature.navigation.ui.screen

import android.Manifest
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Asks for location permissions and then shows either the map content
// or a prompt explaining that access is needed.
@Composable
fun MapWrapper(
    onDefectItemClick: (defectId: Int) -> Unit,
    onAddDefectClick: (
        inspectionId: Int?,
        controlledSectionId: Int?,
        km: Int?,
        m: String?,
        offset: String?,
        accuracy: String?,
        lat: String?,
        lon: String?,
    ) -> Unit,
    onQuickAddDefectClick: (
        objectId: Int?,
        sectionId: Int?,
        drivingDirectionId: Int?,
        inspectionId: Int?,
        currentKm: Int?,
        currentM: String?,
        currentOffset: String?,
        currentLat: String?,
        currentLon: String?,
    ) -> Unit,
    onChangeInspectionClick: () -> Unit,
    onChangeDirectiveClick: () -> Unit,
    onConstructionElementClick: (
        constructionElementId: Int,
        controlledSectionId: Int?,
        currentKm: Int?,
        currentM: String?,
        currentOffset: String?,
        currentLat: String?,
        currentLon: String?,
    ) -> Unit,
    onBackClick: () -> Unit,
) {
    // Plain remember, not saved across recreation: it starts false on each new composition, so the
    // prompt shows until the permission result arrives.
    val isGranted = remember {
        mutableStateOf(false)
    }
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        if (permissions.all { it.value }) {
            isGranted.value = true
        }
    }

    // The constant key runs the request once per entry into composition, and again after
    // recreation since that state is rebuilt.
    LaunchedEffect(true) {
        launcher.launch(
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        )
    }

    if (isGranted.value) {
        // Arguments are positional, so their order must follow MapScreenContent's parameter list,
        // not this function's.
        MapScreenContent(
            onDefectItemClick,
            onAddDefectClick,
            onQuickAddDefectClick,
            onBackClick,
            onChangeDirectiveClick,
            onChangeInspectionClick,
            onConstructionElementClick
        )
    } else {
        // Shown both while the permission dialog is pending and after a denial.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center,
        ) {
            Text(
                text = "Пожалуйста предоставьте разрешение на доступ к местоположению в настройках приложения",
                color = MaterialTheme.colorScheme.onBackground,
            )
        }
    }
}
