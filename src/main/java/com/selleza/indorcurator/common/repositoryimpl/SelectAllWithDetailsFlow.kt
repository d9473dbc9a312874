/*
 * Exposes a flow of extended defect lists as a flow of domain defects, with mapping done lazily on
 * each upstream emission.
 */
package com.selleza.indorcurator.common.repositoryimpl

import com.selleza.indorcurator.database.defect.pojo.DefectExtended
import com.selleza.indorcurator.ui.model.defect.DomainDefect
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SelectAllWithDetailsFlow(
    private val upstream: Flow<List<DefectExtended>>
) : Flow<List<DomainDefect>> {
    override suspend fun collect(collector: FlowCollector<List<DomainDefect>>) {
        // Each collect call wraps its collector in a new SelectAllWithDetailsCollector, so
        // separate collections share no state.
        upstream.collect(SelectAllWithDetailsCollector(collector))
    }
}
