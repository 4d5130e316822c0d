/*
 * Maps one exchange-rate JSON record onto Kotlin properties, with Gson keys fixed by
 * SerializedName rather than property names.
 */
package com.renteto.isimplemobile.model

import com.google.gson.annotations.SerializedName

/**
 * NumCode lands in currencyCode and CharCode in currencyName; a missing key leaves its property
 * null.
 */
data class CurrencyCBRFRate (
        @SerializedName(value = "NumCode")
        var currencyCode: String? = null,

        @SerializedName(value = "CharCode")
        var currencyName: String? = null,

        @SerializedName(value = "Name")
        var name: String? = null,

        @SerializedName(value = "Value")
        var value: Double? = null,

        @SerializedName(value = "Nominal")
        var nominal: Double? = null,
)
