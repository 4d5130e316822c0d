/*
 * Describes one currency by names, codes, scale, symbol, circulation and favorite position, all
 * mutable and defaulting to null or zero.
 */
package com.renteto.isimplemobile.model

data class Currency(
        var name: String? = null,
        var code: String? = null,
        var isoCode: String? = null,
        var scale: Int = 0,
        var interName: String? = null,
        var favoritePos: Int = 0,
        var symbol: String? = null,
        var circulation: String? = null,
)
