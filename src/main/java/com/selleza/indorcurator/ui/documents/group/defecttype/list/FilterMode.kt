/*
 * Enumerates three list modes: no filter, filter applied, or search active.
 */
package com.selleza.indorcurator.ui.documents.group.defecttype.list

internal enum class FilterMode {
    NONE,
    FILTER_ON,
    SEARCH_ON
}
