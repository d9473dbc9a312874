/*
 * Turns a list of construction element ids into UI models, looking each one up concurrently within
 * one coroutine scope and keeping the input order.
 */
package com.selleza.indorcurator.feature.defect.domain.fixation.usecase

import com.selleza.indorcurator.common.domain.constructionElement.ConstructionElementRepository
import com.selleza.indorcurator.feature.defect.domain.common.model.ConstructionElementInFixationUi
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

class GetConstructionElementsByIdsUseCase(
    val repository: ConstructionElementRepository
) {
    suspend operator fun invoke(constructionElementIds: List<Int>) = coroutineScope {
        return@coroutineScope constructionElementIds.map { elementId ->
            async {
                // An id with no stored element is dropped from the result rather than failing the
                // whole call.
                val element = repository.getById(elementId) ?: return@async null

                // An element whose type name cannot be loaded throws, which cancels the scope and
                // the other pending lookups.
                val typeName = repository.getConstructionElementTypeNameById(element.constructionElementTypeId)
                    ?: throw Exception("Найден конструктивный элемент $elementId, не получилось загрузить его тип ${element.constructionElementTypeId}")

                ConstructionElementInFixationUi(
                    id = element.dbId,
                    typeName = typeName,
                    extendedInfo = element.extendedInfo ?: "",
                    distance = element.distance,
                )
            }
        }.awaitAll().filterNotNull()
    }
}
