package com.renteto.isimplemobile.model

import com.google.gson.annotations.SerializedName

import com.renteto.isimplemobile.model.confirmation.ConfirmationInfo

/**
 * Every field defaults to null, so an instance can be built empty; confirmationInfo maps to the
 * "confirmData" name via SerializedName.
 */
data class ChangePasswordConfirmationInfo(
    val docId: Long? = null,

    @field:SerializedName("confirmData")
    val confirmationInfo: ConfirmationInfo? = null
)
