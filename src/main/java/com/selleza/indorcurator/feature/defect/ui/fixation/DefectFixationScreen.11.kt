package com.selleza.indorcurator.feature.defect.ui.fixation

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import com.selleza.indorcurator.ui.components.inputs.InputField
import com.selleza.indorcurator.ui.theme.IndorCuratorTheme
import com.selleza.indorcurator.ui.theme.curatorBlack30

/**
 * Volume input for a defect. The text is passed to the caller unchanged, so parsing and validating
 * the number is the caller's job.
 */
@Composable
private fun DefectValue(
    modifier: Modifier = Modifier,
    defectValue: String,
    onDefectValueChanged: (String) -> Unit,
    measurementUnit: String
) {
    // The decimal keyboard type only picks the soft keyboard and does not filter input, so
    // hardware-typed or pasted text may hold non-numeric characters. The test tag lets UI tests
    // find this field.
    InputField(
        modifier = modifier
            .fillMaxWidth()
            .testTag("defectValue"),
        value = defectValue,
        onValueChange = { onDefectValueChanged(it) },
        label = "Объем дефекта",
        trailingIcon = { Text(measurementUnit, color = curatorBlack30) },
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal)
    )
}

@Composable
@Preview
private fun DefectFixationContentPreview() {
    IndorCuratorTheme {

    }
}
