/*
 * Koin definition lambda that assembles an InspectionWorker, using named arguments to supply the
 * RestInspections API, the Android context, WorkerParameters and seven DAOs, all resolved from the
 * requesting scope. Every dependency is looked up when the lambda runs, so a single unresolvable
 * definition makes construction of the worker fail.
 */
package com.selleza.indorcurator.di

import android.content.Context
import androidx.work.WorkerParameters
import com.selleza.indorcurator.database.construction_element_type.dao.ConstructionElementTypeDao
import com.selleza.indorcurator.database.controlled_object.dao.ControlledObjectDao
import com.selleza.indorcurator.database.defect_type.daos.DefectTypeDao
import com.selleza.indorcurator.database.employee.dao.EmployeeDao
import com.selleza.indorcurator.database.inspection.dao.InspectionDao
import com.selleza.indorcurator.database.inspection_type.dao.InspectionTypeDao
import com.selleza.indorcurator.database.organization.dao.OrganizationDao
import com.selleza.indorcurator.network.curator.api.documents.RestInspections
import com.selleza.indorcurator.worker.InspectionWorker
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val InspectionWorkerFactory = { scope: Scope, _: ParametersHolder ->
    InspectionWorker(
        api = scope.get<RestInspections>(),
        appContext = scope.androidContext(),
        parameters = scope.get<WorkerParameters>(),
        inspectionDao = scope.get<InspectionDao>(),
        controlledObjectDao = scope.get<ControlledObjectDao>(),
        constructionElementTypeDao = scope.get<ConstructionElementTypeDao>(),
        defectTypeDao = scope.get<DefectTypeDao>(),
        inspectionTypeDao = scope.get<InspectionTypeDao>(),
        employeeDao = scope.get<EmployeeDao>(),
        organizationDao = scope.get<OrganizationDao>(),
    )
}
