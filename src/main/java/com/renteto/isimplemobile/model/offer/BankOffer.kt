package com.renteto.isimplemobile.model.offer

import unnamed.MethodTag
import java.io.Serializable

/**
 * Every property has a default, so Kotlin generates a no-argument constructor; Serializable lets
 * instances travel in a Bundle or Intent.
 */
data class BankOffer(
    @field:MethodTag("cname") var name: String? = null,

    var period: String? = null,

    @field:MethodTag("descr") var shortDescription: String? = null,

    @field:MethodTag("fdescr") var fullDescription: String? = null,

    var url: String? = null,

    var image: String? = null
) : Serializable
