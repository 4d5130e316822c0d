package com.renteto.isimplemobile.model

import com.renteto.isimplemobile.model.confirmation.ConfirmationResult
import unnamed.MethodTag

/**
 * Fields are mutable and default to false and null, so a result with nothing set reads as
 * unchanged and unconfirmed.
 */
data class ChangePasswordConfirmationResult(
    @field:MethodTag("changeResult")
    var isChangeResult: Boolean = false,

    @field:MethodTag("confirmResult")
    var confirmationResult: ConfirmationResult? = null
)
