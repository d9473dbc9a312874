/*
 * Builds a PutDefects use case from the Koin scope, resolving the defect REST and file APIs, the
 * defect and defect-file DAOs, a media file provider and an employee DAO. Unlike
 * GetDefectsFactory, it needs no parser, transaction provider or file path.
 */
package com.selleza.indorcurator.di

import com.selleza.indorcurator.database.MediaFileProvider
import com.selleza.indorcurator.database.defect.dao.DefectDao
import com.selleza.indorcurator.database.defect.dao.DefectFileDao
import com.selleza.indorcurator.database.employee.dao.EmployeeDao
import com.selleza.indorcurator.network.curator.api.RestFile
import com.selleza.indorcurator.network.curator.api.documents.RestDefects
import com.selleza.indorcurator.synchronization.domain.usecases.defect.PutDefects
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The EmployeeDao instance is handed over as the inspectorDao argument. Injection parameters are
 * ignored.
 */
internal val PutDefectsFactory: Function2<Scope, ParametersHolder, PutDefects> = { factory, _ ->
    PutDefects(
        rest = factory.get<RestDefects>(),
        restFiles = factory.get<RestFile>(),
        defectDao = factory.get<DefectDao>(),
        fileProvider = factory.get<MediaFileProvider>(),
        inspectorDao = factory.get<EmployeeDao>(),
        fileDao = factory.get<DefectFileDao>()
    )
}
