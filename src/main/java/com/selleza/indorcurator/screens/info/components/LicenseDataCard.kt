/*
 * Shows license details as a vertical list of label-over-value blocks with dividers between them,
 * plus previews that render it with two sample rows.
 */
package com.selleza.indorcurator.screens.info.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.selleza.indorcurator.license.screens.R
import com.selleza.indorcurator.screens.info.LicenseDataRow
import com.selleza.indorcurator.ui.theme.IndorCuratorTheme
import com.selleza.indorcurator.ui.theme.PADDING_BIG
import com.selleza.indorcurator.ui.theme.textFieldFocusedLabel

/**
 * Each row's label resource is resolved to a string during composition, and each row becomes one
 * block; an empty list gives an empty column with no dividers.
 */
@Composable
fun LicenseDataCard(data: List<LicenseDataRow>) {
    Column {
        data.forEachIndexed { index, row ->
            LicenseDataBlock(
                key = stringResource(row.labelRes),
                value = row.text,
            )
            // Separator between rows, none after the last one
            if (index < data.lastIndex) {
                Divider()
            }
        }
    }
}

@Composable
private fun LicenseDataBlock(key: String, value: String) {
    // Each block fills the width and gets PADDING_BIG on both sides and 12.dp above and below,
    // while the dividers sit outside this padding in the parent column.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = PADDING_BIG,
                top = 12.dp,
                end = PADDING_BIG,
                bottom = 12.dp,
            )
    ) {
        // The label uses the focused-label colour and the value uses onSurface, so the two are
        // told apart by colour alone.
        Text(
            text = key,
            color = MaterialTheme.colorScheme.textFieldFocusedLabel,
            style = MaterialTheme.typography.bodyMedium,
        )
        Text(
            text = value,
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

@Preview
@Composable
private fun LicenseDataCardPreviewLight() {
    IndorCuratorTheme {
        LicenseDataCard(data = DEMO_LICENSE_DATA)
    }
}

@Preview
@Composable
private fun LicenseDataCardPreviewDark() {
    IndorCuratorTheme {
        LicenseDataCard(data = DEMO_LICENSE_DATA)
    }
}

/**
 * With these two rows, index 0 is below lastIndex 1, so the preview shows exactly one divider.
 */
private val DEMO_LICENSE_DATA = listOf(
    LicenseDataRow(R.string.license_info_license_type, "Демо"),
    LicenseDataRow(R.string.license_info_company, "ООО «Дорога»"),
)
