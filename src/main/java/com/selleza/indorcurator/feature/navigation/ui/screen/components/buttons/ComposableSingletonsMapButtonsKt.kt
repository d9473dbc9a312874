/*
 * Holds composable lambdas as fields of one object, so each piece of UI content is built once and
 * shared by whatever reads the field. Two fields place an ActionsBlock with six empty handlers
 * inside a Surface, one on curatorBlueL30 and one on the Surface default color. The others are
 * Icons for back, zoom, fixation, quick fixation and follow-location actions. Each Icon pairs a
 * drawable from the ui module's R with a string from the app's R.
 */
package com.selleza.indorcurator.feature.navigation.ui.screen.components.buttons

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import com.selleza.indorcurator.ui.theme.curatorBlueL30

/**
 * Lint checks are suppressed for the whole object, whose backtick-quoted name contains a dollar
 * sign.
 */
@Suppress("ktlint")
object `ComposableSingletons$MapButtonsKt` {

    // Preview content: actions block with no-op handlers
    internal val lambda_1: @Composable () -> Unit = {
        ActionsBlock(
            Modifier,
            {},
            {},
            {},
            {},
            {},
            {}
        )
    }

    /**
     * lambda_1 is read only when this lambda runs, so the order of declaration does not matter
     * here.
     */
    internal val lambda_2: @Composable () -> Unit = {
        Surface(
            color = curatorBlueL30,
            content = lambda_1
        )
    }

    internal val lambda_3: @Composable () -> Unit = {
        ActionsBlock(
            Modifier,
            {},
            {},
            {},
            {},
            {},
            {}
        )
    }

    /**
     * Same ActionsBlock as lambda_2, but with no color given the Material3 Surface falls back to
     * its default, the theme's surface color.
     */
    internal val lambda_4: @Composable () -> Unit = {
        Surface(
            content = lambda_3
        )
    }

    /**
     * This icon is loaded with painterResource, while every other icon here uses
     * ImageVector.vectorResource.
     */
    internal val lambda_5: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = com.selleza.indorcurator.ui.R.drawable.ic_arrow_back),
            contentDescription = stringResource(com.selleza.indorcurator.R.string.leave_navigation_screen_button_description),
            tint = MaterialTheme.colorScheme.onBackground
        )
    }

    internal val lambda_6: @Composable () -> Unit = {
        Icon(
            imageVector = ImageVector.vectorResource(id = com.selleza.indorcurator.ui.R.drawable.ic_plus),
            contentDescription = stringResource(com.selleza.indorcurator.R.string.zoom_in_button_description),
            tint = MaterialTheme.colorScheme.onBackground
        )
    }

    internal val lambda_7: @Composable () -> Unit = {
        Icon(
            imageVector = ImageVector.vectorResource(id = com.selleza.indorcurator.ui.R.drawable.ic_minus),
            contentDescription = stringResource(com.selleza.indorcurator.R.string.zoom_out_button_description),
            tint = MaterialTheme.colorScheme.onBackground
        )
    }

    /**
     * No tint is given, so Icon uses its default content color instead of onBackground. The
     * drawable is the same ic_plus used for zoom-in, under a different description.
     */
    internal val lambda_8: @Composable () -> Unit = {
        Icon(
            imageVector = ImageVector.vectorResource(id = com.selleza.indorcurator.ui.R.drawable.ic_plus),
            contentDescription = stringResource(com.selleza.indorcurator.R.string.fixation_button_description)
        )
    }

    /**
     * Also untinted. Its description reuses quick_defect_title rather than a button-description
     * string.
     */
    internal val lambda_9: @Composable () -> Unit = {
        Icon(
            imageVector = ImageVector.vectorResource(id = com.selleza.indorcurator.ui.R.drawable.ic_quick_fixation),
            contentDescription = stringResource(com.selleza.indorcurator.R.string.quick_defect_title)
        )
    }

    internal val lambda_10: @Composable () -> Unit = {
        Icon(
            imageVector = ImageVector.vectorResource(id = com.selleza.indorcurator.ui.R.drawable.ic_follow_location),
            contentDescription = stringResource(com.selleza.indorcurator.R.string.follow_my_location_button_description),
            tint = MaterialTheme.colorScheme.onBackground
        )
    }
}
