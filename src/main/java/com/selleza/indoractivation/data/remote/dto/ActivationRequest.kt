package com.selleza.indoractivation.data.remote.dto

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "Envelope")
data class ActivationRequestEnvelope(
    @field:Element(name = "Body")
    val body: ActivationRequestBody,
)

@Root(name = "Body")
data class ActivationRequestBody(
    @field:Element(name = "Activation")
    val data: ActivationRequestData,
)

/**
 * A null field is left out of the XML.
 */
@Root(name = "Activation")
data class ActivationRequestData(
    @field:Element(name = "serialNumberSearch", required = false)
    val serialNumberSearch: String?,
    @field:Element(name = "addCode", required = false)
    val addCode: String?,
    @field:Element(name = "productId", required = false)
    val productId: String?,
    @field:Element(name = "flgActivateOnHotKey", required = false)
    val flgActivateOnHotKey: String?,
    @field:Element(name = "telephone", required = false)
    val telephone: String?,
    @field:Element(name = "version", required = false)
    val version: String?,
)
