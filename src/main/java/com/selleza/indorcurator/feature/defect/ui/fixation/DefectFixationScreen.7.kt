package com.selleza.indorcurator.feature.defect.ui.fixation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import com.selleza.indorcurator.feature.defect.ui.common.EditDefectLocation
import com.selleza.indorcurator.model.enums.GeometryType
import com.selleza.indorcurator.ui.components.inputs.switches.PointSwitch
import com.selleza.indorcurator.ui.defects.enums.LocationInputType
import com.selleza.indorcurator.ui.defects.enums.PointType
import com.selleza.indorcurator.ui.theme.PADDING_BIG

// Lays out the geometry type caption, its switch and the location editor for a defect.
@Composable
private fun GeometryType(
    modifier: Modifier = Modifier,
    geometryType: GeometryType?,
    onGeometryTypeChanged: (Boolean) -> Unit,
    pointBeginKm: Int?,
    pointBeginM: Double?,
    pointBeginOffset: Double?,
    pointEndKm: Int?,
    pointEndM: Double?,
    pointEndOffset: Double?,
    onLocationChanged: (String, LocationInputType, PointType) -> Unit,
    onPlacementChanged: (PointType) -> Unit,
) {
    Column(
        modifier = modifier,
    ) {
        Text(
            "Тип геометрии",
            style = MaterialTheme.typography.bodyLarge,
            fontWeight = FontWeight.Bold,
        )
        Spacer(Modifier.height(PADDING_BIG))
        // The switch is on only for LINEAR; a null or any other geometry type shows it off. The
        // new Boolean goes to onGeometryTypeChanged as is, so the caller decides which type true
        // and false mean.
        PointSwitch(
            checked = geometryType == GeometryType.LINEAR,
            onCheckedChange = onGeometryTypeChanged,
        )
        Spacer(Modifier.height(PADDING_BIG))
        // The editor gets the same geometryType as the switch, so both stay in step. Begin and end
        // values pass through unchanged, nulls included.
        EditDefectLocation(
            geometryType = geometryType,
            pointBeginKm = pointBeginKm,
            pointBeginM = pointBeginM,
            pointBeginOffset = pointBeginOffset,
            pointEndKm = pointEndKm,
            pointEndM = pointEndM,
            pointEndOffset = pointEndOffset,
            onPlacementChanged = onPlacementChanged,
            onLocationChanged = onLocationChanged,
        )
    }
}
