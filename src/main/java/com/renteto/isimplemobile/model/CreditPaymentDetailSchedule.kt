/*
 * Holds one read-only, all-nullable schedule entry with amounts, intervals and a calculation
 * period whose start and end dates pass through IsoDateAdapter under Gson.
 */
package com.renteto.isimplemobile.model

import com.google.gson.annotations.JsonAdapter
import com.renteto.isimplemobile.api.gsonadapter.IsoDateAdapter
import java.util.Date

data class CreditPaymentDetailSchedule(
    val amount: Double? = null,
    val base: Double? = null,
    val baseInterval: Int? = null,
    @JsonAdapter(IsoDateAdapter::class) val calculationDateEnd: Date? = null,
    @JsonAdapter(IsoDateAdapter::class) val calculationDateStart: Date? = null,
    val dayInterval: Int? = null,
    val paymentId: String? = null,
    val paymentStatusFlag: String? = null,
    val percentInfo: Double? = null
)
