/*
 * Wraps an optional list of BeneficiaryDicElement entries that is null by default.
 */
package com.renteto.isimplemobile.model

data class BeneficiaryDic (
    var beneficiaryDicElement: List<BeneficiaryDicElement>? = null
)
