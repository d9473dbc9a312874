/*
 * Inputs to the defect list: clicks that carry a defect or draft id, and data-less objects for
 * ChangeShowDrafts and each of the three sort choices.
 */
package com.selleza.indorcurator.feature.defect.ui.list

sealed class ListDefectScreenEvent {

    data class OnDefectClick(val defectId: Int) : ListDefectScreenEvent()

    object ChangeShowDrafts : ListDefectScreenEvent()

    object SortByCode : ListDefectScreenEvent()

    object SortByKmPlus : ListDefectScreenEvent()

    object SortByDetectionDate : ListDefectScreenEvent()

    data class OnDraftClick(val draftId: Int) : ListDefectScreenEvent()

}
