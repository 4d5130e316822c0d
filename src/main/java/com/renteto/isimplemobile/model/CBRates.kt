/*
 * Pairs a nullable list of CurrencyCBRFRate entries with a date string that Gson reads from and
 * writes to the JSON key "@Date".
 */
package com.renteto.isimplemobile.model

import com.google.gson.annotations.SerializedName

data class CBRates(
    var rates: List<CurrencyCBRFRate>?,
    @field:SerializedName("@Date")
    var rateDate: String?)
