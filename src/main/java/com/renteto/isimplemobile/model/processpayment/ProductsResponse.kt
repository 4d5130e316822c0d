/*
 * Groups a list of deposits and a list of cards, each null until set.
 */
package com.renteto.isimplemobile.model.processpayment

import com.renteto.isimplemobile.model.Card
import com.renteto.isimplemobile.model.Deposit

data class ProductsResponse(
    var deposits: List<Deposit>? = null,
    var cards: List<Card>? = null,
)
