/*
 * Holds one statement's balances, account number and date range; the transaction list is marked
 * transient, so Gson's default settings skip it.
 */
package com.renteto.isimplemobile.model

data class ProductStatement(
    var balance: Double = 0.0,

    var openingBalance: Double = 0.0,
    var closingBalance: Double = 0.0,
    var accountNumber: String? = null,
    var dateFrom: String? = null,
    var dateTo: String? = null,

    @Transient
    var transactions: List<ProductStatementTransaction> = ArrayList<ProductStatementTransaction>()
)
