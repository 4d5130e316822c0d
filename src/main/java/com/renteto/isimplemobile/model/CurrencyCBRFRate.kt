package com.renteto.isimplemobile.model

import unnamed.of1

/**
 * Each field is mapped from a differently named source key, such as NumCode to currencyCode, so
 * renaming properties keeps the mapping.
 */
data class CurrencyCBRFRate (
        @of1(value = "NumCode")
        var currencyCode: String? = null,

        @of1(value = "CharCode")
        var currencyName: String? = null,

        @of1(value = "Name")
        var name: String? = null,

        @of1(value = "Value")
        var value: Double? = null,

        @of1(value = "Nominal")
        var nominal: Double? = null,
)
