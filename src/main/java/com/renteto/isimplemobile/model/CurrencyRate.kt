/*
 * Pairs a base and a quoted currency, each with code, ISO code and name, plus rate, scale and
 * optional type, passable through Java serialization.
 */
package com.renteto.isimplemobile.model

import java.io.Serializable

data class CurrencyRate(
    var currRate: Double = 0.0,
    var currScale: Double = 0.0,
    var baseCode: String? = null,
    var baseIso: String? = null,
    var baseName: String? = null,
    var currCode: String? = null,
    var currIso: String? = null,
    var currName: String? = null,
    var rateType: RateType? = null
): Serializable {

    /**
     * These labels are not used by the class itself.
     */
    companion object {
        const val TYPE_PUT: String = "put"
        const val TYPE_GET: String = "get"
        const val TYPE_CBRF: String = "cbrf"
    }

    /**
     * RateType must be Serializable too, or serializing a CurrencyRate with non-null rateType
     * throws NotSerializableException.
     */
    data class RateType (
        var code: String? = null,
        var name: String? = null
    ): Serializable
}
