/*
 * Koin definition lambda that constructs a SyncEntityV2 for EmployeeEntity and EmployeeResult,
 * passing the scope's TransactionProvider to its constructor.
 */
package com.selleza.indorcurator.di

import com.selleza.indorcurator.database.TransactionProvider
import com.selleza.indorcurator.database.employee.entity.EmployeeEntity
import com.selleza.indorcurator.network.curator.model.download.EmployeeResult
import com.selleza.indorcurator.synchronization.domain.usecases.SyncEntityV2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val EmployeeSyncFactory = { scope: Scope, _: ParametersHolder ->
    SyncEntityV2<EmployeeEntity, EmployeeResult>(
        scope.get<TransactionProvider>(),
    )
}
