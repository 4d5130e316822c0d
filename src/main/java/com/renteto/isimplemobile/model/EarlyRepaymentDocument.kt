/*
 * Data holder extending LastDocument. IsoDateAdapter converts payDate when Gson reads or writes
 * it, and currentDebtOnLoan defaults to 0.0 while every other field defaults to null.
 */
package com.renteto.isimplemobile.model

import com.renteto.isimplemobile.api.gsonadapter.IsoDateAdapter
import java.util.Date
import com.google.gson.annotations.JsonAdapter

data class EarlyRepaymentDocument (

    var contractNum: String? = null,
    var currentDebtOnLoan : Double = .0,
    @JsonAdapter(IsoDateAdapter::class)
    var payDate: Date? = null,
    var payType: Boolean? = null,
    var recalcSheduleType: Boolean? = null,
    var nextPayAmount: Double? = null,
    var sourceFunds: String? = null,
    var agreeRules: Boolean? = null,
    var ignoreWarnings: Boolean? = null

) : LastDocument()
