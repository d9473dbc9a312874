/*
 * Pairs a DefectListFilter sort field with its direction in one data class that compares by value.
 */
package com.selleza.indorcurator.feature.defect.domain.filter.model

import com.selleza.indorcurator.DefectListFilter

data class Sorting(
    val sortBy: DefectListFilter.SortBy,
    val sortingDirection: DefectListFilter.SortingDirection,
)
