/*
 * Holds a mutable amount and rate, both defaulting to 0.0, and a currency that defaults to null.
 */
package com.renteto.isimplemobile.model

data class Conversion(
    var amount: Double = 0.0,
    var currency: String? = null,
    var rate: Double = 0.0
)
