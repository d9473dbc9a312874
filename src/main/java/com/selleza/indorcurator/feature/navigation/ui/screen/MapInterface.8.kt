package com.selleza.indorcurator.feature.navigation.ui.screen

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.selleza.indorcurator.ui.model.defect.DomainDefect
import java.text.DecimalFormat

// Draws the scrollable list of defects, with a formatter remembered across recompositions.
@Composable
private fun DefectsList(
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
