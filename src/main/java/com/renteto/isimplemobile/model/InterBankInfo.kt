/*
 * Holds a bank's SWIFT code, name, location and address, with every field nullable and null by
 * default.
 */
package com.renteto.isimplemobile.model

data class InterBankInfo(
    var id: Long?=null,
    var swift: String? = null,
    var name: String? = null,
    var place: String? = null,
    var countryCode : String? = null,
    var zipCode: String? = null,
    var branch: String? = null,
    var address: String? = null
)
