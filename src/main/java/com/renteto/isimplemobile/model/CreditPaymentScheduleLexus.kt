/*
 * Adds an end pay date, converted through IsoDateAdapter, and a subtotal defaulting to 0.0 to
 * CreditPaymentSchedule.
 */
package com.renteto.isimplemobile.model

import com.google.gson.annotations.JsonAdapter
import com.renteto.isimplemobile.api.gsonadapter.IsoDateAdapter
import com.renteto.isimplemobile.model.creditpayment.CreditPaymentSchedule
import java.util.Date

/**
 * Generated equals and hashCode use only these two constructor properties.
 */
data class CreditPaymentScheduleLexus(
    @JsonAdapter(IsoDateAdapter::class) var payDateEnd: Date? = null,
    var actualSubTotalAmount: Double = 0.0
) : CreditPaymentSchedule()
