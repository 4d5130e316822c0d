/*
 * Holds nullable payment strings; only amountAll stays reassignable after construction.
 */
package com.renteto.isimplemobile.model

data class PayInfo(var amountAll: String? = null,
                   val commissionAmount: String? = null,
                   val url: String? = null)
