package com.selleza.indorcurator.feature.defect.ui.card

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import com.selleza.indorcurator.feature.defect.ui.fixation.ShortInspectionUi
import com.selleza.indorcurator.ui.components.layouts.SpacedBetweenRow
import com.selleza.indorcurator.ui.components.topbar.BackAction
import com.selleza.indorcurator.ui.components.topbar.EditAction
import com.selleza.indorcurator.ui.theme.PADDING_BIG
import com.selleza.indorcurator.ui.theme.PADDING_MEDIUM
import com.selleza.indorcurator.ui.theme.captionGrey
import com.selleza.indorcurator.ui.theme.Shapes
import com.selleza.indorcurator.ui.theme.topAppBarBackground
import com.selleza.indorcurator.ui.theme.topAppBarContent
import java.time.ZonedDateTime

@Composable
fun ViewDefectScreen(
    onBackClicked: () -> Unit,
) {
    ViewDefectContent(
        onBackClicked = onBackClicked,
    )
}

/**
 * Modifier order matters here. consumeWindowInsets marks the Scaffold padding as already applied,
 * so imePadding adds only the keyboard height beyond it. imePadding comes before verticalScroll,
 * so the scroll viewport shrinks above the keyboard. The last bottom padding sits inside the
 * scrolled content.
 */
@Composable
internal fun ViewDefectContent(
    onBackClicked: () -> Unit,
) = Scaffold(
    topBar = {
        ViewDefectTopBar(
            defectId = 0,
            onBackClicked = onBackClicked,
        )
    },
) { paddingValues ->
    Column(
        modifier = Modifier
            .consumeWindowInsets(paddingValues)
            .padding(horizontal = PADDING_MEDIUM)
            .padding(paddingValues)
            .imePadding()
            .verticalScroll(rememberScrollState())
            .padding(bottom = PADDING_BIG),
        verticalArrangement = Arrangement.spacedBy(PADDING_MEDIUM),
    ) {
        InspectionCard(ShortInspectionUi(id = 0, 0, 0, ZonedDateTime.now(), null, "asdfgh jsdfgj f k sdjkfg lksjdfg kjsdfk lsk jf sg", 0))
        // This trailing spacer adds PADDING_MEDIUM on top of the spacedBy gap and PADDING_BIG, so
        // the bottom of the list has extra room.
        Spacer(modifier = Modifier.height(PADDING_MEDIUM))
    }
}

/**
 * The title is empty. The edit icon appears only when onEditClicked is non-null, and the caller
 * here omits it, so only the back action shows.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ViewDefectTopBar(
    defectId: Int,
    onEditClicked: ((Int) -> Unit)? = null,
    onBackClicked: () -> Unit,
) = TopAppBar(
    title = {},
    navigationIcon = {
        BackAction(onBackClicked = onBackClicked)
    },
    actions = {
        onEditClicked?.let {
            // Edit action passes the current defect id to the callback
            EditAction(onEditClicked = remember(defectId, it) { { it(defectId) } })
        }
    },
    colors = TopAppBarDefaults.topAppBarColors(
        containerColor = MaterialTheme.colorScheme.topAppBarBackground,
        navigationIconContentColor = MaterialTheme.colorScheme.topAppBarContent,
        titleContentColor = MaterialTheme.colorScheme.topAppBarContent,
        actionIconContentColor = MaterialTheme.colorScheme.topAppBarContent,
    ),
)

@Preview
@Composable
private fun PreviewViewDefect() = ViewDefectContent(
    onBackClicked = {},
)

@Composable
private fun InspectionCard(inspection: ShortInspectionUi? = null) {
    // The clip uses the same Shapes.large outline as the Surface shape, so drawn content stays
    // inside the rounded corners.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .clip(Shapes.large),
        shape = Shapes.large,
        color = MaterialTheme.colorScheme.surface,
    ) {
        Column(
            modifier = Modifier.padding(PADDING_BIG),
            verticalArrangement = Arrangement.spacedBy(PADDING_MEDIUM),
        ) {
            // A null inspection shows only this fixed label, with no name, comment or bottom row.
            if (inspection == null) {
                Text(
                    text = "Вне проверки",
                    style = MaterialTheme.typography.titleSmall,
                )
            } else {
                // Long names are cut to one line with an ellipsis.
                Text(
                    text = inspection.name,
                    style = MaterialTheme.typography.titleSmall,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                // The comment and its divider appear only for a non-null comment. An empty string
                // still renders both.
                inspection.comment?.let {
                    Text(text = it, color = MaterialTheme.colorScheme.captionGrey, style = MaterialTheme.typography.bodySmall )

                    HorizontalDivider()
                }

                SpacedBetweenRow(
                    start = { inspectionCardStart(inspection) },
                    end = { inspectionCardEnd(inspection) },
                )
            }
        }
    }
}

@Preview
@Composable
fun PreviewInspectionCard() {
    InspectionCard(ShortInspectionUi(id = 0, 0, 0, ZonedDateTime.now(), null, "B", 0))
}
