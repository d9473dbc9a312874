/*
 * Renders a license status as one horizontal row made of a license icon, a fixed gap and a status
 * message. Each of the four public composables handles one status and differs from the others only
 * in the message resource and the icon tint. The activated row tints the icon with the theme's
 * iconDone color, while the not-activated, expired and invalid-product-name rows use the error
 * color. The private functions at the end render each status inside IndorCuratorTheme.
 */
package com.selleza.indorcurator.screens.info.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.selleza.indorcurator.license.screens.R as LicenseR
import com.selleza.indorcurator.ui.R
import com.selleza.indorcurator.ui.theme.IndorCuratorTheme
import com.selleza.indorcurator.ui.theme.PADDING_BIG
import com.selleza.indorcurator.ui.theme.icon
import com.selleza.indorcurator.ui.theme.iconDone

@Composable
fun LicenseStatusActivated() {
    // Vertical centering keeps the icon and the text aligned on their midlines, whichever of the
    // two is taller.
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The null contentDescription leaves the icon unannounced, so accessibility services read
        // only the status text beside it.
        Icon(
            painter = painterResource(R.drawable.ic_license_24),
            contentDescription = null,
            tint = MaterialTheme.colorScheme.iconDone
        )
        // The same PADDING_BIG gap is used in every status, so the rows stay aligned when one
        // replaces another.
        Spacer(modifier = Modifier.width(PADDING_BIG))
        Text(
            text = stringResource(id = LicenseR.string.license_main_license_status_activated),
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.icon
        )
    }
}

@Composable
fun LicenseStatusNotActivated() {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // This is the same drawable as the activated row but tinted with the error color, a tint
        // shared by the expired and invalid-product-name rows, so only the message tells these
        // three apart.
        Icon(
            painter = painterResource(R.drawable.ic_license_24),
            contentDescription = null,
            tint = MaterialTheme.colorScheme.error
        )
        Spacer(modifier = Modifier.width(PADDING_BIG))
        // The text color stays the theme's icon color rather than error, so only the icon marks
        // the failure state.
        Text(
            text = stringResource(id = LicenseR.string.license_main_license_status_not_activated),
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.icon
        )
    }
}

@Composable
fun LicenseStatusExpired() {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Icon(
            painter = painterResource(R.drawable.ic_license_24),
            contentDescription = null,
            tint = MaterialTheme.colorScheme.error
        )
        Spacer(modifier = Modifier.width(PADDING_BIG))
        Text(
            text = stringResource(id = LicenseR.string.license_main_license_status_expired),
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.icon
        )
    }
}

@Composable
fun LicenseStatusInvalidProductName() {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Icon(
            painter = painterResource(R.drawable.ic_license_24),
            contentDescription = null,
            tint = MaterialTheme.colorScheme.error
        )
        Spacer(modifier = Modifier.width(PADDING_BIG))
        Text(
            text = stringResource(id = LicenseR.string.license_main_license_status_invalid_product_name),
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.icon
        )
    }
}

@Composable
private fun LicenseStatusActivePreviewLight() {
    // Wrapping the row in IndorCuratorTheme supplies the theme from which its colors and
    // typography are read.
    IndorCuratorTheme {
        LicenseStatusActivated()
    }
}

@Composable
private fun LicenseStatusActivePreviewDark() {
    IndorCuratorTheme {
        LicenseStatusActivated()
    }
}

@Composable
private fun LicenseStatusNotActivePreviewLight() {
    IndorCuratorTheme {
        LicenseStatusNotActivated()
    }
}

@Composable
private fun LicenseStatusNotActivePreviewDark() {
    IndorCuratorTheme {
        LicenseStatusNotActivated()
    }
}

@Composable
private fun LicenseStatusExpiredPreviewLight() {
    IndorCuratorTheme {
        LicenseStatusExpired()
    }
}

@Composable
private fun LicenseStatusExpiredPreviewDark() {
    IndorCuratorTheme {
        LicenseStatusExpired()
    }
}

@Composable
private fun LicenseStatusInvalidProductNamePreviewLight() {
    IndorCuratorTheme {
        LicenseStatusInvalidProductName()
    }
}

/**
 * There are two such private wrappers for each of the four statuses, eight in all.
 */
@Composable
private fun LicenseStatusInvalidProductNamePreviewDark() {
    IndorCuratorTheme {
        LicenseStatusInvalidProductName()
    }
}
