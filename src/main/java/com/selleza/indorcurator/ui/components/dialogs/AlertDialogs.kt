/*
 * Compose dialogs for the UI layer: a picker that offers camera or gallery as a photo source, and
 * text alert dialogs with one or two buttons. TypedCustomAlertDialog maps a DialogState value to
 * one of the two text dialog variants and fills in default title and body strings from resources.
 * None of the dialogs tracks its own visibility: each is shown only while the caller composes it,
 * and every click or dismiss is passed straight to a caller lambda.
 */
package com.selleza.indorcurator.ui.components.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PhotoLibrary
import androidx.compose.material.icons.outlined.AddAPhoto
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.selleza.indorcurator.ui.R
import com.selleza.indorcurator.ui.theme.IndorCuratorTheme
import com.selleza.indorcurator.ui.theme.PADDING_BIG
import com.selleza.indorcurator.ui.theme.SPACE_BIG

/**
 * Dialog offering two icon buttons, camera and gallery, split by a thin vertical divider. A click
 * only runs the matching callback; the caller must stop composing this dialog to close it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CameraAndGallerySelectionAlertDialog(
    onCameraSelect: () -> Unit,
    onGallerySelect: () -> Unit,
    onDismissRequest: () -> Unit,
) {
    // BasicAlertDialog draws no container or buttons itself, so the Surface below supplies the
    // rounded shape and background.
    BasicAlertDialog(
        onDismissRequest = onDismissRequest,
    ) {
        Surface(shape = RoundedCornerShape(16.dp)) {
            Column(
                modifier = Modifier
                    .padding(horizontal = PADDING_BIG),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(modifier = Modifier.height(SPACE_BIG))
                // This prompt is a string literal rather than a string resource.
                Text(text = "Выберите способ получения фотографии")
                Spacer(modifier = Modifier.height(SPACE_BIG))
                // IntrinsicSize.Min sets the row height to what its children need, so the
                // divider's fillMaxHeight matches the icon buttons instead of growing without
                // bound.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(IntrinsicSize.Min),
                    horizontalArrangement = Arrangement.SpaceAround,
                    verticalAlignment = Alignment.Top
                ) {
                    IconButton(onClick = { onCameraSelect() }) {
                        Icon(imageVector = Icons.Outlined.AddAPhoto, contentDescription = null)
                    }
                    VerticalDivider(
                        modifier = Modifier
                            .fillMaxHeight()
                            .width(1.dp)
                    )
                    IconButton(onClick = { onGallerySelect() }) {
                        Icon(imageVector = Icons.Default.PhotoLibrary, contentDescription = null)
                    }
                }
                Spacer(modifier = Modifier.height(SPACE_BIG))
            }
        }

    }
}

/**
 * Picks a dialog from dialogState and composes it. HIDDEN, CREATE_TEMPLATE and any state not
 * listed compose nothing.
 */
@Composable
fun TypedCustomAlertDialog(
    dialogState: DialogState,
    dialogTitle: String = "",
    dialogDescription: String = "",
    confirmButtonAction: () -> Unit,
    dismissButtonAction: () -> Unit = {},
    onDismissRequest: () -> Unit,
) {
    // Where ifBlank is used, a blank or whitespace-only title or description falls back to a
    // resource. For example, INFO with the default dialogTitle of "" shows
    // R.string.location_time_pending as the title, while a title of "Wait" is shown as given.
    when(dialogState) {
        DialogState.HIDDEN -> {}
        DialogState.INFO -> {
            CustomAlertDialogWithOnlyConfirm(
                dialogTitle.ifBlank { stringResource(R.string.location_time_pending) },
                dialogDescription.ifBlank { stringResource(R.string.location_time_pending_description) },
                confirmButtonAction,
                onDismissRequest
            )
        }
        // SAVE and DELETE both use the two-button dialog, so dismissButtonAction matters only here
        // and for EXIT_CONFIRMATION. With the default {} the cancel button does nothing.
        DialogState.SAVE ->  {
            CustomAlertDialogWithDismissAndConfirm(
                dialogTitle.ifBlank { stringResource(R.string.save) },
                dialogDescription.ifBlank { stringResource(R.string.save_new_changes_question) },
                confirmButtonAction,
                dismissButtonAction,
                onDismissRequest
            )
        }
        DialogState.DELETE -> {
            CustomAlertDialogWithDismissAndConfirm(
                dialogTitle.ifBlank { stringResource(R.string.delete) },
                dialogDescription.ifBlank { stringResource(R.string.are_you_shure_you_want_to_delete) },
                confirmButtonAction,
                dismissButtonAction,
                onDismissRequest
            )
        }
        DialogState.CREATE_TEMPLATE -> {}
        // This branch always uses its resource strings and ignores dialogTitle and
        // dialogDescription. EXIT_CONFIRMATION below does the same.
        DialogState.REQUIRED_FIELDS_NOT_FILLED -> {
            CustomAlertDialogWithOnlyConfirm(
                stringResource(R.string.not_all_required_fields_filled_title),
                stringResource(R.string.not_all_required_fields_filled_dialog),
                confirmButtonAction,
                onDismissRequest
            )
        }
        DialogState.EXIT_CONFIRMATION -> {
            CustomAlertDialogWithDismissAndConfirm(
                stringResource(R.string.exit_confirmation_title),
                stringResource(R.string.exit_confirmation_dialog),
                confirmButtonAction,
                dismissButtonAction,
                onDismissRequest
            )
        }

        DialogState.PERMISSION_DENIED -> {
            CustomAlertDialogWithOnlyConfirm(
                dialogTitle.ifBlank { stringResource(R.string.external_storage_permission_denied_title) },
                dialogDescription.ifBlank { stringResource(R.string.external_storage_permission_denied_dialog) },
                confirmButtonAction,
                onDismissRequest
            )
        }
        else -> {}
    }

}

/**
 * Alert dialog with a bold title, plain body text and one OK button. Tapping outside or pressing
 * back runs onDismissRequest, not confirmButtonAction, so callers that want both paths to close
 * the dialog must handle both.
 */
@Composable
fun CustomAlertDialogWithOnlyConfirm(
    title: String,
    dialog: String,
    confirmButtonAction: () -> Unit,
    onDismissRequest: () -> Unit,
) {
    // Unlike the two-button variant, this one sets the container to the theme's background colour.
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = {
            Button(
                onClick = confirmButtonAction
            ) {
                Text(text = stringResource(R.string.ok))
            }
        },
        title = {
            Text(
                text = title,
                fontWeight = FontWeight.Bold,
            )
        },
        text = {
            Text(
                text = dialog,
                fontWeight = FontWeight.Normal
            )
        },
        containerColor = MaterialTheme.colorScheme.background
    )
}

/**
 * Same layout as CustomAlertDialogWithOnlyConfirm, with a Cancel button added. Cancel runs
 * dismissButtonAction, while an outside tap or back press runs onDismissRequest, so the two can
 * differ.
 */
@Composable
fun CustomAlertDialogWithDismissAndConfirm(
    title: String,
    dialog: String,
    confirmButtonAction: () -> Unit,
    dismissButtonAction: () -> Unit,
    onDismissRequest: () -> Unit,
) {
    // The container colour is not set here, so AlertDialog's default is used.
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = {
            Button(
                onClick = confirmButtonAction
            ) {
                Text(text = stringResource(R.string.ok))
            }
        },
        dismissButton = {
            Button(
                onClick = dismissButtonAction,
                colors = ButtonDefaults.textButtonColors(
                    MaterialTheme.colorScheme.error,
                    MaterialTheme.colorScheme.onError
                )
            ) {
                Text(text = stringResource(R.string.cancel))
            }
        },
        title = {
            Text(
                text = title,
                fontWeight = FontWeight.Bold,
            )
        },
        text = {
            Text(
                text = dialog,
                fontWeight = FontWeight.Normal
            )
        },
    )
}

/**
 * Shows the camera/gallery picker inside the app theme with no-op callbacks. Its buttons and
 * dismiss do nothing, so the dialog stays on screen.
 */
@Composable
fun CameraAndGallerySelectionAlertDialogPreview() {
    IndorCuratorTheme {
        CameraAndGallerySelectionAlertDialog(
            onCameraSelect = {},
            onGallerySelect = {},
            onDismissRequest = {}
        )
    }
}
