/*
 * Holds a ping reply. isSuccess maps the success key and is false when that key is absent.
 */
package com.renteto.isimplemobile.model.pfm

import com.google.gson.annotations.SerializedName

data class PingResult(
    @field:SerializedName("success") var isSuccess: Boolean = false,

    var message: String? = null
)
