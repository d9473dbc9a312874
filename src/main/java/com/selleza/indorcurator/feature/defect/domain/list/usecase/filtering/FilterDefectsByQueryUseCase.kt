/*
 * Matches defects against a search text, ignoring case, on type code or type name.
 */
package com.selleza.indorcurator.feature.defect.domain.list.usecase.filtering

import com.selleza.indorcurator.feature.defect.domain.list.model.FilterableDefect

internal fun List<FilterableDefect>.filterDefectsByQuery(query: String?) =
    if (!query.isNullOrBlank())
        /**
         * Substring match: query "ab" keeps a defect with type code "AB-12" or a name containing
         * "Ab".
         */
        filter { defect ->
            defect.typeCode.lowercase().contains(query.lowercase()) ||
                defect.typeName.lowercase().contains(query.lowercase())
        }
    else this
