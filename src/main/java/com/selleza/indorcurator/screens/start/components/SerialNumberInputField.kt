/*
 * Text field for a licence serial number in which the caller holds the raw typed text, while a
 * visual transformation shows it as toSerialNumber formats it. The transformation maps cursor
 * offsets between the raw and shown forms, and the keyboard suggests capitals.
 */
package com.selleza.indorcurator.screens.start.components

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import com.selleza.indorcurator.license.screens.R
import com.selleza.indorcurator.screens.start.LicenseStartViewModel
import com.selleza.indorcurator.screens.start.toSerialNumber

/**
 * The serial number is kept without dashes; the field shows it with the dashes of
 * LicenseStartViewModel.SERIAL_NUMBER_MASK, as it is sent at activation.
 */
@Composable
fun SerialNumberInputField(
    modifier: Modifier = Modifier,
    serialNumberText: String,
    onSerialNumberTextChange: (String) -> Unit,
) {
    // Value and edits pass straight through, so the field keeps no copy of the text.
    OutlinedTextField(
        value = serialNumberText,
        onValueChange = onSerialNumberTextChange,
        modifier = modifier,
        label = { Text(stringResource(R.string.license_info_serial_number)) },
        placeholder = { Text(LicenseStartViewModel.SERIAL_NUMBER_MASK) },
        singleLine = true,
        keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Characters),
        visualTransformation = SerialNumberMask,
    )
}

/**
 * It holds no state, so one shared object serves every field.
 */
private object SerialNumberMask : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        // The text is formatted once per filter call, and transformedToOriginal reuses that
        // result.
        val masked = text.text.toSerialNumber()
        return TransformedText(AnnotatedString(masked), object : OffsetMapping {
            // The raw offset is mapped by formatting the first offset raw characters and taking
            // the length, so the cursor lands after any dashes inserted before it.
            override fun originalToTransformed(offset: Int) = text.text.take(offset).toSerialNumber().length
            // The shown offset is mapped by counting the non-dash characters before it; for
            // example, in shown text AB-CD, offset 4 maps to raw offset 3.
            override fun transformedToOriginal(offset: Int) = masked.take(offset).count { it != '-' }
        })
    }
}
