/*
 * Display-ready row for the directive list, with the date already formatted as text and the status
 * already mapped for the UI.
 */
package com.selleza.indorcurator.feature.directive.ui.list

import com.selleza.indorcurator.feature.directive.ui.DirectiveUiStatus

data class DirectiveListUiItem(
    val id: Int,
    val number: String,
    val creationDate: String,
    val status: DirectiveUiStatus,
    val customers: List<String>,
)
