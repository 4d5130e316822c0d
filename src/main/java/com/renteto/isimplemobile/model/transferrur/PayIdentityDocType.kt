/*
 * Mutable record of nullable id, code and description strings, null by default.
 */
package com.renteto.isimplemobile.model.transferrur

data class PayIdentityDocType(
    var id: String? = null,
    var code: String? = null,
    var description: String? = null
)
