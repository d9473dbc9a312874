/*
 * Builds the floating control overlay for a map screen in Jetpack Compose: a back button on the
 * left and, on the right, zoom, follow-location and defect-adding buttons. ActionsBlock holds no
 * state; it only lays the buttons out and passes each caller-supplied lambda to the matching
 * button. The back, zoom and follow-location buttons share MapButtonCommon's 48 dp translucent
 * rounded box. The two defect buttons are round Material floating action buttons instead. The
 * defect row is shown only when FeatureAccess.current grants access, checked whenever ActionsBlock
 * composes.
 */
package com.selleza.indorcurator.feature.navigation.ui.screen.components.buttons

import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.FloatingActionButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.selleza.indorcurator.R
import com.selleza.indorcurator.FeatureAccess
import com.selleza.indorcurator.ui.modifiers.noRippleClickable
import com.selleza.indorcurator.ui.theme.IndorCuratorTheme

@Composable
fun ActionsBlock(
    modifier: Modifier = Modifier,
    onBackClick: () -> Unit,
    addDefectClick: () -> Unit,
    onQuickAddDefectClick: () -> Unit,
    onFollowLocationClick: () -> Unit,
    onZoomIn: () -> Unit,
    onZoomOut: () -> Unit,
) {
    // Bottom alignment with SpaceBetween keeps the back button at the left edge and the button
    // column at the right edge, with both sitting on the bottom line.
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.Bottom,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        BackButton(onBackClick = onBackClick)

        Column(
            horizontalAlignment = Alignment.End,
        ) {
            // This weighted spacer and the one after ZoomOutButton take equal shares of the
            // leftover height. When the column gets a bounded height, this centres the zoom pair
            // in the space above the location and defect group.
            Spacer(modifier = Modifier.weight(1f))

            ZoomInButton(onZoomInClick = onZoomIn)

            Spacer(modifier = Modifier.height(16.dp))

            ZoomOutButton(onZoomOutClick = onZoomOut)

            Spacer(modifier = Modifier.weight(1f))

            Column(
                horizontalAlignment = Alignment.End,
            ) {
                // The test tag lets UI tests find this button.
                FollowMyLocationButton(
                    modifier = Modifier
                        .padding(top = 12.dp)
                        .testTag("followMyLocation"),
                    onFollowLocationClick = onFollowLocationClick,
                )

                // Without access, the 24 dp spacer and both defect buttons are left out entirely,
                // so the column ends at the follow-location button.
                if (FeatureAccess.current.hasAccessToAddDefects) {
                    Spacer(modifier = Modifier.height(24.dp))
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start,
                    ) {
                        // The weighted spacer takes any spare width, pushing the quick-add and
                        // full-add buttons to the right end of the row.
                        Spacer(modifier = Modifier.weight(1f))
                        QuickFixationButton(onQuickAddDefectClick)

                        Spacer(modifier = Modifier.width(16.dp))

                        FixationButton(addDefectClick = addDefectClick)
                    }
                }
            }
        }
    }
}

/**
 * Renders the overlay with no-op callbacks in the default theme.
 */
@Preview(showSystemUi = true)
@Composable
private fun ActionsBlockPreview() {
    IndorCuratorTheme {
        ActionsBlock(
            onFollowLocationClick = {},
            onZoomIn = {},
            onZoomOut = {},
            onBackClick = {},
            addDefectClick = {},
            onQuickAddDefectClick = {},
        )
    }
}

@Preview(showSystemUi = true, uiMode = UI_MODE_NIGHT_YES)
@Composable
private fun ActionsBlockDarkThemePreview() {
    // Passes darkTheme explicitly, so this preview gets the dark palette as well as the night
    // uiMode flag.
    IndorCuratorTheme(darkTheme = true) {
        ActionsBlock(
            onFollowLocationClick = {},
            onZoomIn = {},
            onZoomOut = {},
            onBackClick = {},
            addDefectClick = {},
            onQuickAddDefectClick = {},
        )
    }
}

@Composable
fun BackButton(onBackClick: () -> Unit) {
    MapButtonCommon(
        onClick = onBackClick,
        icon = {
            Image(
                modifier = Modifier.offset(x = (-1).dp),
                imageVector = ImageVector.vectorResource(R.drawable.ic_back),
                contentDescription = "",
            )
        },
    )
}

@Composable
fun ZoomInButton(onZoomInClick: () -> Unit) {
    MapButtonCommon(
        onClick = onZoomInClick,
        icon = {
            Image(
                imageVector = ImageVector.vectorResource(R.drawable.ic_zoom_in),
                contentDescription = "",
            )
        },
    )
}

@Composable
fun ZoomOutButton(onZoomOutClick: () -> Unit) {
    MapButtonCommon(
        onClick = onZoomOutClick,
        icon = {
            Image(
                imageVector = ImageVector.vectorResource(R.drawable.ic_zoom_out),
                contentDescription = "",
            )
        },
    )
}

@Composable
fun FixationButton(addDefectClick: () -> Unit) {
    // A 60 dp button with 50 dp corners, which are more than half its side, so it draws as a
    // circle. The button's own elevation is zero, and the shadow comes from the shadow modifier
    // with the same shape and a 15 % background-tinted ambient colour. The 14 dp vertical and 16
    // dp horizontal icon padding leaves about 28 dp wide by 32 dp tall for the icon.
    FloatingActionButton(
        modifier = Modifier
            .size(60.dp)
            .shadow(
                elevation = 4.dp,
                shape = RoundedCornerShape(50.dp),
                ambientColor = MaterialTheme.colorScheme.background.copy(alpha = 0.15f),
            ),
        containerColor = MaterialTheme.colorScheme.secondary,
        contentColor = MaterialTheme.colorScheme.onSecondary,
        shape = RoundedCornerShape(50.dp),
        onClick = addDefectClick,
        elevation = FloatingActionButtonDefaults.elevation(
            defaultElevation = 0.dp,
        ),
        content = {
            Icon(
                modifier = Modifier
                    .padding(vertical = 14.dp, horizontal = 16.dp)
                    .fillMaxSize(),
                imageVector = ImageVector.vectorResource(R.drawable.ic_bump),
                contentDescription = "",
                tint = MaterialTheme.colorScheme.onSecondary,
            )
        },
    )
}

@Composable
fun QuickFixationButton(
    onQuickAddDefectClick: () -> Unit,
) {
    // Same circular, shadow-only styling as FixationButton, but 48 dp and on the primary colour.
    // No contentColor is given, so the icon relies on the default content colour. Its 12 dp
    // padding leaves a 24 dp square icon.
    FloatingActionButton(
        modifier = Modifier
            .size(48.dp)
            .shadow(
                elevation = 4.dp,
                shape = RoundedCornerShape(50.dp),
                ambientColor = MaterialTheme.colorScheme.background.copy(alpha = 0.15f),
            ),
        containerColor = MaterialTheme.colorScheme.primary,
        shape = RoundedCornerShape(50.dp),
        onClick = onQuickAddDefectClick,
        elevation = FloatingActionButtonDefaults.elevation(
            defaultElevation = 0.dp,
        ),
        content = {
            Icon(
                modifier = Modifier
                    .padding(all = 12.dp)
                    .fillMaxSize(),
                imageVector = ImageVector.vectorResource(R.drawable.ic_plus),
                contentDescription = "",
            )
        },
    )
}

@Composable
fun FollowMyLocationButton(
    modifier: Modifier = Modifier,
    onFollowLocationClick: () -> Unit,
) {
    MapButtonCommon(
        modifier = modifier,
        onClick = onFollowLocationClick,
        icon = {
            Icon(
                modifier = Modifier
                    .size(30.dp),
                imageVector = ImageVector.vectorResource(R.drawable.ic_follow_my_location),
                contentDescription = "",
            )
        },
    )
}

/**
 * Wraps an icon in a 48 dp box with an 85 % opaque background and 10 dp rounded corners. The
 * caller's modifier is applied before size. For example, FollowMyLocationButton's 12 dp top
 * padding adds space above the box rather than shrinking it. The click handler is attached last,
 * after the background, so the whole 48 dp area responds to taps.
 */
@Composable
fun MapButtonCommon(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    icon: @Composable () -> Unit,
) {
    Box(
        modifier = modifier
            .size(48.dp)
            .background(
                color = MaterialTheme.colorScheme.background.copy(alpha = 0.85f),
                shape = RoundedCornerShape(10.dp),
            )
            .noRippleClickable { onClick() },
        contentAlignment = Alignment.Center,
    ) {
        // Centred by contentAlignment, so icons of any size sit in the middle of the box.
        icon()
    }
}
