/*
 * Holds one transfer country; Gson reads countryIsoCode from the JSON key "isoCode", and the other
 * fields by their own names.
 */
package com.renteto.isimplemobile.model.moneytransfer

import com.google.gson.annotations.SerializedName

data class TransferCountry(
    var code: Long = 0,
    var ownerId: Long = 0,
    @field:SerializedName("isoCode")
    var countryIsoCode: String? = null,
    var caption: String? = null,
    var description: String? = null
)
