/*
 * Reads employee rows through EmployeeDao and serves them three ways: getById turns the entity
 * into a domain Employee, getByLoginId hands back the entity itself, and getEmployeeNameById
 * returns only the name. Since the conversion requires an organization id, getById can throw
 * instead of returning a value.
 */
package com.selleza.indorcurator.common.repositoryimpl

import com.selleza.indorcurator.common.domain.employee.Employee
import com.selleza.indorcurator.common.domain.employee.EmployeeRepository
import com.selleza.indorcurator.database.employee.dao.EmployeeDao
import com.selleza.indorcurator.database.employee.entity.EmployeeEntity
import com.selleza.indorcurator.network.RestException

class EmployeeRepositoryImpl(
    private val dao: EmployeeDao
) : EmployeeRepository {

    override suspend fun getById(id: Int): Employee? {
        // A missing row short-circuits to null before dbToDomain runs; only a found row is
        // converted.
        return dao.getById(id)?.let { dbToDomain(it) }
    }

    /**
     * No conversion happens here, so the organization check in dbToDomain does not apply to this
     * lookup.
     */
    override suspend fun getByLoginId(loginId: String): EmployeeEntity? {
        return dao.getByLoginId(loginId)
    }

    override suspend fun getEmployeeNameById(employeeId: Int): String? {
        return dao.getNameById(employeeId)
    }

    /**
     * Fields are copied one to one, with id becoming dbId, externalId becoming serverId and
     * updatedTs becoming updateTs; a null organizationId raises RestException.NullField naming the
     * entity id.
     */
    private fun dbToDomain(employee: EmployeeEntity): Employee {
        return Employee(
            dbId = employee.id,
            serverId = employee.externalId,
            loginId = employee.loginId,
            firstName = employee.firstName,
            lastName = employee.lastName,
            middleName = employee.middleName,
            name = employee.name,
            isInspector = employee.isInspector,
            organizationId = employee.organizationId
                ?: throw RestException.NullField("organization in employee id:${employee.id}"),
            department = employee.department,
            phone = employee.phone,
            updateTs = employee.updatedTs
        )
    }
}
