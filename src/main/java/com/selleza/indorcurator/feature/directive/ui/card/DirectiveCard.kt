/*
 * Display-ready snapshot of one directive: dates are preformatted as strings, and remaining days
 * are null unless the status calls for a countdown.
 */
package com.selleza.indorcurator.feature.directive.ui.card

import com.selleza.indorcurator.feature.directive.ui.DirectiveUiStatus

data class DirectiveCard(
    val id: Int,
    val lastUpdate: String,
    val number: String,
    val creationDate: String,
    val remainingDays: Int?,
    val eliminationDate: String,
    val customers: List<String>,
    val performer: String,
    val status: DirectiveUiStatus,
)
