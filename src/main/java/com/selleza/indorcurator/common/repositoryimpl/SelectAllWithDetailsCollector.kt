/*
 * Sits between a database flow and a consumer of domain defects. Each list of extended defect rows
 * is mapped to DomainDefect objects and emitted downstream as one list.
 */
package com.selleza.indorcurator.common.repositoryimpl

import com.selleza.indorcurator.database.defect.pojo.DefectExtended
import com.selleza.indorcurator.ui.model.defect.DomainDefect
import kotlinx.coroutines.flow.FlowCollector

internal class SelectAllWithDetailsCollector(
    private val collector: FlowCollector<List<DomainDefect>>
) : FlowCollector<List<DefectExtended>> {
    override suspend fun emit(value: List<DefectExtended>) {
        // Picking maxByOrNull on updateDate means that for details dated 10:00 and 12:00, the
        // 12:00 one is used. A defect with no details throws, so that whole list never reaches the
        // downstream collector.
        collector.emit(
            value.map {
                // The most recently updated detail is the current one
                DomainDefect(
                    it.entity,
                    it.typeWithDocument,
                    it.details.maxByOrNull { d -> d.updateDate } ?: throw Exception("DefectDetail= null у дефекта ${it.entity.id}")
                )
            })
    }
}
