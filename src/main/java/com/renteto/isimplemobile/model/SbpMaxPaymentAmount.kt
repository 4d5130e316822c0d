/*
 * Wraps one nullable maximum payment amount stored as text, not number.
 */
package com.renteto.isimplemobile.model

data class SbpMaxPaymentAmount(
    val maxPayAmount: String? = "",
)
