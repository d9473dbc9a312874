/*
 * Renders a banner that reports the progress and outcome of a GNSS location fix and offers close
 * and apply actions. GnssBanner stacks Content (a state icon, an optional title and state-specific
 * text) above Buttons. Each helper branches on the same GnssState subtypes, Loading, Done and
 * Error, and draws nothing extra for any other subtype. Done always shows accuracy, placement
 * description and km-plus text; Loading shows them only once a best location exists. The apply
 * button appears only for Loading and Done, so an Error leaves just close.
 */
package com.selleza.indorcurator.feature.defect.ui.fixation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Cancel
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.selleza.indorcurator.R
import com.selleza.indorcurator.database.embeddable.LocationOnRoad
import com.selleza.indorcurator.feature.defect.domain.common.model.PlacementUi
import com.selleza.indorcurator.feature.defect.domain.fixation.model.GnssResult
import com.selleza.indorcurator.ui.defects.utils.getKmPlusAsString
import com.selleza.indorcurator.ui.theme.IndorCuratorTheme
import com.selleza.indorcurator.ui.theme.PADDING_BIG
import com.selleza.indorcurator.ui.theme.PADDING_MEDIUM
import com.selleza.indorcurator.ui.theme.iconDone
import com.selleza.indorcurator.ui.theme.secondaryVariant

/**
 * Holds no state of its own; the caller supplies a new GnssState to change what is drawn, and both
 * callbacks are passed unchanged to the buttons.
 */
@Composable
fun GnssBanner(
    modifier: Modifier = Modifier,
    state: GnssState,
    onApplyClicked: () -> Unit,
    onCloseClicked: () -> Unit,
) {
    // The outer Box paints the surface colour edge to edge, while the inner Column applies
    // PADDING_BIG, so the content is inset but the background is not.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surface),
    ) {
        Column(
            modifier = Modifier
                .padding(PADDING_BIG)
                .fillMaxWidth()
        ) {
            Content(state)
            // Buttons are placed after Content, so the actions always sit below the text block.
            Buttons(state, onCloseClicked, onApplyClicked)
        }
    }
}

/**
 * contentDescription is null, so accessibility services skip the icon; its meaning is carried by
 * the text drawn beside it.
 */
@Composable
private fun ResultIcon(vector: ImageVector, color: Color) {
    Icon(
        vector,
        contentDescription = null,
        modifier = Modifier.size(40.dp),
        tint = color,
    )
}

@Composable
private fun Content(state: GnssState) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconByState(state)
        Spacer(Modifier.width(PADDING_MEDIUM))
        Column {
            // A null title draws nothing, so the state text follows the icon directly.
            Title(state.title)
            when (state) {
                is GnssState.Done -> {
                    // The accuracy value is formatted into the string resource as given, with no
                    // rounding here.
                    Text(
                        text = stringResource(
                            R.string.successfull_location_result,
                            state.location.accuracy
                        ),
                        style = MaterialTheme.typography.bodyLarge,
                    )
                    ControlledSectionAndKMPlus(state.location)
                }

                is GnssState.Error -> {
                    Text(
                        text = state.cause,
                        style = MaterialTheme.typography.bodyLarge,
                    )
                }

                is GnssState.Loading -> {
                    // If bestLocation is null, or yields no accuracy, the text falls back to
                    // no_location_result; Loading(null) in the preview shows that case.
                    Text(
                        text = state.bestLocation?.accuracy?.let {
                            stringResource(
                                R.string.best_location_accuracy_at_current_moment,
                                it
                            )
                        } ?: stringResource(R.string.no_location_result),
                        style = MaterialTheme.typography.bodyLarge,
                    )
                    // Section and km-plus lines appear only while a best location exists, so an
                    // early Loading state shows a single line of text.
                    state.bestLocation?.let { ControlledSectionAndKMPlus(it) }
                }

                else -> {}
            }
        }
    }
}

@Composable
private fun Title(title: String?) {
    title?.let {
        Text(
            text = it,
            style = MaterialTheme.typography.bodyLarge,
        )
    }
}

@Composable
private fun ControlledSectionAndKMPlus(
    location: GnssResult,
) {
    Text(
        text = location.placementUi.description
    )
    // The km and meter fields of locationOnRoad are turned into a single string by
    // getKmPlusAsString.
    Text(text = location.locationOnRoad.getKmPlusAsString())
}

@Composable
private fun IconByState(state: GnssState) {
    // A spinner is shown while loading; Done and Error get a 40dp icon; other subtypes leave this
    // slot empty.
    when (state) {
        is GnssState.Loading -> CircularProgressIndicator()
        is GnssState.Done -> {
            // Icon tint reflects the accuracy of the location fix
            val color = state.location.accuracy.run {
                // Branches are tried in order and both ranges are closed, so a value of exactly
                // 21.0 matches the first branch and takes the error colour, even though it also
                // lies in the second range.
                when {
                    // For example, accuracy 25.0 falls here, so the check icon is tinted with the
                    // error colour.
                    this in 21.0f..Float.MAX_VALUE -> MaterialTheme.colorScheme.error
                    // For example, 15.0 takes secondaryVariant; 6.0 itself is included, while
                    // anything below 6.0, such as 5.0, falls through to iconDone.
                    this in 6.0f..21.0f -> MaterialTheme.colorScheme.secondaryVariant
                    else -> MaterialTheme.colorScheme.iconDone
                }
            }
            ResultIcon(Icons.Filled.CheckCircle, color)
        }

        is GnssState.Error -> {
            // An error always uses the cancel icon in the error colour, whatever the cause text
            // says.
            ResultIcon(Icons.Filled.Cancel, MaterialTheme.colorScheme.error)
        }

        else -> {}
    }
}

@Composable
private fun Buttons(
    state: GnssState,
    onCloseClicked: () -> Unit,
    onApplyClicked: () -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.Top,
    ) {
        // Close is shown in every state, so the banner can always be dismissed.
        TextButton(onClick = onCloseClicked) {
            Text(
                stringResource(R.string.close),
                style = MaterialTheme.typography.labelMedium
            )
        }
        when (state) {
            is GnssState.Loading -> {
                // Apply is offered during Loading too, letting the user accept the best fix found
                // so far before the search finishes.
                TextButton(onClick = onApplyClicked) {
                    Text(
                        stringResource(R.string.use_result),
                        style = MaterialTheme.typography.labelMedium
                    )
                }
            }

            is GnssState.Done -> {
                TextButton(onClick = onApplyClicked) {
                    Text(
                        stringResource(R.string.use_result),
                        style = MaterialTheme.typography.labelMedium
                    )
                }
            }

            else -> {}
        }
    }
}

/**
 * The previews share one phone spec and differ only in state, covering each colour band and each
 * state.
 */
@Preview(
    name = "Phone View",
    device = "spec:id=reference_phone,shape=Normal,width=360,height=640,unit=dp,dpi=480"
)
@Composable
private fun GnssBannerDoneGoodPreview() {
    IndorCuratorTheme {
        // Accuracy 5.0 is below 6.0, so this preview shows the iconDone tint.
        GnssBanner(
            onApplyClicked = {},
            state = GnssState.Done(
                location = GnssResult(
                    locationOnRoad = LocationOnRoad(
                        locationKm = 123,
                        locationMeter = 456.0
                    ),
                    accuracy = 5.0f,
                    placementUi = PlacementUi.EMPTY
                ),
            ),
            onCloseClicked = {},
        )
    }
}

@Preview(
    name = "Phone View",
    device = "spec:id=reference_phone,shape=Normal,width=360,height=640,unit=dp,dpi=480"
)
@Composable
private fun GnssBannerDoneAvgPreview() {
    IndorCuratorTheme {
        // Accuracy 15.0 lies in 6.0..21.0, so this preview shows the secondaryVariant tint.
        GnssBanner(
            onApplyClicked = {},
            state = GnssState.Done(
                location = GnssResult(
                    locationOnRoad = LocationOnRoad(
                        locationKm = 123,
                        locationMeter = 456.0
                    ),
                    accuracy = 15.0f,
                    placementUi = PlacementUi.EMPTY
                ),
            ),
            onCloseClicked = {},
        )
    }
}

@Preview(
    name = "Phone View",
    device = "spec:id=reference_phone,shape=Normal,width=360,height=640,unit=dp,dpi=480"
)
@Composable
private fun GnssBannerDoneBadPreview() {
    IndorCuratorTheme {
        // Accuracy 25.0 is at least 21.0, so this preview shows the error tint.
        GnssBanner(
            onApplyClicked = {},
            state = GnssState.Done(
                location = GnssResult(
                    locationOnRoad = LocationOnRoad(
                        locationKm = 123,
                        locationMeter = 456.0
                    ),
                    accuracy = 25.0f,
                    placementUi = PlacementUi.EMPTY
                ),
            ),
            onCloseClicked = {},
        )
    }
}

@Preview(
    name = "Phone View",
    device = "spec:id=reference_phone,shape=Normal,width=360,height=640,unit=dp,dpi=480"
)
@Composable
private fun GnssBannerErrorPreview() {
    IndorCuratorTheme {
        // Shows the cancel icon with the cause as the body text, and only the close button.
        GnssBanner(
            onApplyClicked = {},
            state = GnssState.Error(
                cause = "Some loading error"
            ),
            onCloseClicked = {},
        )
    }
}

@Preview(
    name = "Phone View",
    device = "spec:id=reference_phone,shape=Normal,width=360,height=640,unit=dp,dpi=480"
)
@Composable
private fun GnssBannerLoadingPreview() {
    IndorCuratorTheme {
        // With no best location, this shows the spinner, the no_location_result text and both
        // buttons.
        GnssBanner(
            onApplyClicked = {},
            state = GnssState.Loading(null),
            onCloseClicked = {},
        )
    }
}
