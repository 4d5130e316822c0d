/*
 * Gson-mapped record of an integer id, 0 by default, and three nullable strings read from JSON
 * keys id, code, caption and description.
 */
package com.renteto.isimplemobile.model.transfercur

import com.google.gson.annotations.SerializedName

data class CurrencyTransferCommission(
    @field:SerializedName("id")
    var id: Int = 0,
    @field:SerializedName("code")
    var code: String? = null,
    @field:SerializedName("caption")
    var caption: String? = null,
    @field:SerializedName("description")
    var description: String? = null
)
