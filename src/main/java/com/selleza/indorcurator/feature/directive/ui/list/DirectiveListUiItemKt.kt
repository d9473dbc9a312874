/*
 * Maps domain directives to list rows in the same order, formatting the creation date and deriving
 * the display status of each one.
 */
package com.selleza.indorcurator.feature.directive.ui.list

import com.selleza.indorcurator.common.domain.directive.Directive
import com.selleza.indorcurator.feature.directive.ui.DirectiveUiStatus
import com.selleza.indorcurator.utils.convertToReadableTimeLess

fun List<Directive>.toUiListItems() = map {
    DirectiveListUiItem(
        id = it.dbId,
        number = it.number,
        creationDate = it.creationDate.convertToReadableTimeLess(),
        status = DirectiveUiStatus.getDirectiveUiStatus(it.status, it.eliminationDate),
        customers = it.customers,
    )
}
