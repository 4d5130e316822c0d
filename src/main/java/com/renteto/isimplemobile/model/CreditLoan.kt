/*
 * Holds a loan's amounts and next payment date as nullable, Serializable values; Gson reads and
 * writes nextPayDate through IsoDateAdapter, and any field missing from input stays null.
 */
package com.renteto.isimplemobile.model

import com.google.gson.annotations.JsonAdapter
import com.renteto.isimplemobile.api.gsonadapter.IsoDateAdapter
import java.io.Serializable
import java.util.Date

data class CreditLoan(
    var nextPaymentAmount: Double? = null,
    @JsonAdapter(IsoDateAdapter::class) var nextPayDate: Date? = null,
    var creditTotalAmountDebtPay: Double? = null,
    var percentAmount: Double? = null,
    var outstandingPercent: Double? = null,
    var creditCurrentDebtOnLoan: Double? = null,
    var outstandingAmount: Double? = null,
    var fine: Double? = null,
    var amountCommissionOtherPay: Double? = null
) : Serializable
