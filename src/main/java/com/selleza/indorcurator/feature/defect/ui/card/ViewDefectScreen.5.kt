package com.selleza.indorcurator.feature.defect.ui.card

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.selleza.indorcurator.R
import com.selleza.indorcurator.model.enums.GeometryType
import com.selleza.indorcurator.ui.components.layouts.SpacedBetweenRow
import com.selleza.indorcurator.ui.components.layouts.TwoColorsTextWrapper

// Lays out the kilometre-post and offset rows of a defect, chosen by its geometry type.
@Composable
private fun KmPlusData(
    geometryType: GeometryType?,
    kmPlusBegin: String,
    offsetBegin: String,
    kmPlusEnd: String,
    offsetEnd: String,
) {
    // A null geometry type, or any type other than point and linear, falls to the empty branch, so
    // no rows are shown at all.
    when (geometryType) {
        // A point has a single location, so only the begin values are shown and kmPlusEnd and
        // offsetEnd are ignored.
        GeometryType.POINT -> {
            SpacedBetweenRow(
                topContent = {
                    TwoColorsTextWrapper(
                        name = stringResource(R.string.kmplus_title),
                        value = kmPlusBegin,
                    )
                },
                afterContent = {
                    TwoColorsTextWrapper(
                        name = stringResource(R.string.offset_text),
                        value = offsetBegin.ifBlank { "0 м." },
                    )
                }
            )
        }

        // A linear defect shows two labelled blocks, begin first and end second, each with its own
        // km-plus and offset row.
        GeometryType.LINEAR -> {
            Column {
                Text(
                    stringResource(R.string.point_begin),
                    style = MaterialTheme.typography.bodySmall.copy(color = MaterialTheme.colorScheme.primary),
                )
                // A blank offset is shown as the zero-offset text instead of an empty value, while
                // a blank km-plus value is shown as it is.
                SpacedBetweenRow(
                    topContent = {
                        TwoColorsTextWrapper(
                            name = stringResource(R.string.kmplus_title),
                            value = kmPlusBegin,
                        )
                    },
                    afterContent = {
                        TwoColorsTextWrapper(
                            name = stringResource(R.string.offset_text),
                            value = offsetBegin.ifBlank { "0 м." },
                        )
                    }
                )
                // The 4 dp gap sets the end block apart from the begin block.
                Spacer(modifier = Modifier.size(4.dp))
                Text(
                    stringResource(R.string.point_end),
                    style = MaterialTheme.typography.bodySmall.copy(color = MaterialTheme.colorScheme.primary),
                )
                SpacedBetweenRow(
                    topContent = {
                        TwoColorsTextWrapper(
                            name = stringResource(R.string.kmplus_title),
                            value = kmPlusEnd,
                        )
                    },
                    afterContent = {
                        TwoColorsTextWrapper(
                            name = stringResource(R.string.offset_text),
                            value = offsetEnd.ifBlank { "0 м." },
                        )
                    }
                )
            }
        }

        else -> {}
    }
}
