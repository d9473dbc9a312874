/*
 * Builds a SyncDefectTypes use case from a Koin scope, passing a qualified binding, three DAOs,
 * the REST API and the date parser positionally in constructor order.
 */
package com.selleza.indorcurator.di

import com.selleza.indorcurator.database.defect_type.daos.DefectTypeConstructionElementTypeRefDao
import com.selleza.indorcurator.database.defect_type.daos.DefectTypeDao
import com.selleza.indorcurator.database.defect_type.daos.DefectTypeSimilarRefDao
import com.selleza.indorcurator.network.curator.api.dictionaries.defecttypes.RestDefectTypes
import com.selleza.indorcurator.synchronization.domain.model.DateTimeParser
import com.selleza.indorcurator.synchronization.domain.usecases.SyncEntityV2
import com.selleza.indorcurator.synchronization.domain.usecases.defectType.SyncDefectTypes
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object SyncDefectTypesFactory : (Scope, ParametersHolder) -> SyncDefectTypes {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = SyncDefectTypes(
        scope.get(named("defect_type")),
        scope.get<DefectTypeDao>(),
        scope.get<DefectTypeSimilarRefDao>(),
        scope.get<DefectTypeConstructionElementTypeRefDao>(),
        scope.get<RestDefectTypes>(),
        scope.get<DateTimeParser>(),
    )
}
