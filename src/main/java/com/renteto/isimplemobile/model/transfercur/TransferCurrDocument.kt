package com.renteto.isimplemobile.model.transfercur

import com.renteto.isimplemobile.model.Template
import unnamed.MethodTag

/**
 * Each property carries a MethodTag with its wire key, and the key differs from the Kotlin name
 * where the name is prefixed with "is" (isIsMultiCurr maps to "isMultiCurr", isAgreeRules to
 * "agreeRules"), so rename properties freely but keep the tag strings. Every field has a default,
 * giving a no-argument constructor; numeric fields default to zero and strings to null, so an
 * unset value cannot be told apart from a real zero. Amounts and rates are Double, so sums may
 * carry binary rounding, for example 0.1 + 0.2 gives 0.30000000000000004.
 */
data class TransferCurrDocument(
        @MethodTag("id")
        var id: String? = null,
        @MethodTag("accId")
        var accId: Long = 0,
        @MethodTag("corrDirection")
        var corrDirection: Int = 0,
        @MethodTag("isMultiCurr")
        var isIsMultiCurr: Boolean = false,
        @MethodTag("payAmount")
        var payAmount: Double = 0.0,
        @MethodTag("amount")
        var amount: Double = 0.0,
        @MethodTag("currCode")
        var currCode: String? = null,
        @MethodTag("currRate")
        var currRate: Double = 0.0,
        @MethodTag("isBankCurrRate")
        var isIsBankCurrRate: Boolean = false,
        @MethodTag("comissionType")
        var comissionType: String? = null,
        @MethodTag("chargesAccId")
        var chargesAccId: String? = null,
        @MethodTag("chargesConvAccId")
        var chargesConvAccId: String? = null,
        @MethodTag("corrIban")
        var corrIban: String? = null,
        @MethodTag("corrFullname")
        var corrFullname: String? = null,
        @MethodTag("corrCountryCode")
        var corrCountryCode: String? = null,
        @MethodTag("corrPlace")
        var corrPlace: String? = null,
        @MethodTag("corrAddress")
        var corrAddress: String? = null,
        @MethodTag("corrBankSwift")
        var corrBankSwift: String? = null,
        @MethodTag("corrBankName")
        var corrBankName: String? = null,
        @MethodTag("corrBankCountryCode")
        var corrBankCountryCode: String? = null,
        @MethodTag("corrBankPlace")
        var corrBankPlace: String? = null,
        @MethodTag("corrBankAddress")
        var corrBankAddress: String? = null,
        @MethodTag("intermediaryBankSwift")
        var intermediaryBankSwift: String? = null,
        @MethodTag("intermediaryBankName")
        var intermediaryBankName: String? = null,
        @MethodTag("intermediaryBankCountryCode")
        var intermediaryBankCountryCode: String? = null,
        @MethodTag("intermediaryBankPlace")
        var intermediaryBankPlace: String? = null,
        @MethodTag("intermediaryBankAddress")
        var intermediaryBankAddress: String? = null,
        @MethodTag("corrIbanIntermediary")
        var corrIbanIntermediary: String? = null,
        @MethodTag("corrAccNumber")
        var corrAccNumber: String? = null,
        @MethodTag("corrCardNumber")
        var corrCardNumber: String? = null,
        @MethodTag("corrInn")
        var corrInn: String? = null,
        @MethodTag("corrKpp")
        var corrKpp: String? = null,
        @MethodTag("corrBankBik")
        var corrBankBik: String? = null,
        @MethodTag("description")
        var description: String? = null,
        @MethodTag("agreeRules")
        var isAgreeRules: Boolean = false,
        @MethodTag("ignoreWarnings")
        var isIgnoreWarnings: Boolean = false,
        @MethodTag("template")
        var template: Template? = null
) {
    // Replaces any existing template with a fresh Template whose only field set here is name;
    // calling it twice keeps just the second name.
    fun addTemplate(name: String) {
        template = Template().apply { this.name = name }
    }
}
