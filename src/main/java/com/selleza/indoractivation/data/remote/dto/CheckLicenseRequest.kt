package com.selleza.indoractivation.data.remote.dto

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "Envelope")
data class CheckLicenseRequestEnvelope(
    @field:Element(name = "Body")
    val body: CheckLicenseRequestBody,
)

@Root(name = "Body")
data class CheckLicenseRequestBody(
    @field:Element(name = "CheckLicense")
    val data: CheckLicenseRequestData,
)

/**
 * A null field is left out of the XML.
 */
@Root(name = "CheckLicense")
data class CheckLicenseRequestData(
    @field:Element(name = "serialNumberSearch", required = false)
    val serialNumberSearch: String?,
    @field:Element(name = "addCode", required = false)
    val addCode: String?,
    @field:Element(name = "productId", required = false)
    val productId: String?,
    @field:Element(name = "product", required = false)
    val product: String?,
    @field:Element(name = "version", required = false)
    val version: String?,
)
