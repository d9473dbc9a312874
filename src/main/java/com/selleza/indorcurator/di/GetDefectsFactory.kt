/*
 * Builds a GetDefects use case for a Koin scope by resolving all nine of its collaborators from
 * that scope: the defect REST and file APIs, the defect, defect-detail and defect-file DAOs, a
 * media file provider, a date-time parser, a transaction provider and a plain String path.
 */
package com.selleza.indorcurator.di

import com.selleza.indorcurator.database.MediaFileProvider
import com.selleza.indorcurator.database.TransactionProvider
import com.selleza.indorcurator.database.defect.dao.DefectDao
import com.selleza.indorcurator.database.defect.dao.DefectFileDao
import com.selleza.indorcurator.database.defect_detail.dao.DefectDetailDao
import com.selleza.indorcurator.network.curator.api.RestFile
import com.selleza.indorcurator.network.curator.api.documents.RestDefects
import com.selleza.indorcurator.synchronization.domain.model.DateTimeParser
import com.selleza.indorcurator.synchronization.domain.usecases.defect.GetDefects
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * The lambda has the Scope-and-parameters shape Koin expects of a definition, and it ignores the
 * parameters. The String is the one registered under the "files" qualifier. A missing definition
 * fails only when the factory runs.
 */
internal val GetDefectsFactory: Function2<Scope, ParametersHolder, GetDefects> = { factory, _ ->
    GetDefects(
        filesPath = factory.get<String>(named("files")),
        rest = factory.get<RestDefects>(),
        restFiles = factory.get<RestFile>(),
        defectDao = factory.get<DefectDao>(),
        defectDetailDao = factory.get<DefectDetailDao>(),
        fileProvider = factory.get<MediaFileProvider>(),
        parser = factory.get<DateTimeParser>(),
        fileDao = factory.get<DefectFileDao>(),
        transactionProvider = factory.get<TransactionProvider>()
    )
}
