/*
 * Holds one transfer region, linked to its country through countryIsoCode.
 */
package com.renteto.isimplemobile.model.moneytransfer

data class TransferRegion(
    var code: Long = 0,
    var countryIsoCode: String? = null,
    var caption: String? = null,
    var description: String? = null
)
