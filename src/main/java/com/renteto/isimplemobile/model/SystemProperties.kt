/*
 * Maps the Gson-read ALLOW_SELFBLOCK_FORUSER property to a Boolean self-blocking flag.
 */
package com.renteto.isimplemobile.model

import com.google.gson.annotations.SerializedName

data class SystemProperties(
    @field:SerializedName("ALLOW_SELFBLOCK_FORUSER")
    private val allowSelfblocking: String? = null
) {
    /**
     * True only for exactly "1"; null or any other text gives false.
     */
    val isAllowSelfblocking: Boolean
        get() = "1" == allowSelfblocking
}
