/*
 * Stateless singleton selector that maps a ConstructionElementInFixationUi to its typeName,
 * returned as a CharSequence so it can serve as a label function.
 */
package com.selleza.indorcurator.feature.defect.ui.fixation

import com.selleza.indorcurator.feature.defect.domain.common.model.ConstructionElementInFixationUi

internal object ConstructionElementTypeNameSelector :
    (ConstructionElementInFixationUi) -> CharSequence {
    override fun invoke(value: ConstructionElementInFixationUi) = value.typeName
}
