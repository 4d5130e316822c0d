/*
 * Gson maps JSON "factPays" to past schedules, which default to an empty list, and "planPays" to
 * future schedules, which default to null.
 */
package com.renteto.isimplemobile.model.creditpayment

import com.google.gson.annotations.SerializedName

open class CreditPaymentData(
    @SerializedName("factPays")
    open var pastSchedules: List<CreditPaymentSchedule> = ArrayList(),
    @SerializedName("planPays")
    var futureSchedules: List<CreditPaymentSchedule>? = null,
    var currency: Currency? = null
) {

    data class Currency(
        var isoCode: String? = null
    )

    /**
     * Null when currency or its ISO code is absent.
     */
    val currencyIso: String?
        get() = currency?.isoCode
}
