/*
 * Builds a SyncInspections use case from the Koin scope, resolving the inspections REST API, the
 * date-time parser, the inspection DAO and three reference DAOs. These cover controlled objects,
 * construction element types and defect types.
 */
package com.selleza.indorcurator.di

import com.selleza.indorcurator.database.inspection.dao.InspectionConstructionElementTypeRefDao
import com.selleza.indorcurator.database.inspection.dao.InspectionControlledObjectRefDao
import com.selleza.indorcurator.database.inspection.dao.InspectionDao
import com.selleza.indorcurator.database.inspection.dao.InspectionDefectTypesRefDao
import com.selleza.indorcurator.network.curator.api.documents.RestInspections
import com.selleza.indorcurator.synchronization.domain.model.DateTimeParser
import com.selleza.indorcurator.synchronization.domain.usecases.inspection.SyncInspections
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * All six lookups are by type only, with no qualifier. The three reference DAOs are separate
 * types, so each needs its own definition in scope, and a missing one fails when the factory runs.
 * Injection parameters are ignored.
 */
internal val SyncInspectionsFactory: Function2<Scope, ParametersHolder, SyncInspections> = { factory, _ ->
    SyncInspections(
        api = factory.get<RestInspections>(),
        parser = factory.get<DateTimeParser>(),
        dao = factory.get<InspectionDao>(),
        inspectionControlledObjectRefDao = factory.get<InspectionControlledObjectRefDao>(),
        inspectionConstructionElementTypeRefDao = factory.get<InspectionConstructionElementTypeRefDao>(),
        inspectionDefectTypesRefDao = factory.get<InspectionDefectTypesRefDao>()
    )
}
