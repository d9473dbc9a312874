package com.selleza.indoractivation.data.remote.dto

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "Envelope")
data class DeactivationConfirmRequestEnvelope(
    @field:Element(name = "Body")
    val body: DeactivationConfirmRequestBody,
)

@Root(name = "Body")
data class DeactivationConfirmRequestBody(
    @field:Element(name = "DeactivationConfirm")
    val data: DeactivationConfirmRequestData,
)

/**
 * A null field is left out of the XML.
 */
@Root(name = "DeactivationConfirm")
data class DeactivationConfirmRequestData(
    @field:Element(name = "operationId", required = false)
    val operationId: String?,
    @field:Element(name = "deactivationCode", required = false)
    val deactivationCode: String?,
)
