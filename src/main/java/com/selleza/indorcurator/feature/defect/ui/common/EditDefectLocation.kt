/*
 * Renders an editor for a defect's location as one or two blocks of km, meter and offset inputs;
 * the second block appears only for linear geometry. Values arrive from the caller as nullable
 * numbers and are shown as text. Every edit goes back through the single onLocationChanged
 * callback, tagged with the field (LocationInputType) and the point (PointType) it came from, so
 * parsing and storing stay with the caller. EditDefectLocation only lays out and wires the blocks,
 * while KmPlusInput builds each block and keeps a local text buffer for meters.
 */
package com.selleza.indorcurator.feature.defect.ui.common

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import com.selleza.indorcurator.model.enums.GeometryType
import com.selleza.indorcurator.ui.R
import com.selleza.indorcurator.ui.components.inputs.InputField
import com.selleza.indorcurator.ui.components.inputs.OutlinedDoubleField
import com.selleza.indorcurator.ui.defects.enums.LocationInputType
import com.selleza.indorcurator.ui.defects.enums.PointType
import com.selleza.indorcurator.ui.theme.PADDING_BIG
import com.selleza.indorcurator.ui.theme.PADDING_MEDIUM

/**
 * Holds no state of its own: the km and offset fields show only what the caller passes in, so the
 * caller must write parsed values back into these parameters for edits to stay on screen.
 */
@Composable
fun EditDefectLocation(
    enabled: Boolean = true,
    modifier: Modifier = Modifier,
    geometryType: GeometryType? = null,
    pointBeginKm: Int? = null,
    pointBeginM: Double? = null,
    pointBeginOffset: Double? = null,
    pointEndKm: Int? = null,
    pointEndM: Double? = null,
    pointEndOffset: Double? = null,
    onPlacementChanged: (pointType: PointType) -> Unit,
    onLocationChanged: (
        kmPlus: String,
        locationInputType: LocationInputType,
        pointType: PointType
    ) -> Unit,
) {
    Column(
        modifier = modifier,
    ) {
        // The remember keyed on onPlacementChanged rebuilds the BEGIN-bound wrapper only when the
        // caller passes a new callback, so the lambda stays the same across recompositions.
        KmPlusInput(
            enabled = enabled,
            title = "Точка начала",
            pointKm = pointBeginKm,
            pointM = pointBeginM,
            pointOffset = pointBeginOffset,
            pointType = PointType.BEGIN,
            onLocationChanged = onLocationChanged,
            onPlacementChanged = remember(onPlacementChanged) {
                { onPlacementChanged(PointType.BEGIN) }
            },
        )
        // The end point is only shown for linear defects
        if (geometryType == GeometryType.LINEAR) {
            Spacer(modifier = Modifier.height(PADDING_BIG))
            // Shares the same onLocationChanged as the begin block; only the PointType.END tag
            // lets the caller tell the two blocks apart.
            KmPlusInput(
                enabled = enabled,
                title = "Точка конца",
                pointKm = pointEndKm,
                pointM = pointEndM,
                pointOffset = pointEndOffset,
                pointType = PointType.END,
                onLocationChanged = onLocationChanged,
                onPlacementChanged = remember(onPlacementChanged) {
                    { onPlacementChanged(PointType.END) }
                },
            )
        }
    }
}

/**
 * Builds one point's inputs and stamps pointType on every outgoing event, so one callback can
 * serve both the begin and the end block.
 */
@Composable
private fun KmPlusInput(
    enabled: Boolean,
    title: String,
    pointKm: Int?,
    pointM: Double?,
    pointOffset: Double?,
    pointType: PointType,
    onLocationChanged: (
        kmPlus: String,
        locationInputType: LocationInputType,
        pointType: PointType
    ) -> Unit,
    onPlacementChanged: () -> Unit,
) {
    Column {
        Text(
            text = title,
            style = MaterialTheme.typography.bodyMedium
        )
        Spacer(modifier = Modifier.height(PADDING_MEDIUM))
        Row {
            // The km text is rebuilt from pointKm on every recomposition, and the raw typed string
            // is sent out unparsed.
            InputField(
                modifier = Modifier
                    .weight(1f)
                    .padding(end = PADDING_MEDIUM),
                text = pointKm?.toString().orEmpty(),
                label = LocationInputType.KM.nameRu,
                keyboardOptions = KeyboardOptions(
                    imeAction = ImeAction.Next,
                    keyboardType = KeyboardType.Decimal,
                ),
                onTextChange = remember(onLocationChanged, pointType) {
                    { text: String ->
                        onLocationChanged(
                            text,
                            LocationInputType.KM,
                            pointType,
                        )
                    }
                },
                enabled = enabled,
            )
            // The meter text is kept as typed while it still matches pointM, so decimals and a
            // trailing point stay visible; otherwise a whole value shows without a fraction, so
            // 12.0 shows as "12". Typed text still goes out exactly as entered.
            val pointMText = pointM?.let { if (it % 1.0 == 0.0) it.toInt().toString() else it.toString() }.orEmpty()
            // This buffer is remembered without keys, so it keeps what the user typed, such as
            // "12.", across recompositions.
            val meterText = remember { mutableStateOf(pointMText) }
            // Resyncs the buffer when it no longer parses to pointM. With "12." and pointM 12.0 it
            // parses to 12.0, so it stays; if the caller sets pointM to 5.5 it becomes "5.5". An
            // empty buffer parses to null and stays while pointM is null.
            if (meterText.value.toDoubleOrNull() != pointM) meterText.value = pointMText
            InputField(
                modifier = Modifier.weight(1f),
                text = meterText.value,
                label = LocationInputType.METER.nameRu,
                keyboardOptions = KeyboardOptions(
                    imeAction = ImeAction.Next,
                    keyboardType = KeyboardType.Decimal,
                ),
                onTextChange = remember(pointType, onLocationChanged) {
                    { text: String ->
                        meterText.value = text
                        // The buffer is updated before the callback, so the typed text shows even
                        // before the caller reflects it; if the caller then stores a different
                        // value, the resync above replaces it.
                        onLocationChanged(
                            text,
                            LocationInputType.METER,
                            pointType,
                        )
                    }
                },
                enabled = enabled,
            )
        }
        Spacer(modifier = Modifier.height(PADDING_MEDIUM))
        Row {
            // This field works with Double? values, and each value is turned into a string with
            // toString before it is passed to the shared callback, so 1.5 arrives as "1.5".
            OutlinedDoubleField(
                modifier = Modifier.weight(1f),
                label = LocationInputType.OFFSET.nameRu,
                value = pointOffset,
                onValueChange = remember(onLocationChanged, pointType) {
                    { d: Double? ->
                        onLocationChanged(
                            d.toString(),
                            LocationInputType.OFFSET,
                            pointType,
                        )
                    }
                },
                enabled = enabled,
                trailingIcon = {
                    IconButton(
                        onClick = remember(onPlacementChanged) { { onPlacementChanged() } },
                        modifier = Modifier.weight(1f),
                    ) {
                        // Arrow direction follows the sign of the offset
                        val iconId =
                            if ((pointOffset ?: 0.0) >= 0) R.drawable.arrow_circle_right
                            else R.drawable.arrow_circle_left
                        // A null offset counts as 0.0 and gets the right arrow, as does 0.0
                        // itself; -0.5 gives the left arrow.
                        Icon(
                            painter = painterResource(id = iconId),
                            contentDescription = null,
                            modifier = Modifier.size(24.dp),
                            tint = MaterialTheme.colorScheme.primary,
                        )
                    }
                }
            )
        }
    }
}
