/*
 * Mutable record of nullable id, code, caption and description strings, null by default.
 */
package com.renteto.isimplemobile.model.transferrur

data class PayStat(
    var id: String? = null,
    var code: String? = null,
    var caption: String? = null,
    var description: String? = null
)
