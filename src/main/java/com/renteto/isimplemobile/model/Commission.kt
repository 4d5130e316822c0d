/*
 * Wraps one immutable Double amount, which is 0.0 when no argument is given.
 */
package com.renteto.isimplemobile.model

data class Commission(
    val amount: Double = 0.0
)
