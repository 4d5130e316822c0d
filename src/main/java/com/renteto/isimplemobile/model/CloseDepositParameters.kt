/*
 * Pairs two Products values: accIdProducts may stay null, while endAccIdProducts defaults to a new
 * Products().
 */
package com.renteto.isimplemobile.model

data class CloseDepositParameters(
    var accIdProducts: Products? = null,
    var endAccIdProducts: Products = Products()
)
