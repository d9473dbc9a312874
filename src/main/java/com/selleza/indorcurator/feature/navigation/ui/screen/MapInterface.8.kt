package com.selleza.indorcurator.feature.navigation.ui.screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.selleza.indorcurator.ui.model.defect.DomainDefect
import java.text.DecimalFormat

// Draws the scrollable list of defects, with a formatter remembered across recompositions.
@Composable
internal fun DefectsList(
    modifier: Modifier = Modifier,
    defects: () -> List<DomainDefect>,
    onDefectItemClick: (Int) -> Unit,
) {
    // Pads to at least three digits: 7 becomes "007", while 1234 stays "1234".
    val formatter = remember { DecimalFormat("#000") }

    LazyColumn(modifier = modifier) {
        // Calling defects() inside the list content, not in the function body, keeps the list read
        // within this scope.
        val defectList = defects()
        items(defectList) { defect ->
            DefectsListItem(defect, onDefectItemClick, formatter)
        }
    }

}

// One row of the list; a click hands the defect's id on.
@Composable
private fun DefectsListItem(defect: DomainDefect, onDefectItemClick: (Int) -> Unit, formatter: DecimalFormat) {
    Box(modifier = Modifier.fillMaxWidth().clickable(onClick = DefectsListItemClick(onDefectItemClick, defect))) {
        DefectItem(defect, formatter)
    }
}
