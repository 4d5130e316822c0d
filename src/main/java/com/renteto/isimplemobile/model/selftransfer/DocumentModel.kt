/*
 * Carries a payment document's accounts, amounts, currency and template; module and type are fixed
 * on construction.
 */
package com.renteto.isimplemobile.model.selftransfer

import com.google.gson.annotations.SerializedName

import com.renteto.isimplemobile.model.Template

/**
 * Amounts are kept as strings except creditAmountRepayment, a nullable Double.
 */
data class DocumentModel(
    var accId: String? = null,
    var amount: String? = null,
    var payAmount: String? = null,
    var corrAccId: String? = null,
    var docModule: String? = null,
    var docType: String? = null,
    var agreeRules: Boolean? = null,
    var template: Template? = null,
    var currCode: String? = null,
    var id: String? = null,
    var exchangeAmount: String? = null,
    var creditAmountRepayment: Double? = null,
    @SerializedName("docDate") var docDate: String? = null
) {
    init {
        // Module and type are always fixed, whatever values were passed in
        docModule = "ibankfl"
        docType = "doc_pay_selffree"
    }

    /**
     * Replaces any existing template with a new one holding only the given name.
     */
    fun addTemplate(name: String) {
        template = Template().apply { this.name = name }
    }
}
