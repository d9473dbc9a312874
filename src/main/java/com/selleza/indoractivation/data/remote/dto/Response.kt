package com.selleza.indoractivation.data.remote.dto

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * The answer to every licence server request. Unknown elements are skipped and missing ones stay
 * null.
 */
@Root(name = "Envelope", strict = false)
data class ResponseEnvelope(
    @field:Element(name = "Body", required = false)
    var body: ResponseBody? = null,
)

@Root(name = "Body", strict = false)
data class ResponseBody(
    @field:Element(name = "Response", required = false)
    var data: ResponseData? = null,
)

/**
 * result holds "ERR" on a failure, with the reason in faultString; license is the licence file
 * text after an activation, operationId the id a deactivation is confirmed with.
 */
@Root(name = "Response", strict = false)
data class ResponseData(
    @field:Element(name = "result", required = false)
    var result: String? = null,
    @field:Element(name = "faultString", required = false)
    var faultString: String? = null,
    @field:Element(name = "license", required = false)
    var license: String? = null,
    @field:Element(name = "operationId", required = false)
    var operationId: String? = null,
)
