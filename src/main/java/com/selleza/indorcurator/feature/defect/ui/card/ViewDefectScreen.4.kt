package com.selleza.indorcurator.feature.defect.ui.card

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.selleza.indorcurator.R
import com.selleza.indorcurator.model.enums.GeometryType
import com.selleza.indorcurator.ui.components.layouts.SpacedBetweenRow
import com.selleza.indorcurator.ui.components.layouts.TwoColorsTextWrapper
import com.selleza.indorcurator.ui.theme.PADDING_BIG
import com.selleza.indorcurator.ui.theme.PADDING_MEDIUM
import com.selleza.indorcurator.ui.theme.Shapes

// Basic information block of a defect card: placement, driveway position,
// kilometre marks, state, measurements and dates.
@Composable
private fun DefectBasicInformation(
    placement: String,
    status: String,
    kmPlusBegin: String,
    offsetBegin: String,
    kmPlusEnd: String,
    offsetEnd: String,
    positionOnDriveway: String,
    geometryType: GeometryType,
    value: String,
    measurementUnit: String,
    detectedDate: String,
    liquidationDate: String
) {
    // The modifier clips to the same large shape given to the Surface, so the content and the
    // background share its corners.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .clip(Shapes.large),
        shape = Shapes.large,
        color = MaterialTheme.colorScheme.surface
    ) {
        // Spacing goes only between children. The outer gap comes from the PADDING_BIG padding.
        Column(
            modifier = Modifier
                .padding(PADDING_BIG),
            verticalArrangement = Arrangement.spacedBy(PADDING_MEDIUM)
        ) {
            Text(
                text = stringResource(R.string.basic_info),
                style = MaterialTheme.typography.titleSmall
            )
            Text(
                text = placement,
                style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.W400)
            )
            // Shows the raw enum constant name. Value and unit are joined by one space, so "12"
            // and "m" give "12 m"; if both are empty, only a space remains.
            SpacedBetweenRow(
                firstContent = { Text(text = geometryType.name) },
                secondContent = { Text(text = "$value $measurementUnit") }
            )
            // Any blank position, including whitespace only, falls back to a fixed literal
            // placeholder rather than a string resource.
            TwoColorsTextWrapper(
                name = stringResource(R.string.placement_colon),
                value = positionOnDriveway.ifBlank { "Неизвестно" },
            )
            KmPlusData(
                geometryType = geometryType,
                kmPlusBegin = kmPlusBegin,
                offsetBegin = offsetBegin,
                kmPlusEnd = kmPlusEnd,
                offsetEnd = offsetEnd,
            )
            TwoColorsTextWrapper(
                name = stringResource(R.string.state_colon),
                value = status,
            )
            HorizontalDivider()
            // Both dates are shown as passed in, with no labels, below the divider.
            SpacedBetweenRow(
                firstContent = { Text(text = detectedDate) },
                secondContent = { Text(text = liquidationDate) }
            )
        }
    }
}
