package com.renteto.isimplemobile.model

import unnamed.MethodTag

data class SystemProperties(
    @field:MethodTag("ALLOW_SELFBLOCK_FORUSER")
    private val allowSelfblocking: String? = null
) {
    /**
     * Only the exact string "1" counts as allowed; null or any other value means false.
     */
    val isAllowSelfblocking: Boolean
        get() = "1" == allowSelfblocking
}
