/*
 * Pairs a mutable change flag, false by default, with an optional ConfirmationResult.
 */
package com.renteto.isimplemobile.model

import com.google.gson.annotations.SerializedName

import com.renteto.isimplemobile.model.confirmation.ConfirmationResult

/**
 * Gson reads and writes these under the keys changeResult and confirmResult, not the Kotlin names.
 */
data class ChangePasswordConfirmationResult(
    @field:SerializedName("changeResult")
    var isChangeResult: Boolean = false,

    @field:SerializedName("confirmResult")
    var confirmationResult: ConfirmationResult? = null
)
