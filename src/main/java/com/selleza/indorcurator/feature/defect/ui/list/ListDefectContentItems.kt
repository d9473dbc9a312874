/*
 * Draws the two kinds of row in the defect list: a defect card and a draft card. Each row is
 * followed by a fixed gap, so consecutive rows stay apart. Each row reports a tap with the item's
 * id alone.
 */
package com.selleza.indorcurator.feature.defect.ui.list

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import com.selleza.indorcurator.ui.theme.PADDING_BIG
import com.selleza.indorcurator.ui.theme.Shapes
import com.selleza.indorcurator.utils.convertToReadableTimeLess

/**
 * One defect row of the list: its card, then the gap to the next one.
 */
@Composable
internal fun ListDefectContentItem(
    defectUiItem: ListDefectUiItem,
    onDefectClicked: (Int) -> Unit,
) {
    // A null short name, position or type code becomes an empty string. A missing detection date
    // gives empty date text instead of a call on null.
    DefectListItem(
        eliminationStatus = defectUiItem.eliminationStatus,
        defectName = defectUiItem.typeShortName.orEmpty(),
        objectOfControl = defectUiItem.positionAsString.orEmpty(),
        kmPlusAndOffsetBegin = defectUiItem.kmPlusAndOffsetBegin,
        kmPlusAndOffsetEnd = defectUiItem.kmPlusAndOffsetEnd,
        defectType = defectUiItem.typeCode.orEmpty(),
        dateOfDetection = defectUiItem.detectionDate?.convertToReadableTimeLess().orEmpty(),
        eliminationDate = defectUiItem.eliminationDate,
        onDefectCardClick = { onDefectClicked(defectUiItem.id) },
        status = defectUiItem.defectStatus,
    )
    // Added after every card, the last one included.
    Spacer(modifier = Modifier.height(PADDING_BIG))
}

/**
 * One draft row of the list: inspection, position, detection date and media counts.
 */
@Composable
internal fun ListDraftContentItem(
    defectDraftUiItem: ListDefectDraftUiItem,
    onDraftClicked: (Int) -> Unit,
) {
    // The clip comes before clickable, so the press ripple stays inside the rounded shape.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .clip(Shapes.large)
            .clickable { onDraftClicked(defectDraftUiItem.id) },
        shape = Shapes.large,
        color = MaterialTheme.colorScheme.surface,
    ) {
        Column(modifier = Modifier.padding(PADDING_BIG)) {
            // A draft with no inspection shows a fixed label instead of its name.
            Text(text = defectDraftUiItem.inspectionName ?: "Вне проверки", style = MaterialTheme.typography.bodyMedium)
            // The position line and the start-mark line each appear only when their value is
            // present, so a draft shows two to four lines.
            defectDraftUiItem.positionAsString?.let { Text(text = it) }
            defectDraftUiItem.kmPlusAndOffsetBegin?.let { Text(text = it) }
            // The date and both media counts share one line, and the counts show as plain numbers
            // even when they are zero.
            Text(text = "${defectDraftUiItem.detectionDate} · фото: ${defectDraftUiItem.photosSize} · аудио: ${defectDraftUiItem.audioSize}")
        }
    }
    Spacer(modifier = Modifier.height(PADDING_BIG))
}
