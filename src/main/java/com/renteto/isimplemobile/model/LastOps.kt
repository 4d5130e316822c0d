/*
 * Bundles an account number, paging values kept as strings, a request id and a transaction list,
 * and implements java.io.Serializable.
 */
package com.renteto.isimplemobile.model

import java.io.Serializable

data class LastOps(
    var accNumber: String? = null,
    var maxCount: String? = null,
    var offset: String? = null,
    var reqId: String? = null,
    var transactions: List<Transaction>? = null
) : Serializable
