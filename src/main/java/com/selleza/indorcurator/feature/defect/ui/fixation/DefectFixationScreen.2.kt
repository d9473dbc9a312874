package com.selleza.indorcurator.feature.defect.ui.fixation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.selleza.indorcurator.R
import com.selleza.indorcurator.ui.components.topbar.BackAction
import com.selleza.indorcurator.ui.theme.topAppBarBackground
import com.selleza.indorcurator.ui.theme.topAppBarContent

// The delete action is only offered when the defect was opened from a draft.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun AddDefectTopBar(
    fromDraft: Boolean,
    onBackClicked: () -> Unit,
    updatePositionClicked: () -> Unit,
    onDeleteClicked: () -> Unit = {}
) = TopAppBar(
    title = { },
    navigationIcon = {
        BackAction(onBackClicked)
    },
    actions = {
        IconButton(
            onClick = updatePositionClicked,
        ) {
            // The position action is shown whether or not the defect came from a draft; its
            // content description is what screen readers announce for it.
            Icon(
                painter = painterResource(id = R.drawable.ic_gps),
                contentDescription = "GPS",
            )
        }
        if (fromDraft) {
            // onDeleteClicked defaults to a no-op, so a caller passing fromDraft = true must also
            // supply it, or this button shows but does nothing.
            IconButton(
                onClick = onDeleteClicked,
            ) {
                // The delete icon likewise relies on its content description for accessibility.
                Icon(
                    imageVector = Icons.Default.Delete,
                    contentDescription = "Delete",
                )
            }
        }
    },
    colors = TopAppBarDefaults.topAppBarColors(
        containerColor = MaterialTheme.colorScheme.topAppBarBackground,
        navigationIconContentColor = MaterialTheme.colorScheme.topAppBarContent,
        titleContentColor = MaterialTheme.colorScheme.topAppBarContent,
    )
)
