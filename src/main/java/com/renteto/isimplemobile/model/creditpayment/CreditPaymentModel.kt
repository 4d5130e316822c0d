package com.renteto.isimplemobile.model.creditpayment

import java.math.BigDecimal
import java.util.Date
import unnamed.MethodTag

/**
 * MethodTag values map the three flags to their field names without the "is" prefix; all flags
 * default to false, other fields to null.
 */
data class CreditPaymentModel(
    var id: String? = null,
    var docDate: Date? = null,
    var accId: Long? = null,
    var corrAccId: Long? = null,
    var exchangeAmount: BigDecimal? = null,
    @MethodTag(value = "agreeRules")
    var isAgreeRules: Boolean = false,
    @MethodTag(value = "template")
    var isTemplate: Boolean = false,
    @MethodTag(value = "ignoreWarnings")
    var isIgnoreWarnings: Boolean = false
)
