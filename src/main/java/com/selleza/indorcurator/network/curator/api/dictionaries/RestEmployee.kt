/*
 * Downloads the employee list from the server in one GET.
 */
package com.selleza.indorcurator.network.curator.api.dictionaries

import com.selleza.indorcurator.network.curator.model.download.EmployeeResult
import retrofit2.Response
import retrofit2.http.GET

interface RestEmployee {

    /**
     * An error status gives an unsuccessful Response with a null body.
     */
    @GET("/app/rest/api/employees")
    suspend fun getEmployees(): Response<List<EmployeeResult>>

}
