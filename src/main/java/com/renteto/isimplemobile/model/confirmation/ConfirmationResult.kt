/*
 * Holds a confirmation attempt's outcome as read through Gson. JSON key success fills isSuccess,
 * and absent values keep their defaults.
 */
package com.renteto.isimplemobile.model.confirmation

import com.google.gson.annotations.SerializedName

data class ConfirmationResult(
    val leftAttempts: Int = 0,
    @field:SerializedName("success")
    val isSuccess: Boolean = false,
    val message: String? = null,
    var blockingInfo: BlockingInfo? = null,
    val sysuser: String? = null
)
