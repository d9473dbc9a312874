package com.selleza.indoractivation.data.remote.dto

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "Envelope")
data class DeactivationRequestEnvelope(
    @field:Element(name = "Body")
    val body: DeactivationRequestBody,
)

@Root(name = "Body")
data class DeactivationRequestBody(
    @field:Element(name = "Deactivation")
    val data: DeactivationRequestData,
)

/**
 * A null field is left out of the XML.
 */
@Root(name = "Deactivation")
data class DeactivationRequestData(
    @field:Element(name = "serialNumberSearch", required = false)
    val serialNumberSearch: String?,
    @field:Element(name = "addCode", required = false)
    val addCode: String?,
    @field:Element(name = "productId", required = false)
    val productId: String?,
)
