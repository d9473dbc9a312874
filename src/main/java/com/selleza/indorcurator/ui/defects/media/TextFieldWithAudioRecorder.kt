/*
 * Draws a full-width comment text field whose trailing icon is a voice-recorder button. The caller
 * holds both the text and the pressed state, and gets edits through onTextChanged and taps through
 * onRecordClicked.
 */
package com.selleza.indorcurator.ui.defects.media

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.tooling.preview.Preview
import com.selleza.indorcurator.ui.theme.IndorCuratorTheme

@Composable
fun TextFieldWithAudioRecorder(
    text: String,
    isPressed: Boolean,
    onRecordClicked: () -> Unit,
    onTextChanged: (String) -> Unit
) {
    // UI tests find the field by the tag "comment" and the recorder icon by "audioRecorder".
    val modifier = Modifier
        .fillMaxWidth()
        .testTag("comment")
    TextField(
        value = text,
        onValueChange = remember(onTextChanged) { { onTextChanged(it) } },
        modifier = modifier,
        placeholder = { Text("Комментарий") },
        trailingIcon = {
            VoiceRecorder(
                modifier = Modifier.testTag("audioRecorder"),
                isPressed = isPressed,
                onRecordClicked = onRecordClicked
            )
        }
    )
}

@Preview
@Composable
private fun TextFieldWithAudioRecorderPreview() {
    IndorCuratorTheme {
    }
}
