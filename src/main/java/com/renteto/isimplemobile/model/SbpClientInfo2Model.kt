/*
 * Immutable data holder with only nullable fields, each defaulting to null.
 */
package com.renteto.isimplemobile.model

/**
 * Omitted arguments leave fields null, so callers must null-check.
 */
data class SbpClientInfo2Model(
    val recipientId: String? = null,
    val recipientBankId: String? = null,
    val controlValue: String? = null,
    val fastpaymentMessageId: String? = null,
    val accId: String? = null,
    val amount: Float? = null,
    val check: Boolean? = null,
    val sbpComment: String? = null
)
