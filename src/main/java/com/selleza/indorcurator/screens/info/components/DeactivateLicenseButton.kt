/*
 * Draws a full-width, error-colored accent button labeled with the upper-cased deactivate-license
 * string and passes the caller's click handler straight through. Two previews show it inside the
 * app theme with the default no-op handler.
 */
package com.selleza.indorcurator.screens.info.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.selleza.indorcurator.license.screens.R
import com.selleza.indorcurator.ui.components.buttons.AccentRoundedCornerButton
import com.selleza.indorcurator.ui.theme.IndorCuratorTheme
import com.selleza.indorcurator.ui.theme.PADDING_BIG

/**
 * onClick defaults to an empty lambda so previews can call this with no arguments.
 */
@Composable
fun DeactivateLicenseButton(
    onClick: () -> Unit = {  },
) {
    // Padding is applied before fillMaxWidth, so the button fills the width left inside that
    // padding. The text is upper-cased with Kotlin's locale-independent uppercase(), and only the
    // container color is overridden.
    AccentRoundedCornerButton(
        modifier = Modifier
            .padding(start = PADDING_BIG, top = 6.dp, end = PADDING_BIG, bottom = PADDING_BIG)
            .fillMaxWidth(),
        enabled = false,
        colors = ButtonDefaults.buttonColors(
            containerColor = MaterialTheme.colorScheme.error,
        ),
        text = stringResource(R.string.license_main_deactivate_btn_text).uppercase(),
        onClick = onClick
    )
}

@Preview(showBackground = true, group = "Buttons")
@Composable
private fun DeactivateLicenseButtonPreviewLight() {
    // The theme wrapper makes MaterialTheme.colorScheme.error resolve to the app's palette in the
    // preview.
    IndorCuratorTheme {
        DeactivateLicenseButton()
    }
}

@Preview(showBackground = true, group = "Buttons")
@Composable
private fun DeactivateLicenseButtonPreviewDark() {
    IndorCuratorTheme {
        DeactivateLicenseButton()
    }
}
