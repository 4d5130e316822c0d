package com.renteto.isimplemobile.model.creditpayment

import com.google.gson.annotations.SerializedName

import java.math.BigDecimal
import java.util.Date

/**
 * SerializedName values map the three flags to their field names without the "is" prefix; all flags
 * default to false, other fields to null.
 */
data class CreditPaymentModel(
    var id: String? = null,
    var docDate: Date? = null,
    var accId: Long? = null,
    var corrAccId: Long? = null,
    var exchangeAmount: BigDecimal? = null,
    @SerializedName(value = "agreeRules")
    var isAgreeRules: Boolean = false,
    @SerializedName(value = "template")
    var isTemplate: Boolean = false,
    @SerializedName(value = "ignoreWarnings")
    var isIgnoreWarnings: Boolean = false
)
