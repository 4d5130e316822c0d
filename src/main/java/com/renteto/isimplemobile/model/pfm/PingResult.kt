package com.renteto.isimplemobile.model.pfm

import unnamed.MethodTag

/**
 * isSuccess defaults to false, so a response without "success" reads as failure.
 */
data class PingResult(
    @field:MethodTag("success") var isSuccess: Boolean = false,

    var message: String? = null
)
