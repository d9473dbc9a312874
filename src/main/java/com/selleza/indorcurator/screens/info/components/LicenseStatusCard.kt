/*
 * Renders a full-width card that summarizes a license from one LicenseStatusData value.
 * LicenseStatusCard picks an optional status header from data.status. It then lays out label/value
 * rows for serial number, product name and expiration date, separated by spacers and dividers. The
 * header composables take no arguments, so the header depends only on the status enum, while the
 * three text values are shown exactly as passed in. Two private previews render the card inside
 * IndorCuratorTheme with fixed sample data.
 */
package com.selleza.indorcurator.screens.info.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.selleza.indorcurator.internal.model.LicenseStatus
import com.selleza.indorcurator.license.screens.R
import com.selleza.indorcurator.screens.info.LicenseStatusData
import com.selleza.indorcurator.ui.theme.IndorCuratorTheme
import com.selleza.indorcurator.ui.theme.PADDING_BIG
import com.selleza.indorcurator.ui.theme.PADDING_MEDIUM
import com.selleza.indorcurator.ui.theme.icon
import com.selleza.indorcurator.ui.theme.textFieldFocusedLabel

/**
 * Holds no state of its own: the output depends only on data and the current MaterialTheme, and it
 * recomposes when a new data value is passed.
 */
@Composable
fun LicenseStatusCard(
    data: LicenseStatusData,
) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = MaterialTheme.shapes.large,
    ) {
        Column(
            modifier = Modifier
                .padding(PADDING_BIG)
        ) {

            // Each of the four named statuses draws its header followed by spacer, divider and
            // spacer, so a divider always separates the header from the detail rows. Any other
            // status falls to else and draws nothing, so the card starts directly at the serial
            // number row with no leading divider.
            when (data.status) {
                LicenseStatus.ACTIVATED -> {
                    LicenseStatusActivated()
                    Spacer(modifier = Modifier.height(PADDING_MEDIUM))
                    Divider()
                    Spacer(modifier = Modifier.height(PADDING_MEDIUM))
                }

                LicenseStatus.NOT_ACTIVATED -> {
                    LicenseStatusNotActivated()
                    Spacer(modifier = Modifier.height(PADDING_MEDIUM))
                    Divider()
                    Spacer(modifier = Modifier.height(PADDING_MEDIUM))
                }

                LicenseStatus.EXPIRED -> {
                    LicenseStatusExpired()
                    Spacer(modifier = Modifier.height(PADDING_MEDIUM))
                    Divider()
                    Spacer(modifier = Modifier.height(PADDING_MEDIUM))
                }

                LicenseStatus.INVALID_PRODUCT_NAME -> {
                    LicenseStatusInvalidProductName()
                    Spacer(modifier = Modifier.height(PADDING_MEDIUM))
                    Divider()
                    Spacer(modifier = Modifier.height(PADDING_MEDIUM))
                }

                else -> {}
            }

            // SpaceBetween pushes the label to the left edge and the value to the right edge. Top
            // alignment keeps both aligned on their first line if the value wraps.
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // Labels come from string resources in the textFieldFocusedLabel color, and values
                // use the icon color. This gives the two-tone label/value style that every row
                // repeats.
                Text(
                    text = stringResource(R.string.license_info_serial_number),
                    color = MaterialTheme.colorScheme.textFieldFocusedLabel,
                    style = MaterialTheme.typography.bodyMedium,
                )

                Text(
                    text = data.serialNumber,
                    color = MaterialTheme.colorScheme.icon,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }

            // This fixed 6dp gap is used instead of PADDING_MEDIUM, so serial number and product
            // name read as one block.
            Spacer(modifier = Modifier.height(6.dp))

            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Text(
                    text = stringResource(R.string.license_info_product_name),
                    color = MaterialTheme.colorScheme.textFieldFocusedLabel,
                    style = MaterialTheme.typography.bodyMedium,
                )

                Text(
                    text = data.productName,
                    color = MaterialTheme.colorScheme.icon,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }

            // This spacer, divider and spacer group separates the serial number and product name
            // block from the expiration row.
            Spacer(modifier = Modifier.height(PADDING_MEDIUM))
            Divider()
            Spacer(modifier = Modifier.height(PADDING_MEDIUM))

            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // The expiration row uses bodySmall, unlike the bodyMedium of the two rows above.
                Text(
                    text = stringResource(R.string.license_info_expiration_date),
                    color = MaterialTheme.colorScheme.textFieldFocusedLabel,
                    style = MaterialTheme.typography.bodySmall,
                )

                // validTo is shown verbatim, so any date formatting must happen before the string
                // reaches LicenseStatusData.
                Text(
                    text = data.validTo,
                    color = MaterialTheme.colorScheme.icon,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }

    }
}

/**
 * Uses the NOT_ACTIVATED status, so the not-activated header and its divider appear above the
 * detail rows.
 */
@Preview
@Composable
private fun LicenseStatusCardPreviewLight() {
    IndorCuratorTheme {
        LicenseStatusCard(
            data = LicenseStatusData(
                serialNumber = "9268318426849464",
                productName = "SK8-PPC",
                validTo = "19822-12-10",
                status = LicenseStatus.NOT_ACTIVATED
            )
        )
    }
}

/**
 * Renders the same sample data as the preview above, also wrapped in IndorCuratorTheme.
 */
@Preview
@Composable
private fun LicenseStatusCardPreviewDark() {
    IndorCuratorTheme {
        LicenseStatusCard(
            data = LicenseStatusData(
                serialNumber = "9268318426849464",
                productName = "SK8-PPC",
                validTo = "19822-12-10",
                status = LicenseStatus.NOT_ACTIVATED
            )
        )
    }
}
