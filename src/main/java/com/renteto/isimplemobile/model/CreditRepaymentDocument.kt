/*
 * Holds a credit repayment document as a mutable Gson-mapped value, with the amount kept as text
 * and docDate converted by IsoDateAdapter.
 */
package com.renteto.isimplemobile.model

import com.renteto.isimplemobile.api.gsonadapter.IsoDateAdapter
import java.util.Date
import com.google.gson.annotations.JsonAdapter

/**
 * Every property defaults to null, which also gives Kotlin a no-argument constructor.
 */
data class CreditRepaymentDocument(
        var agreeRules: Boolean? = null,
        var id: String? = null,
        var accId: String? = null,
        var corrAccId: String? = null,
        var exchangeAmount: String? = null,
        @JsonAdapter(value = IsoDateAdapter::class)
        var docDate: Date? = null)
