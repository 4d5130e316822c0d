package com.renteto.isimplemobile.model.transfercur

import unnamed.MethodTag

/**
 * Every property has a default, so an instance can be built empty and filled field by field; id
 * stays 0 until set.
 */
data class CurrencyTransferCommission(
    @field:MethodTag("id")
    var id: Int = 0,
    @field:MethodTag("code")
    var code: String? = null,
    @field:MethodTag("caption")
    var caption: String? = null,
    @field:MethodTag("description")
    var description: String? = null
)
