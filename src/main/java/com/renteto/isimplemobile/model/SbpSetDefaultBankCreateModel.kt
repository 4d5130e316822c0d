/*
 * Immutable holder of nullable, null-defaulted fields; accId is a Long, unlike
 * SbpClientInfo2Model's String.
 */
package com.renteto.isimplemobile.model

data class SbpSetDefaultBankCreateModel(
    val sbpFpMessageId: String? = null,
    val sbpControlValue: String? = null,
    val sbpOtp: String? = null,
    val accId: Long? = null,
    val agreeRules: Boolean? = null,
)
