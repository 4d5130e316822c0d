/*
 * Pairs a numeric id with a name; both are optional and default to null.
 */
package com.renteto.isimplemobile.model

data class InterestPayment(
    var id: Int?=null,
    var name: String? = null
)
