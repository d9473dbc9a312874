/*
 * Suspending employee lookups; getByLoginId takes the login id as a String and returns the
 * database entity, not the domain Employee.
 */
package com.selleza.indorcurator.common.domain.employee

import com.selleza.indorcurator.database.employee.entity.EmployeeEntity
import com.selleza.indorcurator.network.RestException

interface EmployeeRepository {

    /**
     * The annotation exposes RestException.NullField in the signature seen by Java callers; the
     * lookup can also return null.
     */
    @Throws(RestException.NullField::class)
    suspend fun getById(id: Int): Employee?

    suspend fun getByLoginId(loginId: String): EmployeeEntity?

    suspend fun getEmployeeNameById(employeeId: Int): String?
}
