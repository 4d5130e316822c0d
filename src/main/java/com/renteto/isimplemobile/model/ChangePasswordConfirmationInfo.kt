package com.renteto.isimplemobile.model

import com.renteto.isimplemobile.model.confirmation.ConfirmationInfo
import unnamed.MethodTag

/**
 * Every field defaults to null, so an instance can be built empty; confirmationInfo maps to the
 * "confirmData" name via MethodTag.
 */
data class ChangePasswordConfirmationInfo(
    val docId: Long? = null,

    @field:MethodTag("confirmData")
    val confirmationInfo: ConfirmationInfo? = null
)
