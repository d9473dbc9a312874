/*
 * Builds a SyncConstructionElementTypes use case by resolving its four dependencies from a Koin
 * scope and passing them positionally, so the argument order must match the constructor; the
 * object's function shape fits a Koin definition lambda.
 */
package com.selleza.indorcurator.di

import com.selleza.indorcurator.database.construction_element_type.dao.ConstructionElementTypeDao
import com.selleza.indorcurator.network.curator.api.dictionaries.RestConstructionElementTypes
import com.selleza.indorcurator.synchronization.domain.model.DateTimeParser
import com.selleza.indorcurator.synchronization.domain.usecases.SyncEntityV2
import com.selleza.indorcurator.synchronization.domain.usecases.constructionElementTypes.SyncConstructionElementTypes
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object SyncConstructionElementTypesFactory :
    (Scope, ParametersHolder) -> SyncConstructionElementTypes {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = SyncConstructionElementTypes(
        scope.get(named("construction_element_type")),
        scope.get<ConstructionElementTypeDao>(),
        scope.get<RestConstructionElementTypes>(),
        scope.get<DateTimeParser>()
    )
}
