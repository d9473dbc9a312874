/*
 * Koin definition function that assembles SyncNormativeDocuments from four dependencies resolved
 * out of the calling scope, ignoring any passed parameters.
 */
package com.selleza.indorcurator.di

import com.selleza.indorcurator.synchronization.domain.usecases.normativeDocument.SyncNormativeDocuments
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object NormativeDocumentSyncFactory : (Scope, ParametersHolder) -> SyncNormativeDocuments {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SyncNormativeDocuments {
        return SyncNormativeDocuments(
            scope.get(named("normative_document")),
            scope.get(),
            scope.get(),
            scope.get(),
        )
    }
}
