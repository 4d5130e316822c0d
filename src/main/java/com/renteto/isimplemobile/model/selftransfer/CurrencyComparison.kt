/*
 * Pairs a currency with a comparison result, serialized under the key mode.
 */
package com.renteto.isimplemobile.model.selftransfer

import com.google.gson.annotations.SerializedName

data class CurrencyComparison(
    var currency: String? = null,
    @SerializedName("mode") var comparisonResult: CurrencyComparisonResult? = null,
)
