/*
 * Carries only an id, a SWIFT code and a name, each nullable and null by default.
 */
package com.renteto.isimplemobile.model

data class InterBankInfoParams(
    var id: Long?=null,
    var swift: String? = null,
    var name: String? = null,
)
