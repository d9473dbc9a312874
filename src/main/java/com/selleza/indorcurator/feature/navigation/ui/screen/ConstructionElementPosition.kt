/*
 * Builds a position label by joining positionStartKm and the formatter's rendering of
 * positionStartM with " + ", reading both fields on each call.
 */
package com.selleza.indorcurator.feature.navigation.ui.screen

import com.selleza.indorcurator.database.construction_element.pojo.ConstructionElementWithType
import java.text.DecimalFormat

internal class ConstructionElementPosition(
    private val constructionElementWithType: ConstructionElementWithType,
    private val formatter: DecimalFormat
) : () -> String {
    override fun invoke(): String {
        // For example, with positionStartKm 12 and the formatter rendering positionStartM as
        // "350", the label is "12 + 350".
        return "${constructionElementWithType.constructionElement.positionStartKm} + ${
            formatter.format(
                constructionElementWithType.constructionElement.positionStartM
            ) ?: "-"
        }"
    }
}
